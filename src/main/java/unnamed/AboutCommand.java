/*
 * Shows the about message box, splicing the running app version into fixed text whose lines are
 * split by newline escapes.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class AboutCommand implements Action {
    AboutCommand(LoginScreen screen) {
    }

    @Override
    public final void run() {
        GameCanvas.showMessage(
                "MyZoo \n Version "
                        + NuoiThuMidlet.appVersion
                        + " \n Bản quyền thuộc công ty CP truyền thông Example Media \n SCKH : 0123456789");
    }
}
