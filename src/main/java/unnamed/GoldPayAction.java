/*
 * Gold option of the upgrade dialog: sends sendTwoIntBytes(1, 0), then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

public final class GoldPayAction implements Action {

    GoldPayAction(FactoryScreen factoryScreen) {
    }

    public final void perform() {
        PacketSender.getInstance().sendTwoIntBytes(1, 0);
        GameCanvas.closeDialog();
    }

}
