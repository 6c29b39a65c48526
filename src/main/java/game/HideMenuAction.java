/*
 * Closes the shared choice menu. The screen argument is ignored.
 */
package game;

public final class HideMenuAction implements Actionable {

    HideMenuAction(final FarmScreen screen) {
    }

    public final void execute() {
        ChoiceMenu.getInstance().close();
    }
}
