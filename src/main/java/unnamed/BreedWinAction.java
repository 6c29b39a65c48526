/*
 * Dialog action after a successful breed: sends the session id through BreedScreen.goBack, then
 * closes the dialog.
 */
package unnamed;

import main.GameCanvas;

public final class BreedWinAction implements Action{
 private BreedScreen screen;

    BreedWinAction(BreedScreen breedScreen) {
    	this.screen = breedScreen;
    }

    public final void perform() {
        BreedScreen.goBack();
        GameCanvas.closeDialog();
      }
}
