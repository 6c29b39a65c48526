/*
 * Sends this player's six cell counts, feedCounts[currentSlot], with the screen's zone and court
 * through PacketSender2.
 */
package game;

public final class SubmitCommand implements Actionable {
   private FeedScreen screen;

   SubmitCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender2.getInstance().sendByteArray(this.screen.zone, this.screen.court, this.screen.feedCounts[this.screen.currentSlot]);
   }
}
