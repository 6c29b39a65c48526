/*
 * Keeps a list of chat tabs found by numeric id and draws them as a window over the screen that
 * was showing before it. Incoming lines go through addMessage, which finds or creates the tab for
 * the id, and typed text is sent with the current tab's id. One input field serves all tabs, so
 * every tab change saves the field into the old tab and refreshTab loads the new tab's text and
 * soft keys. The tab strip is drawn by the WidgetPainter singleton, whose cursor and tab count are
 * kept in step here.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// --- UI: chat window ---
public final class ChatScreen2 extends Screen
{
    public Vector tabs;
    /**
     * Drawn and updated underneath this screen each frame and shown again by goBack; show sets it,
     * so paint, update and goBack rely on show having run.
     */
    private Screen previousScreen;
    /**
     * Index into tabs; key handling and switchTab wrap it at both ends.
     */
    public int currentTab;
    private InputField inputBox;
    private static ChatScreen2 instance;
    /**
     * Mirrors the current tab's scrollable flag; while false the field is not drawn, updated or
     * given keys.
     */
    private boolean showInput;
    boolean dirty;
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

    public ChatScreen2() {
        tabs = new Vector<Object>();
        showInput = true;
        inputBox = new InputField();
        inputBox.x = ChatScreen2.marginX + 5;
        // Sits above the soft keys inside the bottom margin. For example, a height of 320 with
        // titleHeight 20 gives 320 - 20 - 20 - 7 = 273. paint sets the same value again every
        // frame.
        inputBox.y = GameCanvas.screenHeight - Screen.titleHeight - ChatScreen2.marginY - 7;
        // For example, width 240 with marginX 20 gives 240 - 40 - 30 = 170.
        inputBox.width = GameCanvas.screenWidth - (ChatScreen2.marginX << 1) - 30;
        inputBox.height = Screen.titleHeight + 2;
        inputBox.focused = true;
        inputBox.setMaxLength(40);
        this.currentTab = 0;
        this.leftCommand = new ActionLabel("Menu", new ChatTabMenu(this));
        // The first tab uses -9999 where other tabs get a conversation id, and has no commands.
        this.insertTab(new ChatTab("Admin", -9999, null, null, false));
        this.refreshTab();
    }

    public static ChatScreen2 getInstance() {
        if (ChatScreen2.instance == null) {
            ChatScreen2.instance = new ChatScreen2();
        }
        return ChatScreen2.instance;
    }

    /**
     * Always selects the last tab, the most recently appended, after saving the field into the old
     * one. setup resets the painter's cursor to 0, so the cursor is set again right after it.
     */
    public final void show(final Screen previousScreen) {
        this.previousScreen = previousScreen;
        if (this.tabs.size() > 0) {
            this.saveInput();
            getInstance().currentTab = getInstance().tabs.size() - 1;
            WidgetPainter.getInstance().setup(getTab(this.currentTab).title, GameCanvas.screenWidth - (ChatScreen2.marginX << 1), GameCanvas.screenHeight - (ChatScreen2.marginY << 1), this.tabs.size());
            WidgetPainter.getInstance().cursor = this.currentTab;
            getInstance().refreshTab();
            this.showInput = this.getTab(this.currentTab).scrollable;
        }
        super.onShow();
    }

    public final void goBack() {
        this.previousScreen.onShow();
    }

    /**
     * Copies the current tab into the shared parts: its left command becomes the centre soft key,
     * its right command the right one, and its saved text fills the field. The painter's title is
     * only updated while this screen is the scene.
     */
    private void refreshTab() {
        if (this.tabs.size() == 0) {
            return;
        }
        final ChatTab tab = this.getTab(this.currentTab);
        this.centerCommand = this.getTab(this.currentTab).leftCommand;
        this.rightCommand = this.getTab(this.currentTab).rightCommand;
        this.inputBox.setText(this.getTab(this.currentTab).text);
        this.showInput = this.getTab(this.currentTab).scrollable;
        this.getTab(this.currentTab).reset();
        if (GameCanvas.scene == this) {
            WidgetPainter.getInstance().updateText(this.getTab(this.currentTab).title, this.currentTab);
        }
    }

    /**
     * Must run before currentTab changes, or the typed text would be stored in the newly chosen
     * tab.
     */
    private void saveInput() {
        this.getTab(this.currentTab).text = this.inputBox.getText();
    }

    /**
     * An unknown id gets a new tab at the end whose Chat key sends through SendMessageAction. For
     * example, addMessage(7, "A", "hi") adds the line "A: hi" to the tab with id 7.
     */
    public final void addMessage(final int id, final String name, final String text) {
        ChatTab addTab;
        if ((addTab = this.findTab(id)) == null) {
            addTab = new ChatTab(name, id, new ActionLabel("Chat", new SendMessageAction(this)), this.inputBox.command, true);
            this.insertTab(addTab);
        }
        addTab.addText(name + ": " + text);
    }

    public final void addTab(final ChatTab chatTab) {
        this.insertTab(chatTab);
    }

    /**
     * An empty field sends nothing. Otherwise the text goes out with the tab's id, the field is
     * cleared, and the line is added locally under appData.displayName.
     */
    protected final void sendMessage() {
        if (this.inputBox.getText().equals("")) {
            return;
        }
        final ChatTab tab = this.getTab(this.currentTab);
        final String text = this.inputBox.getText();
        PacketSender2.getInstance().sendIdName(tab.style, text);
        this.inputBox.setText("");
        tab.addText(NuoiThuMidlet.appData.displayName + ": " + text);
    }

    /**
     * Linear search by id; the first match wins, and null tells callers to create a tab.
     */
    public final ChatTab findTab(final int id) {
        for (int size = this.tabs.size(), i = 0; i < size; ++i) {
            if (((ChatTab)this.tabs.elementAt(i)).style == id) {
                return (ChatTab)this.tabs.elementAt(i);
            }
        }
        return null;
    }

    public final ChatTab getTab(final int index) {
        if (index < this.tabs.size()) {
            return (ChatTab)this.tabs.elementAt(index);
        }
        return null;
    }

    public final void paint(final Graphics graphics) {
        this.previousScreen.paint(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        WidgetPainter.getInstance().paint(graphics);
        graphics.translate(ChatScreen2.marginX, ChatScreen2.marginY + 22);
        final ChatTab tab = this.getTab(this.currentTab);
        if (tab != null) {
            if (tab.maxOffset > 0) {
                BadgeRenderer.getInstance().draw(graphics, GameCanvas.screenWidth - 48, 0);
            }
            graphics.setClip(0, 0, GameCanvas.screenWidth - (ChatScreen2.marginX << 1), GameCanvas.screenHeight - (ChatScreen2.marginY << 1) - 26);
            // Moving the origin up by the shared scroll position lets each line keep its
            // unscrolled y of line * lineHeight + 5.
            graphics.translate(0, -ChatTab.scrollPos);
            int firstLine;
            // Only visible lines are drawn. For example, scrollPos 45 and lineHeight 15 give
            // firstLine 3; with a screen height of 320 and marginY 20 the view is 226, so lastLine
            // is 3 + 226 / 15 + 1 = 19, capped at the line count.
            if ((firstLine = ChatTab.scrollPos / tab.lineHeight) < 0) {
                firstLine = 0;
            }
            tab.height = GameCanvas.screenHeight - (ChatScreen2.marginY << 1) - 54;
            int lastLine;
            if ((lastLine = firstLine + tab.height / tab.lineHeight + 1) > tab.lines.size()) {
                lastLine = tab.lines.size();
            }
            for (int line = firstLine; line < lastLine; ++line) {
                TextRenderer.drawOutlined(graphics, (String)tab.lines.elementAt(line), 10, line * tab.lineHeight + 5, 16777215, 0);
            }
            if (this.showInput) {
                graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
                this.inputBox.y = GameCanvas.screenHeight - Screen.titleHeight - ChatScreen2.marginY - 7;
                this.inputBox.draw(graphics);
            }
        }
        super.paint(graphics);
    }

    /**
     * Out-of-range indexes wrap: -1 picks the last tab and tabs.size() picks the first.
     */
    public final void switchTab(final int currentTab) {
        this.saveInput();
        this.currentTab = currentTab;
        if (this.currentTab < 0) {
            this.currentTab = this.tabs.size() - 1;
        }
        else if (this.currentTab >= this.tabs.size()) {
            this.currentTab = 0;
        }
        this.refreshTab();
        this.getTab(this.currentTab).updateScroll();
    }

    /**
     * Key code -3 steps to the previous tab and -4 to the next, wrapping like switchTab. The key
     * then still goes to the field while it is shown, and to the base screen.
     */
    public final void onKey(final int tab) {
        if (tab == -3) {
            this.saveInput();
            --this.currentTab;
            if (this.currentTab < 0) {
                this.currentTab = this.tabs.size() - 1;
            }
            this.refreshTab();
            this.getTab(this.currentTab).updateScroll();
        }
        if (tab == -4) {
            this.saveInput();
            ++this.currentTab;
            if (this.currentTab >= this.tabs.size()) {
                this.currentTab = 0;
            }
            this.refreshTab();
            this.getTab(this.currentTab).updateScroll();
        }
        if (this.showInput) {
            this.inputBox.handleKey(tab);
        }
        super.onKey(tab);
    }

    /**
     * While key slot 2 is held the tab scrolls by -1, and while slot 8 is held it scrolls by 1,
     * once per call.
     */
    public final void handleInput() {
        if (GameCanvas.keyDown[2]) {
            this.getTab(this.currentTab).scroll(-1);
        }
        if (GameCanvas.keyDown[8]) {
            this.getTab(this.currentTab).scroll(1);
        }
        super.handleInput();
    }

    public final void update() {
        if (this.showInput) {
            this.inputBox.update();
        }
        this.previousScreen.update();
    }

    /**
     * If the removed tab was last, the index falls back to the new last tab. The painter's cursor
     * and tab count are then updated to match.
     */
    public final void removeTab(final ChatTab chatTab) {
        this.tabs.removeElement(chatTab);
        if (this.currentTab >= this.tabs.size()) {
            this.currentTab = this.tabs.size() - 1;
        }
        WidgetPainter.getInstance().cursor = this.currentTab;
        WidgetPainter.getInstance().setSelected(this.tabs.size());
        this.refreshTab();
    }

    /**
     * Finds or creates the tab for the id as addMessage does, but with SendMessageAltAction on its
     * key. It then makes that tab current after saving the old tab's text.
     */
    public final void openTab(final int id, final String name) {
        ChatTab addTab;
        if ((addTab = this.findTab(id)) == null) {
            addTab = new ChatTab(name, id, new ActionLabel("Chat", new SendMessageAltAction(this)), this.inputBox.command, true);
            this.insertTab(addTab);
        }
        this.saveInput();
        for (int size = this.tabs.size(), i = 0; i < size; ++i) {
            if (this.tabs.elementAt(i) == addTab) {
                this.currentTab = i;
            }
        }
        this.refreshTab();
    }

    /**
     * The painter's tab count is updated only while this screen is the scene; otherwise show
     * passes the count through setup.
     */
    private void insertTab(final ChatTab chatTab) {
        this.tabs.addElement(chatTab);
        if (GameCanvas.scene == this) {
            WidgetPainter.getInstance().setSelected(this.tabs.size());
        }
    }

    /**
     * Margins stay 0 until cinitclone runs again, so an instance built after this has no margins.
     */
    public static void clears() {
        ChatScreen2.instance = null;
        ChatScreen2.marginX = 0;
        ChatScreen2.marginY = 0;
    }
}
