/*
 * Leaves the chat panel for its parent screen through ChatPanel2.goBack.
 */
package unnamed;

public final class CloseMenuAction implements ActionListener {
  private ChatTabMenuAction menu;

  CloseMenuAction(ChatTabMenuAction menu) {
    this.menu = menu;
  }

  public final void perform() {
    this.menu.chatPanel.goBack();
  }
}
