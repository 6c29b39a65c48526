/*
 * Handles the confirm on the success message: backToMain sends the app data index, then the dialog
 * closes.
 */
package game;

import game.ui.main.GameCanvas;

public final class AcknowledgeWinAction implements Actionable {

    private HarvestResultScreen screen;

    AcknowledgeWinAction(HarvestResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        HarvestResultScreen.backToMain();
        GameCanvas.closeDialog();
    }
}
