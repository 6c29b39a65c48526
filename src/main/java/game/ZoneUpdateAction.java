package game;

import game.ui.main.GameCanvas;

/// "Cập nhật" in the zone list menu: asks for the zone list again.
public final class ZoneUpdateAction implements Actionable {
    ZoneUpdateAction(TableOptionsAction menu) {
    }

    public final void execute() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender2.getInstance().sendSimple();
    }
}
