/*
 * Sends the current slot index with a true flag, then closes the chat tab that was active when
 * execution began.
 */
package game;

public final class EnableSlotAction implements Actionable {
  private final int slotIndex;
  
  EnableSlotAction(MessageHandler handler, int slotIndex) {
    this.slotIndex = slotIndex;
  }
  
  public final void execute() {
    // The active tab is captured before sending so the same tab is removed afterwards.
    ChatTab chatTab = ChatScreen2.getInstance().getTab(ChatScreen2.getInstance().currentTab);
    PacketSender2.getInstance().sendIntFlag(this.slotIndex, true);
    ChatScreen2.getInstance().removeTab(chatTab);
  }
}
