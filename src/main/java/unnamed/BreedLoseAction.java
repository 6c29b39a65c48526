/*
 * Dialog action after a failed breed: sends the session id through BreedScreen.goBack, then closes
 * the dialog.
 */
package unnamed;

import main.GameCanvas;

public final class BreedLoseAction implements Action{
 private BreedScreen screen;

    BreedLoseAction(BreedScreen breedScreen) {
    	this.screen = breedScreen;
    }

    public final void perform() {
        BreedScreen.goBack();
        GameCanvas.closeDialog();
    }
}
