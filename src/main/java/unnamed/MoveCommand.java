/*
 * Action that closes the dialog, moves to the tile one row above the stored one, and passes the
 * original row to Registry.updateStock.
 */
package unnamed;

import main.GameCanvas;

public final class MoveCommand implements ActionListener {
    private final int tileX;
    private final int tileY;

    MoveCommand(final PacketDispatcher packetDispatcher, final int tileX, final int tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        // For tileY 5 the move targets row 4.
        AppState.getInstance().moveTo(this.tileX, this.tileY - 1);
        Registry.getInstance().updateStock(1, this.tileY, -9999);
    }
}
