/*
 * Joins the area entry selected in AreaListScreen. An active entry first opens the world-state
 * password prompt, whose LoginAction sends the typed text; any other entry shows a wait dialog and
 * is sent at once with an empty password.
 */
package unnamed;

import main.GameCanvas;

public final class PasswordAction implements Action {
    final AreaListScreen screen;

    PasswordAction(AreaListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        StatusRecord status;
        if ((status = (StatusRecord)AreaListScreen.getInstance().getSelected()).active) {
            GameCanvas.worldState.open("Mật khẩu", new LoginAction(this, status), 0);
            GameCanvas.activePopup = GameCanvas.worldState;
        } else {
            GameCanvas.showWaitDialog("Thế Giới Game Mobile \n www.gameportal.example ");
            PacketSender.getInstance().sendIntByteString(this.screen.area, status.id, "");
        }
    }
}
