package game;

import javax.microedition.io.ConnectionNotFoundException;

import game.ui.main.NuoiThuMidlet;

/**
 * "Diễn đàn": opens the game's link (the LINK_UPDATE app property) in the phone's browser.
 */
public final class ForumAction implements Actionable {

    ForumAction(MainMenuAction parent) {
    }

    public final void execute() {
        try {
            NuoiThuMidlet.instance.platformRequest(NuoiThuMidlet.updateLink);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
