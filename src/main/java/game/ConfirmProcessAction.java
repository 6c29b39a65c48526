/*
 * Sends the chosen dish index as a short through PacketSender2, then closes the confirmation
 * dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class ConfirmProcessAction implements Actionable {

    private final int itemId;

    ConfirmProcessAction(ChooseItemAction chooseItem, int itemId) {
        this.itemId = itemId;
    }

    @Override
    public void execute() {
        PacketSender2.getInstance().sendShortN(this.itemId);
        GameCanvas.closeDialog();
    }
}
