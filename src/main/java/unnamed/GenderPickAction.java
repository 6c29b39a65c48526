/*
 * Shows the pause menu in mode 1 with two entries. Picking one writes "Nam" or "Nữ" into field 3
 * of the owning friend search screen.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class GenderPickAction implements Action
{
    final FriendSearchScreen owner;

    GenderPickAction(FriendSearchScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        final Vector<LabelItem> vector = new Vector<LabelItem>();
        vector.addElement(new LabelItem("Nam", new SelectMaleAction(this)));
        vector.addElement(new LabelItem("Nữ", new SelectFemaleAction(this)));
        GameCanvas.pauseMenu.showList(vector, 1);
    }
}
