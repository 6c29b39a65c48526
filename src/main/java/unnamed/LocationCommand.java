/*
 * Shows a wait dialog, then sends a slot-update sentinel request with -1.
 */
package unnamed;

import main.GameCanvas;

public final class LocationCommand implements Action {
    LocationCommand(ShopMenuCommand parent) {
    }

    @Override
    public final void run() {
        GameCanvas.showWaitDialog("Xin chờ");
        PacketSender.getInstance().sendSlotUpdateSentinel(-1);
    }
}
