/*
 * On execute, reads ChatTabs' offsetX and offsetY and sends them as a byte pair, then sends
 * offsetX alone; the passed screen is ignored.
 */
package game;

// Close button action
public final class CloseAction3 implements Actionable {
    
    
    CloseAction3(FriendListScreen instance) {
    }
    
    public final void execute() {
        PacketSender2.getInstance().sendBytePairB(ChatTabs.getInstance().offsetX, ChatTabs.getInstance().offsetY);
        PacketSender2.getInstance().sendOneByte(ChatTabs.getInstance().offsetX);
    }
}
