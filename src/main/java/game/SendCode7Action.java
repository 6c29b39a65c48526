/*
 * Shows a wait screen, then sends the single byte code 7.
 */
package game;

import game.ui.main.GameCanvas;

public final class SendCode7Action implements Actionable {

    SendCode7Action(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteCode(7);
    }
}
