package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/**
 * Pays a spin of the prize wheel in gold: with enough gold it remembers the currency (0) for the
 * "Quay" request and shows the wheel.
 */
public final class PayGoldAction implements Actionable {
    private FarmScreen screen;
    private final int price;

    PayGoldAction(FarmScreen screen, int price) {
        this.screen = screen;
        this.price = price;
    }

    public final void execute() {
        if (NuoiThuMidlet.appData.currency[0] < this.price) {
            GameCanvas.showMessage("Không đủ tiền");
            return;
        }
        this.screen.pendingSlot = 0;
        this.screen.startWheel();
    }
}
