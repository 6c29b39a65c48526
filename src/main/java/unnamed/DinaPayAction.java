/*
 * Dina option of the upgrade dialog: sends sendTwoIntBytes(1, 1), then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

public final class DinaPayAction implements Action {

    DinaPayAction(FactoryScreen factoryScreen) {
    }

    public final void perform() {
        PacketSender.getInstance().sendTwoIntBytes(1, 1);
        GameCanvas.closeDialog();
    }

}
