/*
 * A button action that clears the two-item pick and restores the full list.
 */
package unnamed;

public final class ReselectAction implements Action {
    private SelectMenu menu;

    ReselectAction(SelectMenu selectMenu) {
        this.menu = selectMenu;
    }

    @Override
    public final void perform() {
        this.menu.reset();
    }
}
