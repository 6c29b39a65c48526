/*
 * Sends the selected friend-list row's player index to the server through PacketSender2 and shows
 * a confirmation naming that player; with no selection it does nothing.
 */
package game;

import game.ui.main.GameCanvas;

// Add friend button action
public final class AddFriendAction implements Actionable {
    private FriendListScreen screen;
    
    AddFriendAction(FriendListScreen screen) {
        this.screen = screen;
    }
    
    public final void execute() {
        PlayerInfo selectedItem = (PlayerInfo) screen.getSelected();
        if (selectedItem != null) {
            PacketSender2.getInstance().sendTargetId(selectedItem.index);
            GameCanvas.showMessage("Đã gửi lời mời kết bạn tới " + selectedItem.displayName);
        }
    }
}
