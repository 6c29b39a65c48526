/*
 * Sends flag byte 1, then closes the dialog; the dispatcher argument is ignored.
 */
package unnamed;

import main.GameCanvas;

public final class OptionOneAction implements Action {
   OptionOneAction(PacketDispatcher dispatcher) {
   }

   public final void execute() {
      PacketSender.getInstance().sendFlagByte(1);
      GameCanvas.closeDialog();
   }
}
