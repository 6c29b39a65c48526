package game;

import game.ui.main.NuoiThuMidlet;

/**
 * "Cá Nhân": opens the player's own profile form, asking the server for the profile (-82) the
 * first time; the reply opens the form.
 */
public final class ItemUseNothingAction implements Actionable {
    ItemUseNothingAction(MainMenuAction parent) {
    }

    public final void execute() {
        if (NuoiThuMidlet.appData.active) {
            GlobalCache.getInstance().updatePlayer(NuoiThuMidlet.appData);
        } else {
            PacketSender2.getInstance().sendIntM(NuoiThuMidlet.appData.index);
        }
    }
}
