/*
 * Deletes the selected friend: it sends the friend's id, then removes the entry from the list
 * screen and from the server cache. An empty list shows a no-friends message instead.
 */
package game;

import game.ui.main.GameCanvas;

public final class DeleteFriendAction implements Actionable {

    DeleteFriendAction(final FriendMenuAction parent) {
    }

    public final void execute() {
        if (ItemListScreen.getInstance().getItemCount() > 0) {
            final PlayerInfo playerInfo = (PlayerInfo) ItemListScreen.getInstance().getSelected();
            PacketSender2.getInstance().sendSelectId(playerInfo.index);
            ItemListScreen.getInstance().removeItem(playerInfo);
            GameData.getInstance().serverCache.removeElement(playerInfo);
            return;
        }
        GameCanvas.showMessage("Không có bạn bè");
    }
}
