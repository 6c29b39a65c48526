/*
 * Clears the left and right commands before showing a wait screen and sending a reset request. The
 * centre command is left as it is.
 */
package game;

import game.ui.main.GameCanvas;

public final class ResetCommandsAction implements Actionable {

    private FarmScreen screen;

    ResetCommandsAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.rightCommand = null;
        this.screen.leftCommand = null;
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendReset();
    }
}
