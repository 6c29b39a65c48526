/*
 * Starts placing a plant item. It closes the grid, enters garden mode, highlights the item, and
 * sets the cancel and place commands.
 */
package game;

public final class PlaceItemAction implements Actionable {

    private final BaseItemPanel item;

    private FarmScreen screen;

    PlaceItemAction(FarmScreen screen, BaseItemPanel item) {
        this.screen = screen;
        this.item = item;
    }

    public final void execute() {
        ItemGridPanel.getInstance().close();
        this.screen.gardenMode = true;
        // The cast requires the item to be a TimedItemTile.
        this.screen.selectedPlant = (TimedItemTile) this.item;
        this.screen.selectedPlant.highlighted = true;
        // With 24-pixel columns, one right of the left view edge: scrollX -48 gives column 3.
        this.screen.selectedPlant.col = (short) (1 + -this.screen.scrollX / 24);
        // The starting row is always 8, whatever the vertical scroll.
        this.screen.selectedPlant.row = 8;
        // Both swipe deltas are set to -1 before the player moves the item.
        FarmScreen.setSwipeDeltaX(this.screen, -1);
        FarmScreen.setSwipeDeltaY(this.screen, -1);
        this.screen.rightCommand = FarmScreen.getCancelButton(this.screen);
        this.screen.centerCommand = FarmScreen.getPlaceButton(this.screen);
        ItemGridPanel.getInstance().showSelection = true;
    }
}
