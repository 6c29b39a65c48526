/*
 * Sends the stored cell coordinates through sendBytesShort with leading arguments 1 and 0, then
 * closes the dialog; UseItemAction passes 1 and 1.
 */
package unnamed;

import main.GameCanvas;

public final class PlaceItemAction implements Action {
   private final int cellX;
   private final int cellY;

   PlaceItemAction(PacketDispatcher dispatcher, int cellX, int cellY) {
      this.cellX = cellX;
      this.cellY = cellY;
   }

   public final void execute() {
      PacketSender.getInstance().sendBytesShort(1, 0, this.cellX, this.cellY);
      GameCanvas.closeDialog();
   }
}
