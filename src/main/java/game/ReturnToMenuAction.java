package game;

/**
 * "Đổi mật khẩu": opens the password form.
 */
public final class ReturnToMenuAction implements Actionable {
    private MainMenuAction parent;

    ReturnToMenuAction(MainMenuAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        FarmScreen.showChangePassword(this.parent.antiMercuryTest);
    }
}
