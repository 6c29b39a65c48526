/*
 * Runs a chat room screen: a scrolling list of wrapped text lines and, when showList is set, a
 * column of user names on the right. Join, leave and sent messages all go through addMessage,
 * which measures each line's height, pushes scrollOffset to the bottom and has clampScrollTarget
 * turn that offset into the shared BaseScreen.scrollTarget. Key and pointer input move the
 * selection and shift scrollOffset by the heights of the lines passed. draw narrows panelWidth to
 * leave room for the user column, and the next wrap measurement uses that width. Typed keys open
 * the shared ChatInput with this panel as listener, and onString sends the text and echoes it
 * locally.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;

import main.NuoiThuMidlet;

public final class ChatPanel extends ChatBase implements StringCallback {
	
	
    /**
     * Names of users in the room, newest first; addUser skips names already present.
     */
    private Vector users = new Vector();
    /**
     * When true, draw reserves sideWidth pixels at the right for the user list; ChatMenu's actions
     * toggle it.
     */
    boolean showList = true;
    private int sideWidth = 70;
    /**
     * Sum of the heights reserved by each message (line.extra), in pixels.
     */
    private int contentHeight = 0;
    /**
     * How many user rows fit, at 25 px of usable height per row; draw paints at most this many
     * names.
     */
    private int visibleUsers = 0;
    /**
     * Pixel distance from the top of the messages to the bottom of the selected one;
     * clampScrollTarget scrolls so that this point stays in view.
     */
    private int scrollOffset = 0;
    /**
     * OpenChatAction reads this field directly, so it only gets a listener once getInstance5 has
     * run.
     */
    static ChatPanel instance5;

    static {
        Static.regClass(8);
        cinitclone();
    }

    public static ListScreen getInstance5() {
        if(instance5 == null) {
            instance5 = new ChatPanel();
        }

        return instance5;
    }

    public ChatPanel() {
        super.leftCommand = new LabelItem("Menu", new ChatMenu(this));
        super.centerCommand = new LabelItem("Chat", new OpenChatAction(this));
        // For example, a 320 px screen with 20 px padding fits 300 / 25 = 12 user rows.
        this.visibleUsers = (GameCanvas.screenHeight - GameCanvas.padding) / 25;
        super.rightCommand = new LabelItem("\u0110\u00f3ng", new CloseChatAction(this));
    }

    /**
     * Empties the messages and users and lays the panel out at full width below a header of
     * padding + 40 px; refresh then normally clamps scrollLimit to 0, since contentHeight is 0.
     */
    public final void reset() {
        super.setItems(new Vector());
        this.users = new Vector();
        this.showList = true;
        super.scrollLimit = 0;
        super.headerHeight = GameCanvas.padding + 40;
        super.panelHeight = GameCanvas.screenHeight - super.headerHeight;
        super.panelWidth = GameCanvas.screenWidth;
        super.panelX = 0;
        super.offsetX = 0;
        this.scrollOffset = 0;
        this.contentHeight = 0;
        super.items = new Vector();
        this.refresh();
    }

    public final void close() {
    }

    public final void update() {
        super.update();
        this.updateScroll();
    }

    /**
     * Adds the name at the front and announces it once; a repeated join of the same name is
     * ignored.
     */
    public final void addUser(String name) {
        if(!this.users.contains(name)) {
            this.users.insertElementAt(name, 0);
            this.addMessage(name + " \u0111\u00e3 v\u00e0o ph\u00f2ng chat", 3801118);
        }
    }

    /**
     * Announces the leave even when the name was not listed, since Vector.removeElement just
     * returns false then.
     */
    public final void removeUser(String name) {
        this.users.removeElement(name);
        this.addMessage(name + " \u0111\u00e3 r\u1eddi ph\u00f2ng chat", 3801118);
    }

    /**
     * Each message reserves (wrapped lines + 1) * 10 px, so 2 lines take 30, wrapped at the width
     * that paintItems draws with. scrollOffset jumps to the total so the view follows the
     * newest line, and the selection moves to it.
     */
    public final void addMessage(String text, int color) {
        TextLine line = new TextLine(text, color);
        ((ChatBase)this).getItems().addElement(line);
        int height = this.contentHeight;
        int width = ((ChatBase)this).panelWidth - 20;
        line.extra = (TextUtil.renderer.wrap(line.text, width).length + 1) * 10;
        this.contentHeight = height + line.extra;
        this.scrollOffset = this.contentHeight;
        this.refresh();
        // Must follow refresh, which recomputes the scrollLimit that the clamp uses as its floor.
        this.clampScrollTarget();
        ((ChatBase)this).selectedIndex = ((ChatBase)this).count() - 1;
    }
    public final void setSelectedIndex(int selectedIndex) {
        super.selectedIndex = selectedIndex;
    }
    /**
     * Converts scrollOffset into a negative translation: the view height minus two rows, less the
     * offset, so the point it marks lands about two rows above the panel bottom. Example:
     * panelHeight 280, header 60 and rowHeight 20 give 180; with offset 300 the target is -120,
     * then kept between scrollLimit and 0.
     */
    private void clampScrollTarget() {
        int _panelHeight = ((TableHelper)this).panelHeight;
        int header = ((TableHelper)this).headerHeight;
        int rowHeight = super.rowHeight;
        BaseScreen.scrollTarget = _panelHeight - header - 2 * rowHeight;
        BaseScreen.scrollTarget -= this.scrollOffset;
        if(BaseScreen.scrollTarget > 0) {
            BaseScreen.scrollTarget = 0;
        }

        if(BaseScreen.scrollTarget < ((TableHelper)this).scrollLimit) {
            BaseScreen.scrollTarget = ((TableHelper)this).scrollLimit;
        }

    }
    /**
     * Sizes the scroll bar from item count times rowHeight, and sets scrollLimit, the most
     * negative scroll, so that the last content still ends one row above the panel bottom.
     * Example: panelHeight 280, rowHeight 20 and contentHeight 400 give -140; short content gives
     * 0.
     */
    public final void refresh() {
        ScrollBarIndicator.getInstance().setRange(super.panelHeight - super.headerHeight, super.items.size() * super.rowHeight, PagedScroller.savedScrollY);
        super.scrollLimit = super.panelHeight - super.rowHeight - this.contentHeight;
        if(super.scrollLimit > 0) {
            super.scrollLimit = 0;
        }

    }

    /**
     * Resets the translation, clips to the message area and shifts by BaseScreen.scrollPos, then
     * stacks each message at y, drawing its wrapped rows 13 px apart.
     */
    protected final void paintItems(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int y = ((ChatBase)this).headerHeight;
        g.setClip(((ChatBase)this).panelX, ((ChatBase)this).headerHeight, ((ChatBase)this).panelWidth, ((ChatBase)this).panelHeight);
        g.translate(0, BaseScreen.scrollPos);

        for(int index = 0; index < ((TableHelper)this).items.size(); ++index) {
            TextLine line = (TextLine)((TableHelper)this).items.elementAt(index);
            if(index == ((ChatBase)this).selectedIndex) {
            	// Highlights the selected message across its full reserved height.
            	ChatTabDrawer.fillRectColor(g, ((ChatBase)this).panelX + 10, y, ((ChatBase)this).panelWidth - 20, line.extra, 16770947);
            }

            String[] wrapped;
            int lineCount = (wrapped = TextUtil.renderer.wrap(line.text, ((ChatBase)this).panelWidth - 20)).length;
            // Recomputed on each paint because panelWidth changes when the user list is shown or
            // hidden; handleKeys uses these stored heights for scrolling and hit tests.
            line.extra = (lineCount + 1) * 10;

            for(int row = 0; row < lineCount; ++row) {
                TextUtil.TextMetrics(g, wrapped[row], ((ChatBase)this).panelX + 10, y + 13 * row, line.value2, 0);
            }

            y += line.extra;
        }

    }

    /**
     * Fills the background below the top bar, paints the messages, then paints the user column
     * over them when enabled.
     */
    public final void draw(Graphics g) {
        g.setColor(10216959);
        g.fillRect(0, 20 + GameCanvas.padding, GameCanvas.screenWidth, GameCanvas.screenHeight);
        paintItems(g);
        
        
        
        if(this.showList) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            // The user column takes the rightmost sideWidth pixels, set off by a vertical line.
            int left = GameCanvas.screenWidth - this.sideWidth;
            int top = 23 + GameCanvas.padding;
            int bottom = GameCanvas.screenHeight - GameCanvas.padding;
            g.setClip(left - 2, top, GameCanvas.screenWidth - left + 2, GameCanvas.screenHeight);
            g.setColor(3968448);
            g.drawLine(left, top, left, bottom);
            if(this.users != null && this.users.size() > 0) {
                int k = this.visibleUsers;
                if(this.users.size() < this.visibleUsers) {
                    k = this.users.size();
                }

                for(int row = 0; row < k; ++row) {
                    // Each user row is 20 px high: an icon cut from the shared sheet, with the
                    // name 20 px to its right.
                    g.drawRegion(ImageStore.instance.iconSheet, 95, 52, 9, 16, 0, left + 5, top + row * 20 + 2, 0);
                    TextUtil.drawText(g, (String)this.users.elementAt(row), left + 20, top + row * 20 + 2, 3801118, 4);
                }
            }

            // panelWidth is set only after painting, so the next frame's wrap width follows a
            // change of showList.
            this.panelWidth = left;
        } else {
            this.panelWidth = GameCanvas.screenWidth;
        }
        
    }

    /**
     * Does nothing while the pause menu or a popup is open. keysPressed[8] and [2] move the
     * selection forward or back with wrap-around, consume the key and shift scrollOffset by one
     * line's height.
     */
    public final void handleKeys() {
        if(!GameCanvas.pauseMenu.menuOpen && GameCanvas.activePopup == null) {
            boolean changed = false;
            if(GameCanvas.keysPressed[8]) {
                ++super.selectedIndex;
                TextLine line;
                if(super.selectedIndex >= super.items.size()) {
                    // Wrapping past the last message returns to the top with offset 0.
                    super.selectedIndex = 0;
                    this.scrollOffset = 0;
                } else {
                    line = (TextLine)super.items.elementAt(super.selectedIndex);
                    // Adds the new line's height so that the offset ends at the bottom of the
                    // newly selected line.
                    this.scrollOffset += line.extra;
                }

                changed = true;
                GameCanvas.keysPressed[8] = false;
            } else if(GameCanvas.keysPressed[2]) {
            	--super.selectedIndex;
                TextLine line;
                if(super.selectedIndex < 0) {
                    // Wrapping before the first message jumps to the last one, with the offset set
                    // to contentHeight.
                    super.selectedIndex = super.items.size() - 1;
                    this.scrollOffset = this.contentHeight;
                } else {
                    // Subtracts the height of the line just left, at index + 1, so the offset
                    // again ends at the new selection's bottom.
                    line = (TextLine)super.items.elementAt(super.selectedIndex + 1);
                    this.scrollOffset -= line.extra;
                }

                changed = true;
                GameCanvas.keysPressed[2] = false;
            }

            // A pointer release inside the message area, excluding the bottom row, selects the
            // message under it.
            if(((Canvas) GameCanvas.canvas).hasPointerEvents() && GameCanvas.isPointerInArea(super.panelX, super.headerHeight, super.panelWidth, super.panelHeight - super.headerHeight - super.rowHeight) && GameCanvas.pointerJustReleased) {
                // Converts screen y to content y by removing the header and the current scroll
                // translation.
                int clickY = GameCanvas.pointerY - super.headerHeight - BaseScreen.scrollPos;
                int offset = 0;

                for(int index = 0; index < super.items.size(); ++index) {
                    TextLine line = (TextLine)super.items.elementAt(index);
                    if(clickY >= offset && clickY <= offset + line.extra) {
                        super.selectedIndex = index;
                        changed = true;
                        this.scrollOffset = offset + line.extra;
                        break;
                    }

                    offset += line.extra;
                }
            }

            if(changed) {
                this.clampScrollTarget();
            }

            // The base handling runs after any selection change, still inside the menu and popup
            // guard.
            super.handleKeys();
        }
    }

	/**
	 * Ignores empty text; otherwise sends it with the chat screen's position and echoes it
	 * locally, prefixed with the session user name.
	 */
	public final void onString(String text) {
        if(text.length() > 0) {
            PacketSender.getInstance().sendByteStringAlt(ChatScreen.getInstance().posX, ChatScreen.getInstance().posY, text);
            this.addMessage(NuoiThuMidlet.sessionData.userName + ": " + text, 16711680);
        }
		
	}

    /**
     * Each key goes to the shared input first; the input becomes visible, with this panel as
     * listener, once the key leaves text in the field.
     */
    public final void onKey(int key) {
        ChatInput.getInstance().open(key, this);
        super.onKey(key);
    }

    public static void cinitclone() {
    }

    /**
     * Drops the instance so that getInstance5 builds a fresh panel.
     */
    public static void clears() {
        instance5 = null;
    }
	
}
