/*
 * Sends the slot with flag false, stores it as the owner dispatcher's requestId, and removes the
 * chat tab that was selected before sending.
 */
package unnamed;

public final class SelectSlotAction implements Action {
   private final int slot;
   private PacketDispatcher owner;

   SelectSlotAction(PacketDispatcher owner, int slot) {
      this.owner = owner;
      this.slot = slot;
   }

   public final void execute() {
      ChatTab tab = ChatPanel2.getInstance().getTab(ChatPanel2.getInstance().selectedTab);
      PacketSender.getInstance().sendIntFlag(this.slot, false);
      this.owner.requestId = this.slot;
      ChatPanel2.getInstance().removeTab(tab);
   }
}
