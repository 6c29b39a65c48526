/*
 * Dina choice of the upgrade dialog: sends the pair (1, 1), then closes the dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class DinaUpgradeAction implements Actionable {

    DinaUpgradeAction(FactoryScreen factory) {
    }

    @Override
    public void execute() {
        PacketSender2.getInstance().sendIntPair(1, 1);
        GameCanvas.closeDialog();
    }
}
