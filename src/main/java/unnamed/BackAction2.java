/*
 * Action whose execution only closes the canvas dialog; the dispatcher argument is ignored.
 */
package unnamed;

import main.GameCanvas;

public final class BackAction2 implements Action {
   BackAction2(PacketDispatcher dispatcher) {
   }

   public final void execute() {
      GameCanvas.closeDialog();
   }
}
