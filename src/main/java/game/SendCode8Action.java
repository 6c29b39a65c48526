/*
 * Shows a wait screen with its own text, then sends the byte code 8.
 */
package game;

import game.ui.main.GameCanvas;

public final class SendCode8Action implements Actionable {

    SendCode8Action(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
        PacketSender2.getInstance().sendByteCode(8);
    }
}
