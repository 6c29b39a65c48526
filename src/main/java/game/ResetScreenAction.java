package game;

import game.ui.main.GameCanvas;

public final class ResetScreenAction implements Actionable {
  ResetScreenAction(MessageHandler handler) {}
  
  public final void execute() {
    // Touch state is cleared before the dialog closes.
    GameCanvas.touchController.reset();
    GameCanvas.closeDialog();
  }
}
