/*
 * Runs after the host confirms leaving a started room and requests leaving the room reached
 * through the parent chain.
 */
package game;

public final class CloseRoomConfirmCommand implements Actionable {
   private CloseRoomCommand parentAction;

   CloseRoomConfirmCommand(CloseRoomCommand parentAction) {
      this.parentAction = parentAction;
   }

   public final void execute() {
      TableScreen.requestLeave(this.parentAction.parentMenu.room);
   }
}
