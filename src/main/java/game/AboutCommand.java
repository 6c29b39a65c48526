package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class AboutCommand implements Actionable {

    /**
     * The login screen argument is ignored.
     */
    AboutCommand(LoginScreen loginScreen) {
    }

    /**
     * Shows the about text with the running appVersion.
     */
    public final void execute() {
        GameCanvas.showMessage("MyZoo \n Version " + NuoiThuMidlet.appVersion + " \n Bản quyền thuộc công ty Example Studio \n SCKH : 0000000000");
    }
}
