/*
 * Clears GameCanvas.activePopup without touching the dialog's waiting flag.
 */
package main;

import unnamed.Action;

public final class ClearPopupAction implements Action {
    ClearPopupAction() {
    }
    
    public final void perform() {
        GameCanvas.activePopup = null;
    }
}
