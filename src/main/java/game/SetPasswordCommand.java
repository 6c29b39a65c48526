/*
 * Opens the shared input panel for the password, passing 3 where the other inputs pass 1, and
 * makes it the active view.
 */
package game;

import game.ui.main.GameCanvas;

public final class SetPasswordCommand implements Actionable {
   final HostMenuCommand parentMenu;

   SetPasswordCommand(HostMenuCommand parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void execute() {
      GameCanvas.world.show("M\u1eadt kh\u1ea9u", new PasswordInputCommand(this), 3);
      GameCanvas.activeView = GameCanvas.world;
   }
}
