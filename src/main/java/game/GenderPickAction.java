package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

/// "Chọn" on the gender field of the friend search and profile forms: a two-entry menu.
public final class GenderPickAction implements Actionable {
    final InputField field;

    GenderPickAction(InputField field) {
        this.field = field;
    }

    /**
     * Each entry writes its value into the gender field.
     */
    public final void execute() {
        final Vector items = new Vector();
        items.addElement(new ActionLabel("Nam", new GenderValueAction(this, "Nam")));
        items.addElement(new ActionLabel("Nữ", new GenderValueAction(this, "Nữ")));
        GameCanvas.overlay.open(items, 1);
    }
}
