/*
 * Place-key action for FeedScreen that works on cell selRow*3 + selCol (row 1, column 2 gives 5)
 * in this player's feedCounts row. The first press enters amount mode and the next press commits
 * the amount.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class PlaceCommand implements Actionable {
   final FeedScreen screen;

   PlaceCommand(FeedScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      int slot = this.screen.selRow * 3 + this.screen.selCol;
      if (this.screen.amountMode) {
         // A commit stores selectedAmount in the cell and adds it to usedUnits; an over-limit
         // amount shows the cap message instead.
         if (this.screen.usedUnits + this.screen.selectedAmount <= this.screen.maxUnits) {
            this.screen.amountMode = false;
            this.screen.usedUnits = (byte)(this.screen.usedUnits + this.screen.selectedAmount);
            this.screen.feedCounts[this.screen.currentSlot][slot] = this.screen.selectedAmount;
            this.screen.rightCommand = this.screen.doneButton;
         } else {
            GameCanvas.showMessageWith(new StringBuffer("Bạn chỉ được đặt tối đa ").append(this.screen.maxUnits).append(" đơn vị").toString(), new ConfirmPlaceCommand(this));
         }
      } else {
         // Choosing an empty cell when every unit is already placed is refused.
         if (this.screen.feedCounts[this.screen.currentSlot][slot] == 0 && this.screen.usedUnits == this.screen.maxUnits) {
            GameCanvas.showMessage(new StringBuffer("Bạn chỉ được đặt tối đa ").append(this.screen.maxUnits).append(" đơn vị").toString());
            return;
         }

         // Editing starts from the cell's current count, or 1 for an empty cell.
         this.screen.selectedAmount = this.screen.feedCounts[this.screen.currentSlot][slot];
         if (this.screen.selectedAmount == 0) {
            this.screen.selectedAmount = 1;
         }

         // The cell's count is returned to usedUnits so re-editing doesn't count it twice, e.g.
         // used 3 with 2 on this cell gives 1.
         this.screen.usedUnits = (byte)(this.screen.usedUnits - this.screen.feedCounts[this.screen.currentSlot][slot]);
         if (NuoiThuMidlet.appData.index != this.screen.currentSeat) {
            this.screen.amountMode = true;
         }

         // The Done key is hidden while an amount is being entered.
         this.screen.rightCommand = null;
      }
   }
}
