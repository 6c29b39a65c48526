/*
 * Sends the referral code string through the packet sender, then shows a wait dialog.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class TopUpAction implements Action
{
    TopUpAction() {
    }

    public final void perform() {
        PacketSender.getInstance().sendString(NuoiThuMidlet.referralCode);
        GameCanvas.showWaitDialog("Cổng Vui Chơi \n www.vuichoi.example ");
    }
}
