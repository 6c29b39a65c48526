package game;

/**
 * "Kho": opens the player's own store in the grid.
 */
public final class StoreAction implements Actionable {
    private FarmScreen screen;

    StoreAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.openPetSelect(0);
    }
}
