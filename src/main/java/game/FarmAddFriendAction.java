package game;

import game.ui.main.GameCanvas;

/**
 * "Kết bạn" on a player list (search results, ranking): invites the selected player.
 */
public final class FarmAddFriendAction implements Actionable {

    FarmAddFriendAction(FarmScreen screen) {
    }

    public final void execute() {
        // With nothing selected, no request is sent and no message is shown.
        PlayerInfo selectedItem = (PlayerInfo) ItemListScreen.getInstance().getSelected();
        if (selectedItem != null) {
            PacketSender2.getInstance().sendTargetId(selectedItem.index);
            GameCanvas.showMessage("Đã gửi lời mời kết bạn tới " + selectedItem.displayName);
        }
    }
}
