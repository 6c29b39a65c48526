/*
 * Shows a wait screen and sends a reset request, leaving the screen's commands untouched.
 */
package game;

import game.ui.main.GameCanvas;

public final class ResetWaitAction implements Actionable {

    ResetWaitAction(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendReset();
    }
}
