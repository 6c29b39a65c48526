/*
 * Update command of the server list: shows a wait message and runs DelayedSaveTask on a new
 * thread, so execute returns at once.
 */
package game;

import game.ui.main.GameCanvas;

public final class UpdateAction2 implements Actionable {
    UpdateAction2(LoginScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        Thread thread;
        (thread = new Thread(new DelayedSaveTask(this))).start();
    }
}
