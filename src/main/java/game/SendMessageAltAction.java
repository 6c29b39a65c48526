/*
 * Soft-key action given to tabs created by openTab; like SendMessageAction, it sends the typed
 * text.
 */
package game;

public final class SendMessageAltAction implements Actionable
{
    private ChatScreen2 chat;

    SendMessageAltAction(final ChatScreen2 chat) {
        this.chat = chat;
    }

    public final void execute() {
        this.chat.sendMessage();
    }
}
