package game;

import game.ui.main.GameCanvas;

/**
 * "Bạn bè": asks for the friend list, which FarmScreen.showFriends shows.
 */
public final class FriendsAction implements Actionable {

    FriendsAction(FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendAck();
    }
}
