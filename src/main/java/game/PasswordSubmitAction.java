package game;

import game.ui.main.GameCanvas;

/// Action executed when the user confirms the password dialog.
/// Sends the entered password to the server to enter the zone.
public final class PasswordSubmitAction implements Actionable {
    private PasswordMenuAction owner;
    private final SlotData slot;

    PasswordSubmitAction(PasswordMenuAction action, SlotData slot) {
        this.owner = action;
        this.slot = slot;
    }

    public final void execute() {
        // Show waiting indicator while the password is being validated.
        GameCanvas.showWaiting("Xin chờ");
        // The password is read from the dialog panel while it is still open. The dialog is closed
        // only after the request is sent.
        PacketSender2.getInstance().sendTypedText(this.owner.owner.zoneNumber, slot.index, GameCanvas.world.panel.getText());
        GameCanvas.closeDialog();
    }
}
