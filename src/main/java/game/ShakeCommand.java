package game;

public final class ShakeCommand implements Actionable {
   private FeedScreen screen;

   ShakeCommand(FeedScreen screen) {
      this.screen = screen;
   }

   /**
    * The button is cleared so a second shake request cannot be sent before the reply arrives.
    */
   public final void execute() {
      PacketSender2.getInstance().sendShake(this.screen.roomId, this.screen.tableId);
      this.screen.centerCommand = null;
   }
}
