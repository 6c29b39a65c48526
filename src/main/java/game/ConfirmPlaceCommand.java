/*
 * Dismisses PlaceCommand's over-limit message: leaves FeedScreen's amount entry, restores the Done
 * soft key and closes the dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class ConfirmPlaceCommand implements Actionable {
   private PlaceCommand parent;

   ConfirmPlaceCommand(PlaceCommand parent) {
      this.parent = parent;
   }

   public final void execute() {
      this.parent.screen.amountMode = false;
      this.parent.screen.rightCommand = this.parent.screen.doneButton;
      GameCanvas.closeDialog();
   }
}
