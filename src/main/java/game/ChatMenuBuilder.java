/*
 * Rebuilds the chat room menu on each run, choosing a hide or a show item from the owning screen's
 * current sidebar flag, then appending the screen's back command before opening the overlay.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

/// Builder for the chat room menu ("Menu" left command).
public final class ChatMenuBuilder implements Actionable {
    final ChatScreen owner;

    ChatMenuBuilder(ChatScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        Vector menuItems = new Vector();
        // The flag is read at build time, so the label matches the sidebar's current state.
        if (ChatScreen.isShowingUsers(this.owner)) {
            menuItems.addElement(new ActionLabel("ẩn danh sách", new HideUserListAction(this)));
        } else {
            menuItems.addElement(new ActionLabel("danh sách người chat", new ShowUserListAction(this)));
        }

        menuItems.addElement(this.owner.backCommand);
        GameCanvas.overlay.open(menuItems, 0);
    }
}
