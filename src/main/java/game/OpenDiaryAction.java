/*
 * Opens FarmScreen's item menu only when the item grid is in warehouse mode; otherwise it does
 * nothing.
 */
package game;

public final class OpenDiaryAction implements Actionable {
   private FarmScreen owner;

   OpenDiaryAction(FarmScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      if(ItemGridPanel.getInstance().warehouseMode) {
         this.owner.showItemMenu();
      }

   }
}
