/*
 * Resets the farm screen's static state, releases the game data lists, then asks the VM to collect
 * garbage.
 */
package game;

public final class UpdateConfirmAction implements Actionable {

    private LogoutNoticeAction parent;

    UpdateConfirmAction(final LogoutNoticeAction action) {
        this.parent = action;
    }

    public final void execute() {
        FarmScreen.resetState();
        GameData.getInstance().releaseLists();
        System.gc();
    }
}
