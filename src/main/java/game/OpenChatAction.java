package game;

/// Action to open the chat input field.
public final class OpenChatAction implements Actionable {
    OpenChatAction(ChatScreen screen) {
    }

    public final void execute() {
        // Targets the static instance3; the constructor argument is ignored.
        ChatInput.getInstance().open(ChatScreen.instance3);
    }
}
