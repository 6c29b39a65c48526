/*
 * Opens the shared input panel for the player count with PlayerCountInputCommand as handler, then
 * makes it the active view.
 */
package game;

import game.ui.main.GameCanvas;

public final class SetPlayerCountCommand implements Actionable {
   final TableScreen room;

   SetPlayerCountCommand(TableScreen room) {
      this.room = room;
   }

   public final void execute() {
      GameCanvas.world.show("S\u1ed1 ng\u01b0\u1eddi ch\u01a1i", new PlayerCountInputCommand(this), 1);
      GameCanvas.activeView = GameCanvas.world;
   }
}
