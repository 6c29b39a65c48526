package game;

/**
 * "Xem thông tin" in the pet care menu: shows the selected pet in the message box.
 */
public final class FarmViewInfoAction implements Actionable {
    private FarmScreen screen;

    FarmViewInfoAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmAnimal pet = this.screen.selectedPet;
        if (pet == null) {
            return;
        }
        ActionLabel closeCmd = new ActionLabel("Đóng", new CloseDialogAction(this.screen));
        MessageBox.getInstance().show("Xem thông tin", 160, 180, pet, null, null, closeCmd);
    }
}
