/*
 * Buys a product with currency slot 0. If the balance covers price times quantity, it sends a
 * placement request tagged 0 and leaves grid editing. Otherwise it only shows a message.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class BuyProductAction implements Actionable {

    private final BasePanel product;

    private final int quantity;

    BuyProductAction(final FarmScreen screen, final BasePanel product, final int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public final void execute() {
        // With a price of 50 and a quantity of 3, the balance must be at least 150. An equal
        // balance passes.
        if (NuoiThuMidlet.appData.currency[0] >= this.product.currency[0] * this.quantity) {
            PacketSender2.getInstance().sendUnitPlacement(this.product.category, this.product.index, this.quantity, 0);
            GameCanvas.closeDialog();
            ItemGridPanel.getInstance().setEditing(false);
            return;
        }
        GameCanvas.showMessage("Không đủ tiền");
    }
}
