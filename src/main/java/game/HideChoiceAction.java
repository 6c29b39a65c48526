/*
 * Closes the shared choice menu. The screen argument is ignored.
 */
package game;

public final class HideChoiceAction implements Actionable {

    HideChoiceAction(final FarmScreen screen) {
    }

    public final void execute() {
        ChoiceMenu.getInstance().close();
    }
}
