/*
 * Shows the farm screen's item actions only in warehouse mode; in any other mode it does nothing.
 */
package unnamed;

public final class PauseCommand implements Action {
    private PetFarmScreen screen;

    PauseCommand(PetFarmScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (ShopMenu.getInstance().warehouseMode) {
            screen.showItemActions();
        }
    }
}
