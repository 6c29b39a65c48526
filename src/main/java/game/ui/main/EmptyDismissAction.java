/*
 * Clears activeView only, leaving dialog visibility untouched; used by showOptions.
 */
package game.ui.main;

import game.Actionable;

public final class EmptyDismissAction implements Actionable {
    EmptyDismissAction() {
    }

    public final void execute() {
        GameCanvas.activeView = null;
    }
}
