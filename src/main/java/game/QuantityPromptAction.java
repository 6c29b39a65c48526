/*
 * Opens the world text prompt for a quantity, with a confirm action that sends the item. It then
 * makes that prompt the active view.
 */
package game;

import game.ui.main.GameCanvas;

public final class QuantityPromptAction implements Actionable {

    private final BaseItemPanel item;

    QuantityPromptAction(FarmScreen screen, BaseItemPanel item) {
        this.item = item;
    }

    public final void execute() {
        GameCanvas.world.show("Nhập vào số lượng", new QuantityConfirmAction(this, this.item), 1);
        GameCanvas.activeView = GameCanvas.world;
    }
}
