/*
 * Sends the item's index as a short value and closes the dialog. It then turns the grid's
 * selection highlight back on.
 */
package game;

import game.ui.main.GameCanvas;

public final class UseItemAction implements Actionable {

    private final BaseItemPanel item;

    UseItemAction(FarmScreen screen, BaseItemPanel item) {
        this.item = item;
    }

    public final void execute() {
        PacketSender2.getInstance().sendShortValue(this.item.index);
        GameCanvas.closeDialog();
        ItemGridPanel.getInstance().showSelection = true;
    }
}
