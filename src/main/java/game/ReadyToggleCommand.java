/*
 * Flips the local player's ready flag and sends it to the server with zone and court.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class ReadyToggleCommand implements Actionable {
   private TableScreen room;

   ReadyToggleCommand(TableScreen room) {
      this.room = room;
   }

   public final void execute() {
      // Refused while a game runs, and when the local player's first currency is below the table's
      // bet.
      if(TableScreen.isRoomStarted(this.room)) {
         GameCanvas.showMessage("V\u00e1n \u0111ang ch\u01a1i, kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng");
      } else if(NuoiThuMidlet.appData.currency[0] < this.room.betAmount) {
         GameCanvas.showMessage("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c");
      } else {
         // The flag flips before any reply; setSeatReady later sets it from the server and closes
         // the waiting dialog.
         this.room.ready = !this.room.ready;
         GameCanvas.showWaiting("Xin ch\u1edd");
         PacketSender2.getInstance().sendByteFlag(this.room.zone, this.room.court, this.room.ready);
      }
   }
}
