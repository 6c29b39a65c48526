/*
 * Arms the shared chat input with the chat panel as its listener and shows the input.
 */
package unnamed;

public final class OpenChatAction implements Action {

    OpenChatAction(ChatPanel panel) {
    }

    public final void perform() {
        ChatInput.getInstance().setListener(ChatPanel.instance5);
    }
}
