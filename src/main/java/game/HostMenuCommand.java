/*
 * Builds the popup menu behind hostMenuButton, which selectSeat gives the local player when they
 * hold the current seat. It mixes buttons owned by the room with new labels whose commands keep
 * this object to reach the room.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

public final class HostMenuCommand implements Actionable {
   final TableScreen room;

   HostMenuCommand(TableScreen room) {
      this.room = room;
   }

   public final void execute() {
      Vector items = new Vector();
      // The invite entry appears only when more than one seat is occupied.
      if(this.room.countActiveSeats() > 1) {
         items.addElement(this.room.inviteButton);
      }

      items.addElement(this.room.guideButton);
      items.addElement(new ActionLabel("\u0110\u1eb7t c\u01b0\u1ee3c", new SetBetCommand(this)));
      items.addElement(new ActionLabel("M\u1eadt kh\u1ea9u", new SetPasswordCommand(this)));
      items.addElement(this.room.setPlayersButton);
      items.addElement(new ActionLabel("Kick", new KickMenuCommand(this)));
      items.addElement(Screen.menuItemOne);
      items.addElement(Screen.menuItemTwo);
      items.addElement(this.room.backCommand);
      items.addElement(new ActionLabel("R\u1eddi s\u00e0n", new CloseRoomCommand(this)));
      GameCanvas.overlay.showList(items, 0);
   }
}
