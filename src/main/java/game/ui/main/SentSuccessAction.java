/*
 * Callback SmsSender runs after a successful send; it shows a message dialog.
 */
package game.ui.main;

import game.Actionable;

public final class SentSuccessAction implements Actionable {
    SentSuccessAction() {
    }

    public final void execute() {
        GameCanvas.showMessage( "Gửi tin nhắn thành công");
    }
}
