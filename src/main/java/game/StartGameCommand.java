/*
 * Checks the table before the host asks the server to start. Each occupied seat other than the
 * local player's must carry the ready mark isPrimary, which setSeatReady sets; one unready player
 * stops the loop.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class StartGameCommand implements Actionable {
   private TableScreen room;

   StartGameCommand(TableScreen room) {
      this.room = room;
   }

   public final void execute() {
      int playerCount = 0;
      boolean notReady = false;

      for(int i = 0; i < this.room.maxPlayers; ++i) {
         if(this.room.seats[i].index != -1) {
            // The local player is counted without the ready check: with the host and one ready
            // guest, playerCount is 2 and the start packet is sent.
            if(!this.room.seats[i].isPrimary && this.room.seats[i].index != NuoiThuMidlet.appData.index) {
               notReady = true;
               break;
            }

            ++playerCount;
         }
      }

      if(notReady) {
         GameCanvas.showMessage("C\u00f2n ng\u01b0\u1eddi ch\u01b0a s\u1eb5n s\u00e0ng");
      } else if(playerCount == 1) {
         GameCanvas.showMessage("Ch\u01b0a \u0111\u1ee7 ng\u01b0\u1eddi ch\u01a1i");
      } else {
         GameCanvas.showWaiting("Xin ch\u1edd");
         PacketSender2.getInstance().sendBytePair(this.room.zone, this.room.court);
      }
   }
}
