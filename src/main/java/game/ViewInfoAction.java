/*
 * Closes the friend list, then shows a message box with the selected player's details and a close
 * button.
 */
package game;

public final class ViewInfoAction implements Actionable {

    ViewInfoAction(final FriendMenuAction parent) {
    }

    public final void execute() {
        ItemListScreen.getInstance().close();
        // The selection is read after close() and cast to PlayerInfo.
        final PlayerInfo playerInfo = (PlayerInfo) ItemListScreen.getInstance().getSelected();
        final ActionLabel label = new ActionLabel("Đóng", new CloseInfoAction(this));
        MessageBox.getInstance().show("Xem thông tin", 160, 180, playerInfo, null, null, label);
    }
}
