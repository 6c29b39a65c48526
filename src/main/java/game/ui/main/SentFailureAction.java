/*
 * Callback SmsSender runs when sending fails; it shows a message dialog.
 */
package game.ui.main;

import game.Actionable;

public final class SentFailureAction implements Actionable {
    SentFailureAction() {
    }

    public final void execute() {
        GameCanvas.showMessage("Gửi tin nhắn thất bại");
    }
}
