/*
 * Closes the shared choice menu and does nothing else.
 */
package game;

public final class CloseChoiceAction implements Actionable {

    CloseChoiceAction(final ItemChoiceAction parent) {
    }

    public final void execute() {
        ChoiceMenu.getInstance().close();
    }
}
