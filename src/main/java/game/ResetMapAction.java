package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class ResetMapAction implements Actionable {

    ResetMapAction(final FarmScreen screen) {
    }

    /**
     * Cached map data and image are dropped before the local player id is sent.
     */
    public final void execute() {
        GameCanvas.assets.mapData = null;
        GameCanvas.assets.mapImage = null;
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendInt(NuoiThuMidlet.appData.id);
    }
}
