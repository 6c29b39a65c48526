package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/**
 * Pays a spin of the prize wheel in dina: with enough dina it remembers the currency (1) for the
 * "Quay" request and shows the wheel.
 */
public final class PayDinaAction implements Actionable {
    private FarmScreen screen;
    private final int price;

    PayDinaAction(FarmScreen screen, int price) {
        this.screen = screen;
        this.price = price;
    }

    public final void execute() {
        if (NuoiThuMidlet.appData.currency[1] < this.price) {
            GameCanvas.showMessage("Không đủ tiền");
            return;
        }
        this.screen.pendingSlot = 1;
        this.screen.startWheel();
    }
}
