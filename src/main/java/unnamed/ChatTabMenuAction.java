/*
 * Builds the chat panel's Menu pop-up: a CloseTabAction entry, offered only when the selected tab
 * is not the first, Admin tab, and a CloseMenuAction entry.
 */
package unnamed;

import java.util.Vector;

public final class ChatTabMenuAction implements ActionListener {
  /**
   * Package-visible so the close actions reach the panel through this menu.
   */
  final ChatPanel2 chatPanel;

  ChatTabMenuAction(ChatPanel2 chatPanel) {
    this.chatPanel = chatPanel;
  }

  public final void perform() {
    Vector items = new Vector();
    if (this.chatPanel.selectedTab != 0) {
      items.addElement(new MenuItem("\u0110\u00f3ng tab", new CloseTabAction(this)));
    }

    items.addElement(new MenuItem("\u0110\u00f3ng", new CloseMenuAction(this)));
    main.GameCanvas.pauseMenu.showMenu(items, 0);
  }
}
