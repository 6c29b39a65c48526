/*
 * Soft-key action that sends the chat window's typed text to the current tab.
 */
package game;

public final class SendMessageAction implements Actionable
{
    private ChatScreen2 chat;

    SendMessageAction(final ChatScreen2 chat) {
        this.chat = chat;
    }

    public final void execute() {
        this.chat.sendMessage();
    }
}
