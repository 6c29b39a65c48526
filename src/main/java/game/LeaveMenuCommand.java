/*
 * Leave entry of the plain menu: while the room is locked, which startGame sets and initRoom and
 * resetState clear, it asks for confirmation first.
 */
package game;

import game.ui.main.GameCanvas;

public final class LeaveMenuCommand implements Actionable {
   final MainMenuCommand parentMenu;

   LeaveMenuCommand(MainMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void execute() {
      if(this.parentMenu.room.locked) {
         GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi s\u00e0n kh\u00f4ng?", new LeaveConfirmCommand(this));
      } else {
         TableScreen.requestLeave(this.parentMenu.room);
      }
   }
}
