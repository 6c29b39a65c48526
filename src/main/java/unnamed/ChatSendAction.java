/*
 * Forwards the Chat command given to tabs made by addMessage to ChatPanel2.sendMessage.
 */
package unnamed;

public final class ChatSendAction implements ActionListener {
  private ChatPanel2 chatPanel;

  ChatSendAction(ChatPanel2 chatPanel) {
    this.chatPanel = chatPanel;
  }

  public final void perform() {
    this.chatPanel.sendMessage();
  }
}
