/*
 * Parses the typed quantity and sends it with the item's type and index. A parse failure shows an
 * invalid-input message.
 */
package game;

import game.ui.main.GameCanvas;

public final class QuantityConfirmAction implements Actionable {

    private final BaseItemPanel item;

    QuantityConfirmAction(final QuantityPromptAction parent, final BaseItemPanel item) {
        this.item = item;
    }

    public final void execute() {
        try {
            // Empty or non-numeric text throws here. Nothing is sent and the dialog stays open.
            final int quantity = Integer.parseInt(GameCanvas.world.panel.getText());
            PacketSender2.getInstance().sendPosition(this.item.itemType, this.item.index, quantity);
            GameCanvas.closeDialog();
        } catch (Exception ex) {
            GameCanvas.showMessage("Không hợp lệ");
        }
    }
}
