/*
 * Leave entry of the host menu: while the room's game has started it asks for confirmation through
 * CloseRoomConfirmCommand, otherwise it requests leaving at once.
 */
package game;

import game.ui.main.GameCanvas;

public final class CloseRoomCommand implements Actionable {
   final HostMenuCommand parentMenu;

   CloseRoomCommand(HostMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void execute() {
      if(TableScreen.isRoomStarted(this.parentMenu.room)) {
         GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi s\u00e0n kh\u00f4ng?", new CloseRoomConfirmCommand(this));
      } else {
         TableScreen.requestLeave(this.parentMenu.room);
      }
   }
}
