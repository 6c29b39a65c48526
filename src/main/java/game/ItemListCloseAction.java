/*
 * Action for an item list screen's close button; executing it calls close on that screen.
 */
package game;

public final class ItemListCloseAction implements Actionable {

    private ItemListScreen owner;

    ItemListCloseAction(ItemListScreen i) {
        owner = i;
    }

    public final void execute() {
        owner.close();
    }
}
