package game;

/// Action bound to the "Đóng" command of the chat screen.
public final class CloseChatAction implements Actionable {
    CloseChatAction(ChatScreen screen) {
    }

    public final void execute() {
        // Leave is sent before the room list request, and both use the session offsets.
        PacketSender2.getInstance().sendBytePairB(ChatTabs.getInstance().offsetX, ChatTabs.getInstance().offsetY);
        PacketSender2.getInstance().sendOneByte(ChatTabs.getInstance().offsetX);
    }
}
