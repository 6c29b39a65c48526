/*
 * Sends a four-byte message of 1, 0 and the stored cell coordinates, then closes the dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class SelectCellAction implements Actionable {
  private final int cellX;
  
  private final int cellY;
  
  SelectCellAction(MessageHandler handler, int cellX, int cellY) {
    this.cellX = cellX;
    this.cellY = cellY;
  }
  
  public final void execute() {
    PacketSender2.getInstance().sendQuadBytes(1, 0, this.cellX, this.cellY);
    GameCanvas.closeDialog();
  }
}
