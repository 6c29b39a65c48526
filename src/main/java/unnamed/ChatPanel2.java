/*
 * Runs a single multi-tab chat screen drawn over a parent screen, with one input field whose text
 * is saved into and restored from each tab. Incoming messages go through addMessage, which finds
 * or creates the tab for a user id and appends "name: text". sendMessage posts the typed text with
 * the selected tab's id through PacketSender and echoes it locally. Every change of tab calls
 * saveInput first, then changes selectedTab, then calls refresh, which loads the new tab's
 * commands and text and keeps ChatTabDrawer's selected index and label in step.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.NuoiThuMidlet;

public final class ChatPanel2 extends BaseScreen {
  /**
   * ChatTab objects in display order; ChatTabDrawer draws tab i at position i, so selectedTab
   * doubles as the drawer's selected index.
   */
  public Vector tabs = new Vector();
  /**
   * Set by show; draw, update and goBack dereference it, so show must run before any of them.
   */
  private BaseScreen parentScreen;
  public int selectedTab;
  /**
   * The one text field shared by all tabs; the per-tab text lives in each tab's placeholder and is
   * swapped in by refresh.
   */
  private Account inputField;
  private static ChatPanel2 instance;
  /**
   * Copied from the selected tab's hasIcon; it decides whether the field is drawn, updated and
   * given keys.
   */
  private boolean inputVisible = true;
  boolean ready;
  /**
   * Gap between the chat box and the screen edges, 20 after cinitclone and 0 after clears; the
   * constructor reads both, so cinitclone must run before getInstance creates the panel.
   */
  public static int marginX;
  public static int marginY;

  static {
    Static.regClass(24);
    cinitclone();
  }

  public static void cinitclone() {
    marginX = 20;
    marginY = 20;
  }

  /**
   * Builds the panel lazily on first use; after clears the next call builds a new one with only
   * the Admin tab.
   */
  public static ChatPanel2 getInstance() {
    if (instance == null) {
      instance = new ChatPanel2();
    }
    return instance;
  }

  /**
   * Selects the last tab and sizes the drawer to the screen minus both margins, e.g. 240 wide with
   * marginX 20 gives 200, passing the tab count as its focus index.
   */
  public final void show(BaseScreen parentScreen) {
    this.parentScreen = parentScreen;
    if (this.tabs.size() > 0) {
      // Stores the old tab's typed text before selectedTab moves, or it would be lost.
      this.saveInput();
      getInstance().selectedTab = getInstance().tabs.size() - 1;
      ChatTabDrawer.getInstance().setup(this.getTab(this.selectedTab).label, main.GameCanvas.screenWidth - (marginX << 1), main.GameCanvas.screenHeight - (marginY << 1), this.tabs.size());
      // setup resets the drawer's index to 0, so the real selection is copied back afterwards.
      ChatTabDrawer.getInstance().itemCount = this.selectedTab;
      getInstance().refresh();
      this.inputVisible = this.getTab(this.selectedTab).hasIcon;
    }

    super.enter();
  }

  /**
   * Lays the field out along the bottom of the box, 30 px narrower than it and limited to 40
   * characters. It then inserts a fixed Admin tab with id -9999 while tabs is empty, so that tab
   * is always at index 0.
   */
  public ChatPanel2() {
    this.inputField = new Account();
    this.inputField.x = marginX + 5;
    this.inputField.y = main.GameCanvas.screenHeight - BaseScreen.titleHeight - marginY - 7;
    this.inputField.width = main.GameCanvas.screenWidth - (marginX << 1) - 30;
    this.inputField.height = BaseScreen.titleHeight + 2;
    this.inputField.visible = true;
    this.inputField.setMaxLength(40);
    this.selectedTab = 0;
    this.leftCommand = new MenuItem("Menu", new ChatTabMenuAction(this));
    ChatTab chatTab = new ChatTab("Admin", -9999, (MenuItem) null, (String) null, false);
    this.insertTab(chatTab);
    this.refresh();
  }

  public final void goBack() {
    this.parentScreen.enter();
  }

  /**
   * Does nothing with no tabs; the drawer label is only updated while this screen is current,
   * because show sets it up otherwise.
   */
  private void refresh() {
    if (this.tabs.size() == 0) {
      return;
    } else {
      this.getTab(this.selectedTab);
      this.centerCommand = this.getTab(this.selectedTab).centerCommand;
      this.rightCommand = this.getTab(this.selectedTab).rightCommand;
      this.inputField.setText(this.getTab(this.selectedTab).placeholder);
      this.inputVisible = this.getTab(this.selectedTab).hasIcon;
      this.getTab(this.selectedTab).reset();
      if (main.GameCanvas.currentScene == this) {
        ChatTabDrawer.getInstance().updateLabel(this.getTab(this.selectedTab).label, this.selectedTab);
      }
    }
  }

  /**
   * getTab gives null past the end, so this needs at least one tab and a valid selectedTab.
   */
  private void saveInput() {
    this.getTab(this.selectedTab).placeholder = this.inputField.getText();
  }

  /**
   * Creates a missing tab with a Chat command tied to ChatSendAction but leaves the selection
   * alone, so a message to a hidden tab does not switch view.
   */
  public final void addMessage(int userId, String username, String message) {
    ChatTab chatTab;
    if ((chatTab = this.findTab(userId)) == null) {
      chatTab = new ChatTab(username, userId, new MenuItem("Chat", new ChatSendAction(this)), this.inputField.accountId, true);
      this.insertTab(chatTab);
    }

    String text = message;
    String sender = username;
    ChatTab target = chatTab;
    chatTab.appendText(new StringBuffer(String.valueOf(sender)).append(": ").append(text).toString());
  }

  public final void addTab(ChatTab tab) {
    this.insertTab(tab);
  }

  /**
   * Ignores an empty field; otherwise sends, clears the field and echoes the line with the
   * session's own username, e.g. "me: hi".
   */
  protected final void sendMessage() {
    if (this.inputField.getText().equals("")) {
      return;
    } else {
      ChatTab chatTab = this.getTab(this.selectedTab);
      String message = this.inputField.getText();
      PacketSender.getInstance().sendIntString(chatTab.id, message);
      this.inputField.setText("");
      chatTab.appendText(new StringBuffer(String.valueOf(NuoiThuMidlet.sessionData.username)).append(": ").append(message).toString());
    }
  }

  /**
   * Linear search that returns the first tab whose id matches, or null.
   */
  public final ChatTab findTab(int id) {
    int size = this.tabs.size();

    for (int i = 0; i < size; ++i) {
      if (((ChatTab) this.tabs.elementAt(i)).id == id) {
        return (ChatTab) this.tabs.elementAt(i);
      }
    }

    return null;
  }

  /**
   * An index at or past the size yields null; a negative one reaches Vector.elementAt and throws.
   */
  public final ChatTab getTab(int index) {
    return index < this.tabs.size() ? (ChatTab) this.tabs.elementAt(index) : null;
  }

  public final void draw(Graphics g) {
    this.parentScreen.draw(g);
    // Drops any translation left by the parent so the tab strip is painted in screen coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    ChatTabDrawer.getInstance().paintTabs(g);
    // Moves the origin inside the box, 22 px down to clear the tab strip.
    g.translate(marginX, marginY + 22);
    ChatTab currentTab;
    if ((currentTab = this.getTab(this.selectedTab)) != null) {

      if (currentTab.unread > 0) {
        ScrollBarIndicator.getInstance().draw(g, main.GameCanvas.screenWidth - 48, 0);
      }

      g.setClip(0, 0, main.GameCanvas.screenWidth - (marginX << 1), main.GameCanvas.screenHeight - (marginY << 1) - 26);
      // ChatTab.scrollY is static, so every tab shares one scroll position.
      g.translate(0, -ChatTab.scrollY);
      int startLine;
      if ((startLine = ChatTab.scrollY / currentTab.lineHeight) < 0) {
        startLine = 0;
      }

      currentTab.contentHeight = main.GameCanvas.screenHeight - (marginY << 1) - 54;
      int endLine;
      if ((endLine = startLine + currentTab.contentHeight / currentTab.lineHeight + 1) > currentTab.lines.size()) {
        endLine = currentTab.lines.size();
      }

      for (int line = startLine; line < endLine; ++line) {
        TextUtil.drawTextOutlined(g, (String) currentTab.lines.elementAt(line), 10, 5 + line * currentTab.lineHeight, 16777215, 0);
      }

      if (this.inputVisible) {
        // The field is placed in screen coordinates, so the scroll translation is removed first.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        this.inputField.y = main.GameCanvas.screenHeight - BaseScreen.titleHeight - marginY - 7;
        this.inputField.draw(g);
      }
    }

    super.draw(g);
  }

  /**
   * Saves the text, selects the first tab and refreshes both the screen and that tab.
   */
  public final void resetSelection(int index) {
    this.saveInput();
    this.selectedTab = 0;
    if (this.selectedTab < 0) {
      this.selectedTab = this.tabs.size() - 1;
    } else if (this.selectedTab >= this.tabs.size()) {
      this.selectedTab = 0;
    }

    this.refresh();
    this.getTab(this.selectedTab).refresh();
  }

  /**
   * Key -3 steps to the previous tab and -4 to the next, wrapping at both ends, e.g. with 3 tabs,
   * -3 on index 0 selects 2. Every key then also reaches the field (when visible) and the base
   * screen.
   */
  public final void onKey(int key) {
    if (key == -3) {
      this.saveInput();
      --this.selectedTab;
      if (this.selectedTab < 0) {
        this.selectedTab = this.tabs.size() - 1;
      }

      this.refresh();
      this.getTab(this.selectedTab).refresh();
    }

    if (key == -4) {
      this.saveInput();
      ++this.selectedTab;
      if (this.selectedTab >= this.tabs.size()) {
        this.selectedTab = 0;
      }

      this.refresh();
      this.getTab(this.selectedTab).refresh();
    }

    if (this.inputVisible) {
      this.inputField.onKey(key);
    }

    super.onKey(key);
  }

  /**
   * Polled while keys are held, so each call scrolls by one step for as long as the key stays
   * down.
   */
  public final void handleKeys() {
    if (main.GameCanvas.keysHeld[2]) {
      this.getTab(this.selectedTab).scroll(-1);
    }

    if (main.GameCanvas.keysHeld[8]) {
      this.getTab(this.selectedTab).scroll(1);
    }

    super.handleKeys();
  }

  /**
   * The parent keeps updating beneath the chat box.
   */
  public final void update() {
    if (this.inputVisible) {
      this.inputField.update();
    }

    this.parentScreen.update();
  }

  /**
   * If the removed tab was the last one, the selection falls back by one, e.g. index 3 of 4
   * becomes 2.
   */
  public final void removeTab(ChatTab tab) {
    this.tabs.removeElement(tab);
    if (this.selectedTab >= this.tabs.size()) {
      this.selectedTab = this.tabs.size() - 1;
    }

    ChatTabDrawer.getInstance().itemCount = this.selectedTab;
    ChatTabDrawer.getInstance().setFocusIndex(this.tabs.size());
    this.refresh();
  }

  /**
   * Like addMessage but uses MessageSendAction, and then selects the tab by reference.
   */
  public final void openTab(int userId, String username) {
    ChatTab chatTab;
    if ((chatTab = this.findTab(userId)) == null) {
      chatTab = new ChatTab(username, userId, new MenuItem("Chat", new MessageSendAction(this)), this.inputField.accountId, true);
      this.insertTab(chatTab);
    }

    this.saveInput();
    int size = this.tabs.size();

    for (int i = 0; i < size; ++i) {
      if (this.tabs.elementAt(i) == chatTab) {
        this.selectedTab = i;
      }
    }

    this.refresh();
  }

  /**
   * The drawer count is only pushed while this screen is current; show passes the count otherwise.
   */
  private void insertTab(ChatTab tab) {
    this.tabs.addElement(tab);
    if (main.GameCanvas.currentScene == this) {
      ChatTabDrawer.getInstance().setFocusIndex(this.tabs.size());
    }
  }

  public static void clears() {
    instance = null;
    marginX = 0;
    marginY = 0;
  }
}
