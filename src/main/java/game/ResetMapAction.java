package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class ResetMapAction implements Actionable {

    ResetMapAction(final FarmScreen screen) {
    }

    /**
     * The visited owner's overlay and the home key are dropped before the local player id is sent.
     */
    public final void execute() {
        GameCanvas.assets.overlay = null;
        GameCanvas.assets.rightCommand = null;
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendInt(NuoiThuMidlet.appData.index);
    }
}
