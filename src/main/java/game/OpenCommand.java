/*
 * Sends the open request for the screen's zone and court, then removes the center key.
 */
package game;

public final class OpenCommand implements Actionable {
   private FeedScreen screen;

   OpenCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender2.getInstance().sendByteD(this.screen.zone, this.screen.court);
      this.screen.centerCommand = null;
   }
}
