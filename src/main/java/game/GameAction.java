/*
 * Opens the mini-game menu: each call to execute collects six buttons from the farm screen into a
 * new list and hands it to the shared overlay.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

/**
 * "Game": the mini-game menu.
 */
public final class GameAction implements Actionable {
    private FarmScreen screen;

    GameAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // A new list is built on each call, so the buttons are fetched from the screen again every
        // time the menu opens.
        Vector items = new Vector();
        items.addElement(FarmScreen.getLearnButton(this.screen));
        items.addElement(FarmScreen.getSpinButton(this.screen));
        items.addElement(FarmScreen.getAttackButton(this.screen));
        items.addElement(FarmScreen.getPetButton(this.screen));
        items.addElement(FarmScreen.getTravelButton(this.screen));
        items.addElement(FarmScreen.getWorkButton(this.screen));
        GameCanvas.overlay.showList(items, 0);
    }
}
