/*
 * A button action that shows a wait dialog and passes the farm screen's current tab and the picked
 * items to PacketSender.sendVectorList.
 */
package unnamed;

import main.GameCanvas;

public final class InfoAction implements Action {
    private SelectMenu menu;

    InfoAction(SelectMenu selectMenu) {
        this.menu = selectMenu;
    }

    @Override
    public final void perform() {
        GameCanvas.showWaitDialog("Play Portal \n www.playportal.example ");
        PacketSender.getInstance().sendVectorList(PetFarmScreen.getInstance().tabType, this.menu.selected);
    }
}
