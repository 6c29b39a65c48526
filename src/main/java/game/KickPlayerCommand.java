/*
 * Sends a kick request made of the room's zone, its court and the chosen player id, reaching the
 * room through the kick menu's host menu.
 */
package game;

public final class KickPlayerCommand implements Actionable {
   private KickMenuCommand parentAction;
   private final int seatId;

   KickPlayerCommand(KickMenuCommand parentAction, int seatId) {
      this.parentAction = parentAction;
      this.seatId = seatId;
   }

   public final void execute() {
      PacketSender2.getInstance().sendByteIntAlt(this.parentAction.parentMenu.room.zone, this.parentAction.parentMenu.room.court, this.seatId);
   }
}
