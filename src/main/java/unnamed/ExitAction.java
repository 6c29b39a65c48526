/*
 * Action that closes the open dialog through GameCanvas; the popup argument is not kept.
 */
package unnamed;

import main.GameCanvas;

public final class ExitAction implements Action
{
	ExitAction(TextPopup popup) {}

  public final void run() {
    GameCanvas.closeDialog();
  }
}
