/*
 * Sends an invitation to the stored player id, then confirms on screen with the player's name; the
 * menu argument is not kept.
 */
package game;

import game.ui.main.GameCanvas;

public final class InviteFriendCommand implements Actionable {
   private final int seatId;
   private final String playerName;

   InviteFriendCommand(InviteMenuCommand menu, int seatId, String playerName) {
      this.seatId = seatId;
      this.playerName = playerName;
   }

   public final void execute() {
      PacketSender2.getInstance().sendTargetId(this.seatId);
      GameCanvas.showMessage("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n \u0111\u1ebfn " + this.playerName);
   }
}
