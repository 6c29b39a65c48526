/*
 * Sends the selected status record's id with the area and the password typed into the world-state
 * panel; the wait dialog is closed as soon as the send call returns.
 */
package unnamed;

import main.GameCanvas;

public final class LoginAction implements Action {
    private PasswordAction parent;
    private final StatusRecord status;

    LoginAction(PasswordAction parent, StatusRecord status) {
        this.parent = parent;
        this.status = status;
    }

    public final void perform() {
        GameCanvas.showWaitDialog("Xin chờ");
        PacketSender.getInstance().sendIntByteString(this.parent.screen.area, this.status.id, GameCanvas.worldState.panel.getText());
        GameCanvas.closeDialog();
    }
}
