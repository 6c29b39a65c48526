/*
 * Closes the current dialog and turns off grid editing without sending anything.
 */
package game;

import game.ui.main.GameCanvas;

public final class CancelEditAction implements Actionable {

    CancelEditAction(final FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
        ItemGridPanel.getInstance().setEditing(false);
    }
}
