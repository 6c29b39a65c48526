package game;

public final class OpenCommand implements Actionable {
   private FeedScreen screen;

   OpenCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // The button is cleared so the open request goes out only once.
      PacketSender2.getInstance().sendOpen(this.screen.roomId, this.screen.tableId);
      this.screen.centerCommand = null;
   }
}
