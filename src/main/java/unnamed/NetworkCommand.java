/*
 * In warehouse mode shows the farm screen's item actions; otherwise buys the current item through
 * that screen.
 */
package unnamed;

public final class NetworkCommand implements Action {
    private PetFarmScreen screen;

    NetworkCommand(PetFarmScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (ShopMenu.getInstance().warehouseMode) {
            screen.showItemActions();
        } else {
            screen.buyItem();
        }
    }
}
