package game;

public final class UpdateConfirmAction implements Actionable {

    private UpdateCheckAction parent;

    UpdateConfirmAction(final UpdateCheckAction action) {
        this.parent = action;
    }

    /**
     * Resets farm state and releases the cached lists before asking for garbage collection.
     */
    public final void execute() {
        FarmScreen.resetState();
        GameData.getInstance().releaseLists();
        System.gc();
    }
}
