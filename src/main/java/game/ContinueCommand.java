/*
 * Soft-key action that ends FeedScreen's current round through stop().
 */
package game;

public final class ContinueCommand implements Actionable {
   private FeedScreen screen;

   ContinueCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.stop();
   }
}
