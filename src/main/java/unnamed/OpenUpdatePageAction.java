/*
 * Closes the dialog, asks the platform to open the update URL and ends the MIDlet; if the platform
 * throws ConnectionNotFoundException, the trace is printed and the app keeps running.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class OpenUpdatePageAction implements Action {
   private CheckUpdateAction owner;

   OpenUpdatePageAction(CheckUpdateAction owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         GameCanvas.closeDialog();
         NuoiThuMidlet.midletInstance.platformRequest(NuoiThuMidlet.updateUrl);
         LoginScreen.exitApp();
         NuoiThuMidlet.midletInstance.notifyDestroyed();
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }

   }

}
