/*
 * Builds the host's kick list from the room's seats, each entry carrying its player id to
 * KickPlayerCommand; with no candidate it shows a message instead.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

public final class KickMenuCommand implements Actionable {
   final HostMenuCommand parentMenu;

   KickMenuCommand(HostMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void execute() {
      Vector items = new Vector();

      int seatId;
      for(int i = 0; i < this.parentMenu.room.seats.length; ++i) {
         // Reads index without a null check, so every slot must hold a PlayerInfo; free slots and
         // the currentSeat holder are left out.
         if((seatId = this.parentMenu.room.seats[i].index) != -1 && seatId != this.parentMenu.room.currentSeat) {
            items.addElement(new ActionLabel(this.parentMenu.room.seats[i].caption, new KickPlayerCommand(this, seatId)));
         }
      }

      if(items.size() > 0) {
         GameCanvas.overlay.showList(items, 0);
      } else {
         GameCanvas.showMessage("Kh\u00f4ng c\u00f3 ng\u01b0\u1eddi ch\u01a1i");
      }
   }
}
