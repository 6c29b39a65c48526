/*
 * Shows a wait screen and sends the end request. The screen argument is ignored.
 */
package game;

import game.ui.main.GameCanvas;

public final class EndSessionAction implements Actionable {

    EndSessionAction(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendEnd();
    }
}
