/*
 * Sends flag 2 to the server and then closes the current dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class Option2Action implements Actionable {
  Option2Action(MessageHandler handler) {}
  
  public final void execute() {
    PacketSender2.getInstance().sendFlag(2);
    GameCanvas.closeDialog();
  }
}
