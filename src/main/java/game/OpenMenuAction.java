/*
 * Serves as the result screen's Menu command. It opens GameCanvas.overlay with a vector built anew
 * on each run.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

public final class OpenMenuAction implements Actionable {

    private HarvestResultScreen screen;

    OpenMenuAction(HarvestResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        // The overlay lists only the screen's message item (backCommand).
        Vector items = new Vector();
        items.addElement(this.screen.backCommand);
        GameCanvas.overlay.show(items, 0);
    }
}
