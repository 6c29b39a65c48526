package game;

import java.util.Vector;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/**
 * "Chọn" in the pet list: the care menu for the selected pet. Harvest and sale are offered only
 * on the player's own farm.
 */
public final class ChooseAction implements Actionable {
    private FarmScreen screen;

    ChooseAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.selectedPet == null) {
            return;
        }
        Vector items = new Vector();
        items.addElement(FarmScreen.getFeedButton(this.screen));
        items.addElement(FarmScreen.getBathButton(this.screen));
        items.addElement(FarmScreen.getHealButton(this.screen));
        items.addElement(FarmScreen.getViewInfoButton(this.screen));
        if (this.screen.ownerId == NuoiThuMidlet.appData.index) {
            items.addElement(FarmScreen.getHarvestButton(this.screen));
            items.addElement(FarmScreen.getSellButton(this.screen));
        }
        GameCanvas.overlay.showList(items, 0);
    }
}
