/*
 * Runs once the player confirms, requesting to leave the room owned by the main menu.
 */
package game;

public final class LeaveConfirmCommand implements Actionable {
   private LeaveMenuCommand owner;

   LeaveConfirmCommand(LeaveMenuCommand owner) {
      this.owner = owner;
   }

   public final void execute() {
      TableScreen.requestLeave(this.owner.parentMenu.room);
   }
}
