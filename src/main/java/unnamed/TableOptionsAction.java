/*
 * Shows the pause menu in mode 0 with three entries: the shared auto-find item, a new update entry
 * and the owner's message command.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class TableOptionsAction implements Action
{
    private TableListScreen owner;

    TableOptionsAction(TableListScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        final Vector<LabelItem> vector = new Vector<LabelItem>();
        vector.addElement(TableListScreen.autoFindItem);
        vector.addElement(new LabelItem("Cập nhật", new UpdateAction2(this)));
        vector.addElement(this.owner.messageCommand);
        GameCanvas.pauseMenu.showList(vector, 0);
    }
}
