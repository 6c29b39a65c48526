/*
 * Fills the pause menu with a toggle that hides or shows the chat panel's user list, chosen from
 * its current showList flag, followed by the panel's message command.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class ChatMenu implements Action {
	
	
    final ChatPanel chatPanel;
	
    ChatMenu(ChatPanel panel) {
        this.chatPanel = panel;
    }

    public final void perform() {
        Vector items = new Vector();
        if(this.chatPanel.showList) {
            items.addElement(new LabelItem("ẩn danh sách", new HideListAction(this)));
        } else {
            items.addElement(new LabelItem("danh sách người chat", new ShowListAction(this)));
        }

        items.addElement(this.chatPanel.messageCommand);
        GameCanvas.pauseMenu.setItems(items, 0);
    }
}
