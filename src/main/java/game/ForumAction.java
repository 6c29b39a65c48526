package game;

import javax.microedition.io.ConnectionNotFoundException;

import game.ui.main.NuoiThuMidlet;

/**
 * "Diễn đàn": opens the game portal in the phone's browser. The game keeps running.
 */
public final class ForumAction implements Actionable {

    ForumAction(MainMenuAction parent) {
    }

    public final void execute() {
        try {
            NuoiThuMidlet.instance.platformRequest("http://www.gameportal.example");
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
