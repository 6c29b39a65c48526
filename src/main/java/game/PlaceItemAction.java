package game;

public final class PlaceItemAction implements Actionable {

    private final BaseItemPanel item;

    private FarmScreen screen;

    PlaceItemAction(FarmScreen screen, BaseItemPanel item) {
        this.screen = screen;
        this.item = item;
    }

    /**
     * Enters garden placement mode with this item as the plant. The cast requires the item to be a
     * TimedItemTile.
     */
    public final void execute() {
        ItemGridPanel.getInstance().close();
        this.screen.gardenMode = true;
        this.screen.selectedPlant = (TimedItemTile) this.item;
        this.screen.selectedPlant.highlighted = true;
        // With 24-pixel columns, one right of the left view edge: viewX -48 gives column 3.
        this.screen.selectedPlant.col = (short) (1 + -this.screen.viewX / 24);
        this.screen.selectedPlant.row = 8;
        FarmScreen.setW(this.screen, -1);
        FarmScreen.setX(this.screen, -1);
        this.screen.rightCommand = FarmScreen.getExitButton(this.screen);
        this.screen.leftCommand = FarmScreen.getCancelButton(this.screen);
        ItemGridPanel.getInstance().showSelection = true;
    }
}
