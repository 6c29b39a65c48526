package game;

public final class OpenDiaryAction implements Actionable {
   private AppState owner;

   OpenDiaryAction(AppState owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Acts only in warehouse mode. Otherwise choosing it does nothing.
      if(Layout.getInstance().warehouseMode) {
         this.owner.showItemMenu();
      }

   }
}
