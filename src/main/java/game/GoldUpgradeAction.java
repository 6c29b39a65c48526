/*
 * Gold choice of the upgrade dialog: sends the pair (1, 0), then closes the dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class GoldUpgradeAction implements Actionable {

    GoldUpgradeAction(FactoryScreen factory) {
    }

    @Override
    public void execute() {
        PacketSender2.getInstance().sendIntPair(1, 0);
        GameCanvas.closeDialog();
    }
}
