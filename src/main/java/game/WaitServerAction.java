/*
 * Shows a waiting notice and sends a skip packet with -1; the menu argument isn't kept.
 */
package game;

import game.ui.main.GameCanvas;

public final class WaitServerAction
implements Actionable {
    
    WaitServerAction(ServerMenuAction serverMenuAction) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendSkip(-1);
    }
}
