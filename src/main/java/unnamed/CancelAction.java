/*
 * Dismisses the upgrade-payment dialog without sending anything; the screen argument is ignored.
 */
package unnamed;

import main.GameCanvas;

public final class CancelAction implements Action {

    CancelAction(FactoryScreen factoryScreen) {
    }

    public final void perform() {
        GameCanvas.closeDialog();
    }

}
