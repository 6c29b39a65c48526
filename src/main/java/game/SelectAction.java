package game;

import java.util.Vector;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/**
 * The farm's centre key "Chọn". In the pet list it acts on the selected pet, as tapping that pet
 * again does. Otherwise it opens the toolbar: the full one on the player's own farm, only pets,
 * friends and quests while visiting.
 */
public final class SelectAction implements Actionable {
    private FarmScreen screen;

    SelectAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.petListMode) {
            FarmScreen.getChooseButton(this.screen).action.execute();
            return;
        }
        Vector items = new Vector();
        if (this.screen.ownerId == NuoiThuMidlet.appData.index) {
            items.addElement(this.screen.shopButton);
            items.addElement(this.screen.storeButton);
            items.addElement(FarmScreen.getFarmButton(this.screen));
            items.addElement(FarmScreen.getCareButton(this.screen));
            items.addElement(FarmScreen.getBulkSellButton(this.screen));
            items.addElement(FarmScreen.getGardenButton(this.screen));
            items.addElement(FarmScreen.getGameButton(this.screen));
        } else {
            items.addElement(FarmScreen.getFarmButton(this.screen));
        }
        items.addElement(FarmScreen.getFriendsButton(this.screen));
        items.addElement(FarmScreen.getQuestButton(this.screen));
        GameCanvas.overlay.showList(items, 0);
    }
}
