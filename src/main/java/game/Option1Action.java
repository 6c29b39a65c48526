/*
 * Sends flag 1 to the server and then closes the current dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class Option1Action implements Actionable {
  Option1Action(MessageHandler handler) {}
  
  public final void execute() {
    PacketSender2.getInstance().sendFlag(1);
    GameCanvas.closeDialog();
  }
}
