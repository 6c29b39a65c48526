/*
 * Callback of the reset message: shows a wait dialog, connects to the chosen server and sends the
 * provider id, the typed account name and the referral code.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class SendResetAction implements Action {
   private LoginScreen owner;

   SendResetAction(LoginScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.showWaitDialog("Xin chờ");
      GameConnection.getInstance().connect(NuoiThuMidlet.serverHost, NuoiThuMidlet.serverPort);
      PacketSender.getInstance().sendThreeStrings(NuoiThuMidlet.providerId, this.owner.accountInput.getText(), NuoiThuMidlet.referralCode);
   }

}
