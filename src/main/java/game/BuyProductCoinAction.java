/*
 * Works like the slot-0 purchase but uses currency slot 1. It compares the slot-1 balance and
 * price, and tags the placement request with 1.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class BuyProductCoinAction implements Actionable {

    private final BasePanel product;

    private final int quantity;

    BuyProductCoinAction(final FarmScreen screen, final BasePanel product, final int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public final void execute() {
        // The slot-1 price times quantity must not exceed the slot-1 balance. If it does, nothing
        // is sent and the dialog stays open.
        if (NuoiThuMidlet.appData.currency[1] >= this.product.currency[1] * this.quantity) {
            PacketSender2.getInstance().sendUnitPlacement(this.product.category, this.product.index, this.quantity, 1);
            GameCanvas.closeDialog();
            ItemGridPanel.getInstance().setEditing(false);
            return;
        }
        GameCanvas.showMessage("Không đủ tiền");
    }
}
