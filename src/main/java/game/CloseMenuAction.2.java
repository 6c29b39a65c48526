package game;

public final class CloseMenuAction implements Actionable {

    CloseMenuAction(final FriendMenuAction parent) {
    }

    /**
     * Clears the farm selection index when one is set, then closes the friend list.
     */
    public final void execute() {
        if (FarmScreen.getInstance().selectedIndex != -1) {
            FarmScreen.getInstance().selectedIndex = -1;
        }
        ItemListScreen.getInstance().close();
    }
}
