/*
 * Confirm handler for the update prompt: it closes the dialog, asks the device to open
 * NuoiThuMidlet.updateLink, and then ends the app.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenUpdatePageAction implements Actionable {
    private UpdateCheckAction updateAction;

    OpenUpdatePageAction(UpdateCheckAction updateAction) {
        this.updateAction = updateAction;
    }

    public final void execute() {
        try {
            GameCanvas.closeDialog();
            // platformRequest throws ConnectionNotFoundException when the device cannot handle the
            // link; that path prints the error and skips the exit, so the app keeps running.
            NuoiThuMidlet.instance.platformRequest(NuoiThuMidlet.updateLink);
            UpdateCheckAction action;
            LoginScreen screen = (action = this.updateAction).screen;
            LoginScreen.exitApp();
            NuoiThuMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException ex) {
            ConnectionNotFoundException error = ex;
            ((Throwable)ex).printStackTrace();
        }
    }
}
