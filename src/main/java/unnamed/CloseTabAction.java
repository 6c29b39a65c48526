/*
 * Removes the selected tab; removeTab then clamps the selection and updates the strip.
 */
package unnamed;

public final class CloseTabAction implements ActionListener {
  private ChatTabMenuAction menu;

  CloseTabAction(ChatTabMenuAction menu) {
    this.menu = menu;
  }

  public final void perform() {
    this.menu.chatPanel.removeTab(this.menu.chatPanel.getTab(this.menu.chatPanel.selectedTab));
  }
}
