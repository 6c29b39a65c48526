package game;

import game.ui.main.GameCanvas;
import java.util.Vector;

public final class ServerMenuAction implements Actionable {
   final AppState owner;

   ServerMenuAction(AppState owner) {
      this.owner = owner;
   }

   /**
    * The first three entries pick a ranking view. The close and sale buttons come from AppState
    * and sit before Đóng.
    */
   public final void execute() {
      Vector items = new Vector();
      items.addElement(new MenuItem("Đại gia gold", new GoldServerAction(this)));
      items.addElement(new MenuItem("Cao thủ", new NormalServerAction(this)));
      items.addElement(new MenuItem("Vị trí của tôi", new WaitServerAction(this)));
      items.addElement(AppState.getCloseButton(this.owner));
      items.addElement(AppState.getSaleButton(this.owner));
      items.addElement(new MenuItem("Đóng", new CloseMenuAction(this)));
      GameCanvas.overlay.showList(items, 0);
   }
}
