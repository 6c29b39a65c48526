/*
 * Opens the chat panel over the current scene and zeroes the unread counter when at least one tab
 * exists; otherwise it shows a message instead.
 */
package unnamed;

import main.GameCanvas;

public final class MessageInboxAction implements Action
{
    MessageInboxAction(BaseScreen baseScreen) {
    }

    public final void perform() {
        if (ChatPanel2.getInstance().tabs.size() > 0) {
            ChatPanel2.getInstance().show(GameCanvas.currentScene);
            BaseScreen.unreadCount = 0;
        }
        else {
            GameCanvas.showMessage("Không có tin nhắn đến");
        }
    }
}
