/*
 * Forwards the Chat command given to tabs opened by openTab to ChatPanel2.sendMessage.
 */
package unnamed;

public final class MessageSendAction implements ActionListener {
  private ChatPanel2 chatPanel;

  MessageSendAction(ChatPanel2 chatPanel) {
    this.chatPanel = chatPanel;
  }

  public final void perform() {
    this.chatPanel.sendMessage();
  }
}
