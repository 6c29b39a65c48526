package game;

import game.ui.main.GameCanvas;

/**
 * "Đặt". In garden mode it asks the server to put the selected decoration on its cell; the reply
 * reaches FarmScreen.onPlantPlaced. From the decoration list it picks the selected one up, so the
 * direction keys move it and "Thoát" puts it back.
 */
public final class PlaceAction implements Actionable {
    private FarmScreen screen;

    PlaceAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        TimedItemTile plant = this.screen.selectedPlant;
        if (plant == null) {
            return;
        }
        if (this.screen.gardenMode) {
            GameCanvas.showWaiting("Xin chờ");
            PacketSender2.getInstance().sendShorts(this.screen.ownerId, plant.detailPanel.index, plant.index, plant.col, plant.row);
            return;
        }
        this.screen.plantListMode = false;
        this.screen.gardenMode = true;
        this.screen.leftCommand = FarmScreen.getMenuButton(this.screen);
        this.screen.rightCommand = FarmScreen.getCancelButton(this.screen);
    }
}
