/*
 * Resets the canvas input handler, then closes the dialog; the dispatcher argument is ignored.
 */
package unnamed;

import main.GameCanvas;

public final class ResumeAction2 implements Action {
   ResumeAction2(PacketDispatcher dispatcher) {
   }

   public final void execute() {
      GameCanvas.inputHandler.reset();
      GameCanvas.closeDialog();
   }
}
