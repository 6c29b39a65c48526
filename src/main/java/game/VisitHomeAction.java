package game;

import game.ui.main.GameCanvas;

/**
 * "Thăm nhà" on a player list (friends, ranking): closes the list and asks for the selected
 * player's farm, which arrives like the player's own.
 */
public final class VisitHomeAction implements Actionable {

    VisitHomeAction(FarmScreen screen) {
    }

    public final void execute() {
        PlayerInfo selectedItem = (PlayerInfo) ItemListScreen.getInstance().getSelected();
        if (selectedItem != null) {
            ItemListScreen.getInstance().close();
            GameCanvas.showWaiting("Xin chờ");
            PacketSender2.getInstance().sendInt(selectedItem.index);
        }
    }
}
