package game;

import game.ui.main.GameCanvas;

public final class CloseRoomCommand implements Actionable {
   final HostMenuCommand parentMenu;

   CloseRoomCommand(HostMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void execute() {
      // During a running game, leaving goes through a confirmation dialog first. Otherwise the
      // leave request is sent at once.
      if(TableScreen.isRoomStarted(this.parentMenu.room)) {
         GameCanvas.showConfirm("C\u1eadp nh\u1eadt c\u00e1c b\u1ea3n h\u1ed7 tr\u1ee3 game t\u1ea1i \n www.mobilegames.example", new CloseRoomConfirmCommand(this));
      } else {
         TableScreen.requestLeave(this.parentMenu.room);
      }
   }
}
