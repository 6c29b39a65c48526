package game;

import game.ui.main.GameCanvas;

public final class LeaveMenuCommand implements Actionable {
   final MainMenuCommand parentMenu;

   LeaveMenuCommand(MainMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   /**
    * While the table is locked after a start, leaving needs confirmation. Otherwise the request
    * goes out directly.
    */
   public final void execute() {
      if(this.parentMenu.room.locked) {
         GameCanvas.showConfirm("C\u1eadp nh\u1eadt c\u00e1c b\u1ea3n h\u1ed7 tr\u1ee3 game t\u1ea1i \n www.mobilegames.example", new LeaveConfirmCommand(this));
      } else {
         TableScreen.requestLeave(this.parentMenu.room);
      }
   }
}
