/*
 * Menu action that leaves the chat window by returning to the screen shown before it.
 */
package game;

public final class CloseChatAction2 implements Actionable
{
    private ChatTabMenu menu;

    CloseChatAction2(final ChatTabMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.owner.goBack();
    }
}
