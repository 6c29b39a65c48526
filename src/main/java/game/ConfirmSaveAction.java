/*
 * Copies the selected NameLabel's title and index into the app's server host and port, closes the
 * list and clears the socket's connected flag.
 */
package game;

import game.ui.main.NuoiThuMidlet;

public final class ConfirmSaveAction
implements Actionable {
    
    private ShowOkDialogActionB parent;

    ConfirmSaveAction(ShowOkDialogActionB parent) {
        this.parent = parent;
    }

    public final void execute() {
        NameLabel selected = (NameLabel)ItemListScreen.getInstance().getSelected();
        NuoiThuMidlet.serverHost = selected.title;
        NuoiThuMidlet.serverPort = selected.index;
        ItemListScreen.getInstance().close();
        // Cleared before doLogin, which runs on the login screen held by the dialog action that
        // created this item.
        SocketClient.getInstance().connected = false;
        parent.antiMercuryTest.doLogin();
    }
}
