package game;

/**
 * "Đóng" in the password form.
 */
public final class ClosePasswordAction implements Actionable {

    ClosePasswordAction(FarmScreen screen) {
    }

    public final void execute() {
        OptionMenu.getInstance().hide();
    }
}
