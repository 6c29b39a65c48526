/*
 * Shows a waiting notice and sends the client's current network state as a selection; the room
 * argument is not kept.
 */
package game;

import game.ui.main.GameCanvas;

public final class GuideCommand implements Actionable {
   GuideCommand(TableScreen room) {
   }

   public final void execute() {
      GameCanvas.showWaiting("Th\u1ebf Gi\u1edbi Game Mobile \n www.mobilegames.example ");
      PacketSender2.getInstance().sendSelection(NetClient.state);
   }
}
