/*
 * Lists one invite entry per other occupied seat, each passing that player's id and name to
 * InviteFriendCommand.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

public final class InviteMenuCommand implements Actionable {
   private TableScreen room;

   InviteMenuCommand(TableScreen room) {
      this.room = room;
   }

   public final void execute() {
      Vector items = new Vector();

      for(int i = 0; i < this.room.seats.length; ++i) {
         // Skips null slots, free slots marked -1 and the local player; the list is shown even
         // when it ends up empty.
         if(this.room.seats[i] != null && this.room.seats[i].index != NuoiThuMidlet.appData.index && this.room.seats[i].index != -1) {
            int seatId = this.room.seats[i].index;
            String name = this.room.seats[i].displayName;
            items.addElement(new ActionLabel(name, new InviteFriendCommand(this, seatId, name)));
         }
      }

      GameCanvas.overlay.showList(items, 0);
   }
}
