package game;

import game.ui.main.NuoiThuMidlet;

/**
 * "Cá Nhân": shows the player's own profile in the message box.
 */
public final class ItemUseNothingAction implements Actionable {
    private MainMenuAction parent;

    ItemUseNothingAction(MainMenuAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        ActionLabel closeCmd = new ActionLabel("Đóng", new CloseDialogAction(this.parent.antiMercuryTest));
        MessageBox.getInstance().show("Cá Nhân", 160, 180, NuoiThuMidlet.appData, null, null, closeCmd);
    }
}
