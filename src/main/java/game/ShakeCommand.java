/*
 * Sends the shake request for the screen's zone and court, then removes the center key so it can't
 * be pressed again.
 */
package game;

public final class ShakeCommand implements Actionable {
   private FeedScreen screen;

   ShakeCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender2.getInstance().sendByteC(this.screen.zone, this.screen.court);
      this.screen.centerCommand = null;
   }
}
