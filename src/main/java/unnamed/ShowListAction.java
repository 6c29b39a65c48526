/*
 * Turns the chat panel's user list back on; draw narrows the message area to make room.
 */
package unnamed;

public final class ShowListAction implements Action {
    private ChatMenu menu;

    ShowListAction(ChatMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.chatPanel.showList = true;
    }
}
