/*
 * Action that clears FarmScreen's selection (-1 means none) and then closes the shared item list;
 * neither constructor stores its argument.
 */
package game;

public final class CloseMenuAction
implements Actionable {
    
    CloseMenuAction(ServerMenuAction serverMenuAction) {
    }

    CloseMenuAction(final FriendMenuAction parent) {
    }

    public final void execute() {
        if (FarmScreen.getInstance().selectedIndex != -1) {
            FarmScreen.getInstance().selectedIndex = -1;
        }
        ItemListScreen.getInstance().close();
    }
}
