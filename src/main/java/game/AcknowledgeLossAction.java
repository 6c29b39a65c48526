/*
 * Handles the confirm on the failure message: backToMain sends the app data index, then the dialog
 * closes.
 */
package game;

import game.ui.main.GameCanvas;

public final class AcknowledgeLossAction implements Actionable {

    private HarvestResultScreen screen;

    AcknowledgeLossAction(HarvestResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        HarvestResultScreen.backToMain();
        GameCanvas.closeDialog();
    }
}
