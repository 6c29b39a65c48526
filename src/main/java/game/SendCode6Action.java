/*
 * Shows a wait screen, then sends the single byte code 6.
 */
package game;

import game.ui.main.GameCanvas;

public final class SendCode6Action implements Actionable {

    SendCode6Action(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteCode(6);
    }
}
