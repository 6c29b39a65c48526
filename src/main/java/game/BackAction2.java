/*
 * Closes the canvas's current dialog; the handler argument is ignored.
 */
package game;

import game.ui.main.GameCanvas;

public final class BackAction2 implements Actionable {
  BackAction2(MessageHandler handler) {}
  
  public final void execute() {
    GameCanvas.closeDialog();
  }
}
