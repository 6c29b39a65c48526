package game;

import game.ui.main.GameCanvas;

/// Action executed when the user selects a slot.
/// Locked slots open a password dialog; unlocked slots are entered directly.
public final class PasswordMenuAction implements Actionable {
    PasswordMenuAction(AreaListScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        // Slot currently selected in the area list.
        SlotData slot = (SlotData) AreaListScreen.getInstance().getSelectedItem();
        // Locked slots require a password dialog before sending the request.
        if (slot.locked) {
            // Locked slots go through PasswordSubmitAction. Setting the dialog as activeView
            // pauses input handlers that require activeView to be null.
            GameCanvas.world.show("Mật khẩu", new PasswordSubmitAction(this, slot), 0);
            GameCanvas.activeView = GameCanvas.world;
        } else {
            GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
            // Unlocked slots are entered straight away with an empty password.
            PacketSender2.getInstance().sendTypedText(this.owner.zoneNumber, slot.index, "");
        }
    }

    final AreaListScreen owner;
}
