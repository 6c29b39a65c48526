/*
 * Sends the stored cell coordinates through sendBytesShort with leading arguments 1 and 1, then
 * closes the dialog; PlaceItemAction passes 1 and 0.
 */
package unnamed;

import main.GameCanvas;

public final class UseItemAction implements Action {
   private final int cellX;
   private final int cellY;

   UseItemAction(PacketDispatcher dispatcher, int cellX, int cellY) {
      this.cellX = cellX;
      this.cellY = cellY;
   }

   public final void execute() {
      PacketSender.getInstance().sendBytesShort(1, 1, this.cellX, this.cellY);
      GameCanvas.closeDialog();
   }
}
