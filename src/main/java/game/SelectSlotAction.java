/*
 * Sends the slot index with a false flag, records it as the screen's pending id, then closes the
 * chat tab active at the start.
 */
package game;

public final class SelectSlotAction implements Actionable {
  private MessageHandler screen;
  
  private final int slotIndex;
  
  SelectSlotAction(MessageHandler screen, int slotIndex) {
    this.screen = screen;
    this.slotIndex = slotIndex;
  }
  
  public final void execute() {
    ChatTab chatTab = ChatScreen2.getInstance().getTab(ChatScreen2.getInstance().currentTab);
    PacketSender2.getInstance().sendIntFlag(this.slotIndex, false);
    // The pending id is set before the tab is removed.
    this.screen.pendingId = this.slotIndex;
    ChatScreen2.getInstance().removeTab(chatTab);
  }
}
