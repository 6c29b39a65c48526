/*
 * Closes the friend list screen and shows the navigator for searching.
 */
package game;

public final class SearchAction implements Actionable {

    SearchAction(final FriendMenuAction parent) {
    }

    public final void execute() {
        ItemListScreen.getInstance().close();
        Navigator.getInstance().onShow();
    }
}
