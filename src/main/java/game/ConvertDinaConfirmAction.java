package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/// OK of the dina amount popup: sends whole amounts from 1 up to the player's dina.
public final class ConvertDinaConfirmAction implements Actionable {
    ConvertDinaConfirmAction(ConvertDinaAction owner) {
    }

    public final void execute() {
        try {
            final int amount = Integer.parseInt(GameCanvas.world.panel.getText());
            if (amount <= 0 || amount > NuoiThuMidlet.appData.currency[1]) {
                GameCanvas.showMessage("Không hợp lệ");
                return;
            }
            PacketSender2.getInstance().sendIntK(amount);
            GameCanvas.closeDialog();
        } catch (Exception ex) {
            GameCanvas.showMessage("Không hợp lệ");
        }
    }
}
