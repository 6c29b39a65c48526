/*
 * Same as SelectCellAction except the second byte is 1, then closes the dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class SelectCellAltAction implements Actionable {
  private final int cellX;
  
  private final int cellY;
  
  SelectCellAltAction(MessageHandler handler, int cellX, int cellY) {
    this.cellX = cellX;
    this.cellY = cellY;
  }
  
  public final void execute() {
    PacketSender2.getInstance().sendQuadBytes(1, 1, this.cellX, this.cellY);
    GameCanvas.closeDialog();
  }
}
