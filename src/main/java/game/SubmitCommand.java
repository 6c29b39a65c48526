package game;

public final class SubmitCommand implements Actionable {
   private FeedScreen screen;

   SubmitCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // Sends only our own six cell counts.
      PacketSender2.getInstance().sendByteArray(this.screen.roomId, this.screen.tableId, this.screen.feedCounts[this.screen.currentSlot]);
   }
}
