/*
 * Turns off the chat panel's user list; draw widens the message area on its next pass.
 */
package unnamed;

public final class HideListAction implements Action {
    private ChatMenu menu;

    HideListAction(ChatMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.chatPanel.showList = false;
    }
}
