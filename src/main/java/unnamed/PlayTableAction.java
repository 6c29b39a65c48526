/*
 * Shows a wait dialog, then sends the id of the entry at the owner's selected index.
 */
package unnamed;

import main.GameCanvas;

public final class PlayTableAction implements Action
{
    private TableListScreen owner;

    PlayTableAction(TableListScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        GameCanvas.showWaitDialog("Cổng Vui Chơi \n www.vuichoi.example ");
        final ListEntry listEntry = (ZoneItem) TableListScreen.getTables(this.owner).elementAt(this.owner.selectedIndex);
        // The entry must be a ZoneItem. Its id is narrowed to a byte, so 200 is sent as -56.
        PacketSender.getInstance().sendMarker((byte)listEntry.id);
    }
}
