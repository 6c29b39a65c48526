/*
 * A button action that records the first pick and sets up the second.
 */
package unnamed;

import main.GameCanvas;

public final class Select1Action implements Action {
    private SelectMenu menu;

    Select1Action(SelectMenu selectMenu) {
        this.menu = selectMenu;
    }

    @Override
    public final void perform() {
        this.menu.selectedIndex2 = this.menu.selectedIndex;
        // Moves the cursor off the picked item: to 0, or to 1 when the pick was item 0.
        this.menu.setSelectedIndex(0);
        GameCanvas.scroller.setIndex(0);
        if (this.menu.selectedIndex2 == 0) {
            this.menu.setSelectedIndex(1);
            GameCanvas.scroller.setIndex(1);
        }
        FarmAnimal animal = (FarmAnimal) SelectMenu.getItems(this.menu).elementAt(this.menu.selectedIndex2);
        this.menu.selected.addElement(animal);
        // Switches the center command to the second pick and offers reselect on the left.
        this.menu.centerCommand = this.menu.select2Button;
        this.menu.leftCommand = this.menu.reselectButton;
    }
}
