/*
 * Sends the password-recovery request: shows a wait message, connects to NuoiThuMidlet's host and
 * port, and sends providerId, the account text as typed, and refCode.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class RecoverPasswordAction implements Actionable {
    private LoginScreen screen;

    RecoverPasswordAction(LoginScreen screen){
        this.screen = screen;
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        SocketClient.getInstance().connect(NuoiThuMidlet.serverHost, NuoiThuMidlet.serverPort);
        PacketSender2.getInstance().sendByteTexts(NuoiThuMidlet.providerId, this.screen.accountField.getText(), NuoiThuMidlet.refCode);
    }
}
