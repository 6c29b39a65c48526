/*
 * Sends two packets built from the chat screen's position: one with posX and posY, then a marker
 * with posX alone.
 */
package unnamed;

public final class CloseChatAction implements Action {
    CloseChatAction(ChatPanel panel) {
    }

    public final void perform() {
        PacketSender.getInstance().sendTwoBytesAlt(ChatScreen.getInstance().posX, ChatScreen.getInstance().posY);
        PacketSender.getInstance().sendMarker(ChatScreen.getInstance().posX);
    }
}
