/*
 * Sends a cell update with first argument 1 for the cell coordinates given at construction, using
 * appData's index, then closes the dialog.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class ItemUseAction
implements Actionable {
    
    private final short posX;
    private final short posY;

    ItemUseAction(FarmScreen appState, short x, short y) {
        posX = x;
        posY = y;
    }

    public final void execute() {
        PacketSender2.getInstance().sendCellUpdate(1, NuoiThuMidlet.appData.index, posX, posY);
        GameCanvas.closeDialog();
    }
}
