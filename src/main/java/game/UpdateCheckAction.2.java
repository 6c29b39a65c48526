package game;

import game.ui.main.GameCanvas;

public final class UpdateCheckAction implements Actionable {

    final MainMenuAction parent;

    UpdateCheckAction(final MainMenuAction action) {
        this.parent = action;
    }

    /**
     * Only shows a confirmation here. The reset work is left to the UpdateConfirmAction passed
     * along.
     */
    public final void execute() {
        GameCanvas.showConfirm("Cập nhập các bản hỗ trợ game tại \n www.gameportal.example", new UpdateConfirmAction(this));
    }
}
