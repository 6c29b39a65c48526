package game;

import game.ui.main.GameCanvas;
import java.util.Vector;

public final class ServerMenuAction implements Actionable {
   final FarmScreen owner;

   ServerMenuAction(FarmScreen owner) {
      this.owner = owner;
   }

   /**
    * The first three entries pick a ranking view. The add-friend and visit buttons come from FarmScreen
    * and sit before Đóng.
    */
   public final void execute() {
      Vector items = new Vector();
      items.addElement(new ActionLabel("Đại gia gold", new GoldServerAction(this)));
      items.addElement(new ActionLabel("Cao thủ", new NormalServerAction(this)));
      items.addElement(new ActionLabel("Vị trí của tôi", new WaitServerAction(this)));
      items.addElement(FarmScreen.getAddFriendButton(this.owner));
      items.addElement(FarmScreen.getSaleButton(this.owner));
      items.addElement(new ActionLabel("Đóng", new CloseMenuAction(this)));
      GameCanvas.overlay.showList(items, 0);
   }
}
