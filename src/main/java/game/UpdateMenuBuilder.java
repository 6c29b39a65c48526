package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

/// Opens the overlay menu that holds the "Cập nhật" command.
public final class UpdateMenuBuilder implements Actionable {
    UpdateMenuBuilder(AreaListScreen zoneScreen) {
        this.owner = zoneScreen;
    }

    public final void execute() {
        // Build the menu: fixed first item + "Cập nhật" command + back.
        Vector menuItems = new Vector();
        menuItems.addElement(NetClient.updateItem);
        menuItems.addElement(new ActionLabel("Cập nhật", new UpdateAction(this)));
        menuItems.addElement(owner.backCommand);
        // Item order is fixed: NetClient.updateItem, then the "Cập nhật" command, then the owner's
        // back command last.
        GameCanvas.overlay.open(menuItems, 0);
    }

    final AreaListScreen owner;
}
