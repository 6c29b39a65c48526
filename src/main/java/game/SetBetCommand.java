/*
 * Opens the shared input panel for the bet with BetInputCommand handling the entered text, then
 * makes that panel the active view.
 */
package game;

import game.ui.main.GameCanvas;

public final class SetBetCommand implements Actionable {
   final HostMenuCommand parentMenu;

   SetBetCommand(HostMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void execute() {
      GameCanvas.world.show("Ti\u1ec1n c\u01b0\u1ee3c", new BetInputCommand(this), 1);
      GameCanvas.activeView = GameCanvas.world;
   }
}
