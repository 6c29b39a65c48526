/*
 * Shows a wait message and calls sendStart; the constructor argument is not kept.
 */
package unnamed;

import main.GameCanvas;

public final class UpdateAction2 implements Action
{
    UpdateAction2(TableOptionsAction tableOptionsAction) {
    }

    public final void perform() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender.getInstance().sendStart();
    }
}
