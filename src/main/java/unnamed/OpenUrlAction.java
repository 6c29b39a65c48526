/*
 * Closes the dialog, asks the platform to open the stored URL, then ends the MIDlet; if no handler
 * is found, the error is printed and the MIDlet keeps running.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class OpenUrlAction implements Action {
   private final String url;

   OpenUrlAction(PacketDispatcher dispatcher, String url) {
      this.url = url;
   }

   public final void execute() {
      GameCanvas.closeDialog();

      try {
         NuoiThuMidlet.midletInstance.platformRequest(this.url);
         NuoiThuMidlet.midletInstance.notifyDestroyed();
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }

   }
}
