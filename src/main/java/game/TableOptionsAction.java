package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

/// "Menu" of the zone list: auto-find, "Cập nhật" and the owner's message command.
public final class TableOptionsAction implements Actionable {
    private NetClient owner;

    TableOptionsAction(NetClient owner) {
        this.owner = owner;
    }

    /**
     * The menu is rebuilt on each open from the shared auto-find item, an update entry and the
     * owner's message command.
     */
    public final void execute() {
        final Vector items = new Vector();
        items.addElement(NetClient.updateItem);
        items.addElement(new ActionLabel("Cập nhật", new ZoneUpdateAction(this)));
        items.addElement(this.owner.backCommand);
        GameCanvas.overlay.open(items, 0);
    }
}
