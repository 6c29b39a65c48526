/*
 * Chooses by the item grid's warehouse mode: the item menu when it is set, otherwise FarmScreen's
 * buyItem.
 */
package game;

public final class ToggleViewAction implements Actionable {
   private FarmScreen owner;

   ToggleViewAction(FarmScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      if(ItemGridPanel.getInstance().warehouseMode) {
         this.owner.showItemMenu();
      } else {
         this.owner.buyItem();
      }

   }
}
