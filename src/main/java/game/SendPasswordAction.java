package game;

import game.ui.main.GameCanvas;

/**
 * "Gửi" in the password form: the new password must be typed the same twice; then the account,
 * the old and the new password go out.
 */
public final class SendPasswordAction implements Actionable {
    private final InputField[] fields;

    SendPasswordAction(FarmScreen screen, InputField[] fields) {
        this.fields = fields;
    }

    public final void execute() {
        String oldPass = this.fields[0].getText();
        String newPass = this.fields[1].getText();
        if (oldPass.length() == 0 || newPass.length() == 0) {
            GameCanvas.showMessage("Bạn chưa nhập mật khẩu");
            return;
        }
        if (!newPass.equals(this.fields[2].getText())) {
            GameCanvas.showMessage("Mật khẩu nhập lại không đúng");
            return;
        }
        OptionMenu.getInstance().hide();
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendStrings(GameCanvas.touchController.accountField.getText().toLowerCase(), oldPass, newPass, newPass);
    }
}
