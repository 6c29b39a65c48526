/*
 * Sends a friend invite for the screen's selected PlayerCard by id and shows a message naming it;
 * with no selection nothing is sent.
 */
package unnamed;

import main.GameCanvas;

public final class InviteCommandListener implements Action {
    private ChatBase screen;
    
    InviteCommandListener(final ChatBase screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onCommand() {
        final PlayerCard friend = (PlayerCard)this.screen.selectedItem();
        if (friend != null) {
            PacketSender.getInstance().sendId32(friend.id);
            GameCanvas.showMessage(new StringBuffer("Đã gửi lời mời kết bạn tới ").append(friend.fullName).toString());
        }
    }
}
