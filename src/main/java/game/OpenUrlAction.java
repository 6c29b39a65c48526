/*
 * Closes the dialog, then asks the platform to open the stored URL and ends the MIDlet on success.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenUrlAction implements Actionable {
  private final String url;
  
  OpenUrlAction(MessageHandler handler, String url) {
    this.url = url;
  }
  
  public final void execute() {
    GameCanvas.closeDialog();
    try {
      NuoiThuMidlet.instance.platformRequest(this.url);
      NuoiThuMidlet.instance.notifyDestroyed();
      return;
    } catch (ConnectionNotFoundException e) {
      e.printStackTrace();
      return;
    } 
  }
}
