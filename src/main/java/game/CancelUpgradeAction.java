/*
 * Closes the upgrade choice dialog without sending any packet.
 */
package game;

import game.ui.main.GameCanvas;

public final class CancelUpgradeAction implements Actionable {

    CancelUpgradeAction(FactoryScreen factory) {
    }

    @Override
    public void execute() {
        GameCanvas.closeDialog();
    }
}
