package game;

import game.ui.main.GameCanvas;

/**
 * "Trang trí": enters the list of placed decorations with the first one selected. "Đặt" picks it
 * up to move it, "Cất" puts it back in the store and "Đóng" leaves.
 */
public final class DecorateAction implements Actionable {
    private FarmScreen screen;

    DecorateAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.plants.size() == 0) {
            GameCanvas.showMessage("Chưa có đồ trang trí");
            return;
        }
        this.screen.plantListMode = true;
        this.screen.selectedPlant = (TimedItemTile) this.screen.plants.elementAt(0);
        this.screen.selectedPlant.highlighted = true;
        this.screen.leftCommand = FarmScreen.getCutButton(this.screen);
        this.screen.centerCommand = FarmScreen.getPlaceButton(this.screen);
        this.screen.rightCommand = FarmScreen.getMenuBackButton(this.screen);
    }
}
