/*
 * Shows a wait dialog, then starts BackgroundTask on a new thread; the screen argument is not
 * kept.
 */
package unnamed;

import main.GameCanvas;

public final class WaitCallback implements Action {
   WaitCallback(LoginScreen screen) {
   }

   public final void run() {
      GameCanvas.showWaitDialog("Xin chờ");
      Thread thread;
      (thread = new Thread(new BackgroundTask(this))).start();
   }

}
