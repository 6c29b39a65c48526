/*
 * Chat room screen: chat lines live in items as MessageEntry objects, while the messages vector
 * holds user names for the right-hand sidebar. addMessage appends a line, grows totalHeight and
 * jumps scrollOffset to the end; layout derives scrollLimit and updateScroll turns scrollOffset
 * into Screen.scrollPos clamped to that limit. paint draws the clipped list and then the sidebar,
 * whose visibility sets panelWidth for the next frame. Keys typed here open the shared ChatInput
 * with this screen as callback, and onText sends the text and echoes it locally.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/// Chat room screen showing messages with a user list sidebar.
public final class ChatScreen extends FriendListScreen implements TextCallback {
    /**
     * Despite the name, these are user names for the sidebar, newest first; duplicates are kept
     * out by addUser.
     */
    private Vector messages = new Vector();
    private boolean showUsers = true;
    /**
     * Width taken from the right edge for the sidebar when it is shown.
     */
    private int userPanelWidth = 70;
    /**
     * Sum of slot heights of every message added since onEnter; only addMessage grows it.
     */
    private int totalHeight = 0;
    /**
     * Maximum sidebar rows, fixed in the constructor. Screen 320 and bar 20 give 300 / 25 = 12.
     */
    private int visibleCount = 0;
    /**
     * Content distance from the top down to the end of the selected message; updateScroll converts
     * it to Screen.scrollPos.
     */
    private int scrollOffset = 0;
    static ChatScreen instance3;

    /**
     * Shared instance made on first call and returned as an ItemListScreen; clears() drops it.
     */
    public static ItemListScreen getInstance3() {
        if (instance3 == null) {
            instance3 = new ChatScreen();
        }

        return instance3;
    }

    public ChatScreen() {
        this.leftCommand = new ActionLabel("Menu", new ChatMenuBuilder(this));
        this.rightCommand = new ActionLabel("Chat", new OpenChatAction(this));
        this.visibleCount = (GameCanvas.screenHeight - GameCanvas.barHeight) / 25;
        this.centerCommand = new ActionLabel("Đóng", new CloseChatAction(this));
    }

    /**
     * Entering empties both lists, shows the sidebar and zeroes scrolling; layout then finds no
     * content, so scrollLimit ends at 0.
     */
    public final void onEnter() {
        this.setItems(new Vector());
        this.messages = new Vector();
        this.showUsers = true;
        super.scrollLimit = 0;
        super.headerHeight = GameCanvas.barHeight + 40;
        super.panelHeight = GameCanvas.screenHeight - super.headerHeight;
        super.panelWidth = GameCanvas.screenWidth;
        super.panelX = 0;
        super.panelY = 0;
        this.scrollOffset = 0;
        this.totalHeight = 0;
        super.items = new Vector();
        this.layout();
    }

    public final void close() {
    }

    /**
     * Base update runs first, so soft-key taps are handled before updateLayout.
     */
    public final void update() {
        super.update();
        this.updateLayout();
    }

    public final void addUser(String userName) {
        // A name already present is neither added again nor announced.
        if (!this.messages.contains(userName)) {
            this.messages.insertElementAt(userName, 0);
            this.addMessage(new StringBuffer(String.valueOf(userName)).append(" đã vào phòng chat").toString(), 3801118);
        }

    }

    public final void removeUser(String userName) {
        // The leave notice is posted even when the name was not in the list.
        this.messages.removeElement(userName);
        this.addMessage(new StringBuffer(String.valueOf(userName)).append(" đã rời phòng chat").toString(), 3801118);
    }

    public final void addMessage(String label, int color) {
        MessageEntry msg = new MessageEntry(label, color);
        this.getItems().addElement(msg);
        int previousHeight = this.totalHeight;
        // Height is one more than the line count, wrapped at the width paintItems draws with, at
        // 13 px each, so 3 lines give 52 px. Scroll then jumps to the newest message, which
        // becomes selected.
        msg.slot = (TextRenderer.font.wrap(msg.text, super.panelWidth - 20).length + 1) * 13;
        this.totalHeight = previousHeight + msg.slot;
        this.scrollOffset = this.totalHeight;
        this.layout();
        this.updateScroll();
        this.selectedIndex = this.getItemCount() - 1;
    }

    /**
     * Static accessors let the menu actions read and flip the sidebar flag.
     */
    static boolean isShowingUsers(ChatScreen screen) {
        return screen.showUsers;
    }

    static void setShowingUsers(ChatScreen screen, boolean show) {
        screen.showUsers = show;
    }

    /**
     * Only moves the selection; scrollOffset and Screen.scrollPos stay unchanged.
     */
    public final void setPage(int index) {
        this.selectedIndex = index;
    }

    private void updateScroll() {
        // Scroll position moves up as scrollOffset grows and is clamped to [scrollLimit, 0].
        int maxScroll = super.panelHeight - super.headerHeight - super.itemHeight * 2;
        // With panelHeight 280, headerHeight 60, itemHeight 20 the max is 180; scrollOffset 400
        // gives -220, which the limit check may then raise.
        Screen.scrollPos = maxScroll - this.scrollOffset;
        if (Screen.scrollPos > 0) {
            Screen.scrollPos = 0;
        }

        if (Screen.scrollPos < super.scrollLimit) {
            Screen.scrollPos = super.scrollLimit;
        }

    }

    public final void layout() {
        // The range given here counts items times itemHeight, not the summed slot heights.
        BadgeRenderer.getInstance().setRange(super.panelHeight - super.headerHeight, this.items.size() * super.itemHeight, PagedScroller.baseY);
        // Negative scroll range for content taller than the view, capped at 0 so short content
        // never scrolls. E.g. panelHeight 280, itemHeight 20, totalHeight 400 give -140.
        super.scrollLimit = super.panelHeight - super.itemHeight - this.totalHeight;
        if (super.scrollLimit > 0) {
            super.scrollLimit = 0;
        }

    }

    protected final void paintItems(Graphics g) {
        // Undo any earlier translation so the clip and row positions are in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int startY = super.headerHeight;
        g.setClip(super.panelX, super.headerHeight, super.panelWidth, super.panelHeight);
        g.translate(0, Screen.scrollOffset);

        for (int i = 0; i < this.items.size(); i++) {
            MessageEntry msg = (MessageEntry) this.items.elementAt(i);
            // The selected message gets a filled bar covering its whole slot.
            if (i == this.selectedIndex) {
                WidgetPainter.fillRect(g, super.panelX + 10, startY, super.panelWidth - 20, msg.slot, 16770947);
            }

            String[] lines = TextRenderer.font.wrap(msg.text, super.panelWidth - 20);
            // slot is recomputed on each paint from the current wrap width, so heights follow
            // panelWidth changes when the sidebar toggles.
            msg.slot = (lines.length + 1) * 13;

            for (int line = 0; line < lines.length; line++) {
                TextRenderer.drawText(g, lines[line], super.panelX + 10, startY + line * 13, msg.amount, 0);
            }

            startY += msg.slot;
        }

    }

    public final void paint(Graphics g) {
        g.setColor(10216959);
        g.fillRect(0, GameCanvas.barHeight + 20, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.paintItems(g);
        if (this.showUsers) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            int panelX = GameCanvas.screenWidth - this.userPanelWidth;
            int panelTop = GameCanvas.barHeight + 23;
            int panelHeight = GameCanvas.screenHeight - GameCanvas.barHeight;
            g.setClip(panelX - 2, panelTop, GameCanvas.screenWidth - panelX + 2, GameCanvas.screenHeight);
            g.setColor(3968448);
            g.drawLine(panelX, panelTop, panelX, panelHeight);
            if (this.messages != null && this.messages.size() > 0) {
                // At most visibleCount names are drawn, taken from the front, so older arrivals
                // beyond that drop out of view.
                int linesToDraw = this.visibleCount;
                if (this.messages.size() < this.visibleCount) {
                    linesToDraw = this.messages.size();
                }

                for (int i = 0; i < linesToDraw; i++) {
                    // Each row is a 9x16 icon cut from signImage followed by the name, rows 20 px
                    // apart.
                    g.drawRegion(ImageAssets.instance.signImage, 95, 52, 9, 16, 0, panelX + 5, panelTop + i * 20 + 2, 0);
                    TextRenderer.drawText(g, (String) this.messages.elementAt(i), panelX + 20, panelTop + i * 20 + 2, 3801118, 4);
                }
            }

            // panelWidth changes after paintItems has already run, so the new width applies from
            // the next frame.
            super.panelWidth = panelX;
        } else {
            super.panelWidth = GameCanvas.screenWidth;
        }

    }

    public final void handleInput() {
        // Input is ignored while the overlay menu or another view is open.
        if (!GameCanvas.overlay.visible && GameCanvas.activeView == null) {
            boolean changed = false;
            // Down moves to the next message and adds its slot to scrollOffset; past the last it
            // wraps to the first with offset 0. The flag is cleared so one press moves once.
            if (GameCanvas.keyHeld[8]) {
                ++this.selectedIndex;
                if (this.selectedIndex >= this.items.size()) {
                    this.selectedIndex = 0;
                    this.scrollOffset = 0;
                } else {
                    MessageEntry msg = (MessageEntry) this.items.elementAt(this.selectedIndex);
                    this.scrollOffset += msg.slot;
                }

                changed = true;
                GameCanvas.keyHeld[8] = false;
            } else if (GameCanvas.keyHeld[2]) {
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.size() - 1;
                    this.scrollOffset = this.totalHeight;
                } else {
                    // Going up subtracts the slot of the message just left (index + 1), undoing
                    // the step down.
                    MessageEntry msg = (MessageEntry) this.items.elementAt(this.selectedIndex + 1);
                    this.scrollOffset -= msg.slot;
                }

                changed = true;
                GameCanvas.keyHeld[2] = false;
            }

            // Only a release inside the list, above the bottom itemHeight strip, counts as a tap.
            if (((Canvas) GameCanvas.instance).hasPointerEvents() && GameCanvas.isPointerIn(super.panelX, super.headerHeight, super.panelWidth, super.panelHeight - super.headerHeight - super.itemHeight) && GameCanvas.pointerJustReleased) {
                // Turns the screen y into a content y by removing the header and the current
                // scroll shift.
                int tapY = GameCanvas.pointerY - super.headerHeight - Screen.scrollOffset;
                int totalY = 0;

                for (int i = 0; i < this.items.size(); i++) {
                    MessageEntry msg = (MessageEntry) this.items.elementAt(i);
                    // Walks cumulative slot heights; slots 26 and 39 with tapY 30 select the
                    // second message and set scrollOffset 65. A y exactly on a border matches the
                    // earlier message.
                    if (tapY >= totalY && tapY <= totalY + msg.slot) {
                        this.selectedIndex = i;
                        changed = true;
                        this.scrollOffset = totalY + msg.slot;
                        break;
                    }

                    totalY += msg.slot;
                }
            }

            // Scroll is only recomputed when the selection changed.
            if (changed) {
                this.updateScroll();
            }

            super.handleInput();
        }
    }

    public final void onText(String text) {
        // Empty text is dropped; otherwise it is sent with the ChatTabs offsets and shown at once
        // under the player's display name, without waiting for the server.
        if (text.length() > 0) {
            PacketSender2.getInstance().sendByteTextB(ChatTabs.getInstance().offsetX, ChatTabs.getInstance().offsetY, text);
            this.addMessage(new StringBuffer(String.valueOf(NuoiThuMidlet.appData.displayName)).append(": ").append(text).toString(), 16711680);
        }

    }

    public final void onKey(int offset) {
        // Passes the key to the shared input with this screen as callback, so the finished text
        // returns in onText.
        ChatInput.getInstance().openWithKey(offset, this);
        super.onKey(offset);
    }

    static {
        Static.regClass(8);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance3 = null;
    }
}
