/*
 * Checks the amount typed into the shared text popup before sending a conversion request.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class ConvertDinaConfirmAction implements Action
{
    ConvertDinaConfirmAction(ConvertDinaAction convertDinaAction) {
    }

    public final void perform() {
        try {
            final int int1 = Integer.parseInt(GameCanvas.textPopup.panel.getText());
            // Accepts 1 up to money[1]. Zero, negatives, larger amounts and unparsable text all
            // show the same message and leave the dialog open.
            if (int1 <= 0 || int1 > NuoiThuMidlet.sessionData.money[1]) {
                GameCanvas.showMessage("Không hợp lệ");
                return;
            }
            PacketSender.getInstance().sendConvertDina(int1);
            GameCanvas.closeDialog();
        }
        catch (Exception ex) {
            GameCanvas.showMessage("Không hợp lệ");
        }
    }
}
