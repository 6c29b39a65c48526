/*
 * Shows a wait dialog, then asks for automatic table finding for TableListScreen.gameType.
 */
package unnamed;

import main.GameCanvas;

public final class FindTableAction implements Action
{
    FindTableAction() {
    }

    public final void perform() {
        GameCanvas.showWaitDialog("Xin chờ");
        PacketSender.getInstance().sendAutoFind(TableListScreen.gameType);
    }
}
