/*
 * Shows a confirm dialog with an update notice. Confirming resets farm state and releases the game
 * data lists.
 */
package game;

import game.ui.main.GameCanvas;

public final class LogoutNoticeAction implements Actionable {

    final MainMenuAction parent;

    LogoutNoticeAction(final MainMenuAction action) {
        this.parent = action;
    }

    public final void execute() {
        GameCanvas.showConfirm("Cập nhập các bản hỗ trợ game tại \n www.gameportal.example", new UpdateConfirmAction(this));
    }
}
