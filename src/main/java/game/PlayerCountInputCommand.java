/*
 * Parses the trimmed panel text as a player count, so " 3 " gives 3, and sends it with zone and
 * court. Any exception from parsing or sending shows an error and keeps the dialog open.
 */
package game;

import game.ui.main.GameCanvas;

public final class PlayerCountInputCommand implements Actionable {
   private SetPlayerCountCommand parentAction;

   PlayerCountInputCommand(SetPlayerCountCommand parentAction) {
      this.parentAction = parentAction;
   }

   public final void execute() {
      int count = 0;

      try {
         count = Integer.parseInt(GameCanvas.world.panel.getText().trim());
         PacketSender2.getInstance().sendShortPair(this.parentAction.room.zone, this.parentAction.room.court, count);
      } catch (Exception e) {
         GameCanvas.showMessage("Kh\u00f4ng h\u1ee3p l\u1ec7");
         return;
      }

      GameCanvas.closeDialog();
   }
}
