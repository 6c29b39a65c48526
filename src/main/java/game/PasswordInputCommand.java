/*
 * Sends the typed text as the room password with zone and court, but only when the panel text is
 * not empty; the dialog closes either way.
 */
package game;

import game.ui.main.GameCanvas;

public final class PasswordInputCommand implements Actionable {
   private SetPasswordCommand parentAction;

   PasswordInputCommand(SetPasswordCommand parentAction) {
      this.parentAction = parentAction;
   }

   public final void execute() {
      if(!"".equals(GameCanvas.world.panel.getText())) {
         PacketSender2.getInstance().sendByteText(this.parentAction.parentMenu.room.zone, this.parentAction.parentMenu.room.court, GameCanvas.world.panel.getText());
      }

      GameCanvas.closeDialog();
   }
}
