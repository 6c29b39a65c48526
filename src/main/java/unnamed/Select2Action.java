/*
 * A button action that adds the highlighted item as the second pick, shows only the two picks, and
 * puts the InfoAction button in the center.
 */
package unnamed;

public final class Select2Action implements Action {
    private SelectMenu menu;

    Select2Action(SelectMenu selectMenu) {
        this.menu = selectMenu;
    }

    @Override
    public final void perform() {
        FarmAnimal animal = (FarmAnimal)this.menu.getCurrent();
        this.menu.selected.addElement(animal);
        SelectMenu.setItemsOf(this.menu, this.menu.selected);
        this.menu.centerCommand = this.menu.backButton;
        this.menu.updateScroll2();
    }
}
