package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/// "Nạp Tiền": asks the server for the top-up options (-36), then waits.
public final class TopUpAction implements Actionable {
    TopUpAction() {
    }

    public final void execute() {
        PacketSender2.getInstance().sendText(NuoiThuMidlet.refCode);
        GameCanvas.showWaiting("Cổng Vui Chơi \n www.vuichoi.example ");
    }
}
