package game;

public final class CloseInfoAction
implements Actionable {
    
    CloseInfoAction(ShowItemInfoAction showItemInfoAction) {
    }

    CloseInfoAction(final ViewInfoAction parent) {
    }

    /**
     * Closes the info box opened by ShowItemInfoAction or ViewInfoAction.
     */
    public final void execute() {
        MessageBox.getInstance().hide();
    }
}
