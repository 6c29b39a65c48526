/*
 * Applies the server chosen on the list screen to the app's host and port, clears the connected
 * flag, then starts registration through the login screen.
 */
package unnamed;

import main.NuoiThuMidlet;

public final class ExitCommand implements Action {
    private ExitConfirmCommand owner;

    ExitCommand(ExitConfirmCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The selection must be a TagItem: its tag becomes the host and its id the port.
        TagItem server = (TagItem) ListScreen.getInstance().selectedItem();
        NuoiThuMidlet.serverHost = server.tag;
        NuoiThuMidlet.serverPort = server.id;
        ListScreen.getInstance().close();
        GameConnection.getInstance().connected = false;
        owner.owner.register();
    }
}
