package game;

/// "Lưu" and "Đóng" in the profile form: "Lưu" first sends name, status, phone and gender (-53).
public final class ProfileAction implements Actionable {
    private GlobalCache owner;
    private boolean save;

    ProfileAction(GlobalCache owner, boolean save) {
        this.owner = owner;
        this.save = save;
    }

    public final void execute() {
        if (this.save) {
            // Gender 0 is "Nam", as GlobalCache fills it.
            PacketSender2.getInstance().sendTextsAndByte(this.owner.items[0].getText(), this.owner.items[1].getText(), this.owner.items[2].getText(), this.owner.items[3].getText().equals("Nam") ? 0 : 1);
        }
        this.owner.closeScreen();
    }
}
