package game;

import game.ui.main.GameCanvas;

/// "Chọn" in the zone list: asks for the tables of the selected zone.
public final class PlayTableAction implements Actionable {
    private NetClient owner;

    PlayTableAction(NetClient owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.showWaiting("Cổng Vui Chơi \n www.vuichoi.example ");
        // The zone index is sent as a single byte.
        final BuildingTile zone = (BuildingTile) NetClient.getTables(this.owner).elementAt(this.owner.selectedIndex);
        PacketSender2.getInstance().sendOneByte((byte) zone.index);
    }
}
