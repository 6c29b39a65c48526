/*
 * Dismisses whatever popup is active by clearing GameCanvas.activePopup only.
 */
package main;

import unnamed.Action;

public final class ClearDialogAction implements Action {
    ClearDialogAction() {
    }
    
    public final void perform() {
    	GameCanvas.activePopup = null;
    }
}
