/*
 * Menu soft key of the breed screen: opens the pause menu with one entry, the screen's
 * messageCommand, at index 0.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class BreedSelectAction implements Action {
    private BreedScreen screen;

    BreedSelectAction(BreedScreen breedScreen) {
    	this.screen = breedScreen;
    }

    public final void perform() {
      Vector options = new Vector();
      options.addElement(this.screen.messageCommand);
      GameCanvas.pauseMenu.open(options, 0);
    }
}
