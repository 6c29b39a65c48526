package game;

public final class ToggleViewAction implements Actionable {
   private AppState owner;

   ToggleViewAction(AppState owner) {
      this.owner = owner;
   }

   /**
    * In warehouse mode this opens the item menu. Otherwise it buys the item.
    */
   public final void execute() {
      if(Layout.getInstance().warehouseMode) {
         this.owner.showItemMenu();
      } else {
         this.owner.buyItem();
      }

   }
}
