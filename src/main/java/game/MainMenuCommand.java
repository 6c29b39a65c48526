/*
 * Builds the menu behind menuButton, which selectSeat gives players not holding the current seat
 * and startGame gives everyone. Invite is offered only with more than one occupied seat; leave
 * goes through LeaveMenuCommand.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

public final class MainMenuCommand implements Actionable {
   final TableScreen room;

   MainMenuCommand(TableScreen room) {
      this.room = room;
   }

   public final void execute() {
      Vector items = new Vector();
      items.addElement(Screen.menuItemOne);
      items.addElement(Screen.menuItemTwo);
      if(this.room.countActiveSeats() > 1) {
         items.addElement(this.room.inviteButton);
      }

      items.addElement(this.room.backCommand);
      items.addElement(this.room.guideButton);
      items.addElement(new ActionLabel("R\u1eddi s\u00e0n", new LeaveMenuCommand(this)));
      GameCanvas.overlay.showList(items, 0);
   }
}
