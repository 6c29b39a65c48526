package game;

public final class CloseInfoAction
implements Actionable {
    
    CloseInfoAction(ShowItemInfoAction showItemInfoAction) {
    }

    /**
     * Closes the info box opened by ShowItemInfoAction.
     */
    public final void execute() {
        MessageBox.getInstance().hide();
    }
}
