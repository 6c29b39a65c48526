package game;

public final class CloseInfoAction implements Actionable {

    CloseInfoAction(final ViewInfoAction parent) {
    }

    /**
     * Hides the shared message box. The parent argument is unused.
     */
    public final void execute() {
        MessageBox.getInstance().hide();
    }
}
