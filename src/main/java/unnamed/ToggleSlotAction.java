/*
 * Sends the slot with flag true and removes the chat tab selected before sending; unlike
 * SelectSlotAction, the slot is not stored anywhere.
 */
package unnamed;

public final class ToggleSlotAction implements Action {
   private final int slot;

   ToggleSlotAction(PacketDispatcher dispatcher, int slot) {
      this.slot = slot;
   }

   public final void execute() {
      ChatTab tab = ChatPanel2.getInstance().getTab(ChatPanel2.getInstance().selectedTab);
      PacketSender.getInstance().sendIntFlag(this.slot, true);
      ChatPanel2.getInstance().removeTab(tab);
   }
}
