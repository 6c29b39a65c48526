/*
 * Acts on a chosen grid item. Index 4 opens an animal picker listing the screen's pets, index 5
 * opens the breed picker, and any other index only closes the grid. The grid's selection highlight
 * is turned on in every case.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

public final class ItemChoiceAction implements Actionable {

    /**
     * Package-visible so the animal-choice action can read the owner id from this screen.
     */
    final FarmScreen screen;

    private final BaseItemPanel item;

    ItemChoiceAction(FarmScreen screen, BaseItemPanel item) {
        this.screen = screen;
        this.item = item;
    }

    public final void execute() {
        ItemGridPanel.getInstance().close();
        if (this.item.index == 4) {
            final ActionLabel label = new ActionLabel("Đóng", new CloseChoiceAction(this));
            final ActionLabel label2 = new ActionLabel("Chọn", new ChooseAnimalAction(this, this.item));
            final Vector vector = new Vector();
            // Pets are copied into a new vector that is handed to the menu.
            for (int i = 0; i < this.screen.pets.size(); ++i) {
                vector.addElement(this.screen.pets.elementAt(i));
            }
            ChoiceMenu.getInstance().open("Chọn thú", 160, GameCanvas.screenHeight - 60, null, label2, label);
            ChoiceMenu.getInstance().setItems(vector);
        } else if (this.item.index == 5) {
            this.screen.showBreedPicker();
        }
        ItemGridPanel.getInstance().showSelection = true;
    }
}
