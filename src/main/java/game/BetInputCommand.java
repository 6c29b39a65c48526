/*
 * Reads the amount typed into the shared text panel and, if it parses as an integer, sends it with
 * the room's zone and court and closes the dialog; on bad input it shows an error and leaves the
 * dialog open.
 */
package game;

import game.ui.main.GameCanvas;

public final class BetInputCommand implements Actionable {
   private SetBetCommand parentAction;

   BetInputCommand(SetBetCommand parentAction) {
      this.parentAction = parentAction;
   }

   public final void execute() {
      int amount;
      try {
         amount = Integer.parseInt(GameCanvas.world.panel.getText());
      } catch (Exception e) {
         GameCanvas.showMessage("Kh\u00f4ng h\u1ee3p l\u1ec7");
         return;
      }

      PacketSender2.getInstance().sendByteInt(this.parentAction.parentMenu.room.zone, this.parentAction.parentMenu.room.court, amount);
      GameCanvas.closeDialog();
   }
}
