/*
 * Action behind showMessage's OK button: clears activeView and nothing else.
 */
package game.ui.main;

import game.Actionable;

public final class OkDismissAction implements Actionable {
    OkDismissAction() {
    }

    public final void execute() {
        GameCanvas.activeView = null;
    }
}
