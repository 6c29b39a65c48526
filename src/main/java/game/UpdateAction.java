package game;

import game.ui.main.GameCanvas;

/// Action executed when the user selects "Cập nhật".
/// Sends a request for the current zone.
public final class UpdateAction implements Actionable {
    private UpdateMenuBuilder owner;
    
    UpdateAction(UpdateMenuBuilder builder) {
        this.owner = builder;
    }

    public final void execute() {
        // Show the wait message, then send the request for this zone.
        GameCanvas.showMessage("Xin chờ");
        // The zone number is read through the builder's owner screen at execute time, so it
        // follows that screen's current value.
        PacketSender2.getInstance().sendOneByte(this.owner.owner.zoneNumber);
    }
}
