/*
 * Handles the close command by sending ChatScreen's posX and posY as a position, then posX as a
 * selection index.
 */
package unnamed;

public final class CloseCommandListener implements Action {
    CloseCommandListener(final ChatBase screen) {
    }
    
    @Override
    public final void onCommand() {
        PacketSender.getInstance().sendPosition(ChatScreen.getInstance().posX, ChatScreen.getInstance().posY);
        PacketSender.getInstance().sendSelectIndex(ChatScreen.getInstance().posX);
    }
}
