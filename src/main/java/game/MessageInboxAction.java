package game;

import game.ui.main.GameCanvas;

/// "Tin nhắn": opens the private chat over the current scene.
public final class MessageInboxAction implements Actionable {
    MessageInboxAction(Screen screen) {
    }

    public final void execute() {
        // Opens the chat only when a tab exists, and only then clears the unread count.
        if (ChatScreen2.getInstance().tabs.size() > 0) {
            ChatScreen2.getInstance().show(GameCanvas.scene);
            Screen.unread = 0;
        } else {
            GameCanvas.showMessage("Không có tin nhắn đến");
        }
    }
}
