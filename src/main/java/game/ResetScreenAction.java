package game;

import game.ui.main.GameCanvas;

public final class ResetScreenAction implements Actionable {
  ResetScreenAction(MessageHandler handler) {}
  
  public final void execute() {
    // The login screen is shown again before the dialog closes.
    GameCanvas.touchController.onShow();
    GameCanvas.closeDialog();
  }
}
