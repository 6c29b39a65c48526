/*
 * Asks the player to confirm a notice about game support updates; confirming runs
 * UpdateNoticeOkAction, which exits the app.
 */
package game;

import game.ui.main.GameCanvas;

public final class UpdateNoticeAction implements Actionable {
    
    final LoginScreen antiMercuryTest;

    UpdateNoticeAction(LoginScreen loginScreen) {
        antiMercuryTest = loginScreen;
    }

    public final void execute() {
        GameCanvas.showConfirm("Cập nhật các bản hỗ trợ game tại \n www.gameportal.example", new UpdateNoticeOkAction(this));
    }
}
