/*
 * Button action that hides the shared dialog and clears activeView.
 */
package game.ui.main;

import game.Actionable;

public final class CloseDialogAction implements Actionable {
    CloseDialogAction() {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
