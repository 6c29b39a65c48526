/*
 * Sends a slot update of type 1 for the current user with the gold and item values fixed at
 * construction, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class ItemUseCommand implements Action {
    private final short gold;
    private final short item;

    ItemUseCommand(PetFarmScreen screen, short gold, short item) {
        this.gold = gold;
        this.item = item;
    }

    @Override
    public final void run() {
        PacketSender.getInstance().sendSlotUpdate(1, NuoiThuMidlet.sessionData.userId, gold, item);
        GameCanvas.closeDialog();
    }
}
