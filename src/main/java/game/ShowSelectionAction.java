/*
 * Turns the item grid's selection highlight back on and sends nothing.
 */
package game;

public final class ShowSelectionAction implements Actionable {

    ShowSelectionAction(final FarmScreen screen) {
    }

    public final void execute() {
        ItemGridPanel.getInstance().showSelection = true;
    }
}
