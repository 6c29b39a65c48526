package game;

import game.ui.main.GameCanvas;

/**
 * "Cất": puts the selected decoration back in the store. It is sent to cell (-1, -1), the cell of
 * a stored tile, and leaves the decoration list.
 */
public final class CutAction implements Actionable {
    private FarmScreen screen;

    CutAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        TimedItemTile plant = this.screen.selectedPlant;
        if (plant == null) {
            return;
        }
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendShorts(this.screen.ownerId, plant.detailPanel.index, plant.index, (short) -1, (short) -1);
        this.screen.plants.removeElement(plant);
        plant.col = -1;
        plant.row = -1;
        GameData.getInstance().addNotice(plant);
        FarmScreen.getMenuBackButton(this.screen).action.execute();
    }
}
