/*
 * Action that closes the current GameCanvas dialog; TextPopup uses it for its close button.
 */
package game;

import game.ui.main.GameCanvas;

public final class CloseAction2 implements Actionable {

    CloseAction2(TextPopup screen) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
