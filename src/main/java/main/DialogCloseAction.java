/*
 * Closes the shared dialog through GameCanvas.closeDialog, also resetting waiting.
 */
package main;

import unnamed.Action;

public final class DialogCloseAction implements Action {
    DialogCloseAction() {
    }
    
    public final void perform() {
        GameCanvas.closeDialog();
    }
}
