/*
 * Sends flag byte 2, then closes the dialog; the dispatcher argument is ignored.
 */
package unnamed;

import main.GameCanvas;

public final class OptionTwoAction implements Action {
   OptionTwoAction(PacketDispatcher dispatcher) {
   }

   public final void execute() {
      PacketSender.getInstance().sendFlagByte(2);
      GameCanvas.closeDialog();
   }
}
