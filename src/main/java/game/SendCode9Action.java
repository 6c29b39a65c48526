/*
 * Shows a wait screen, then sends the single byte code 9.
 */
package game;

import game.ui.main.GameCanvas;

public final class SendCode9Action implements Actionable {

    SendCode9Action(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteCode(9);
    }
}
