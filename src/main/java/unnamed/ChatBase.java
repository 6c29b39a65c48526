/*
 * Keeps one lazily created list screen whose entries include PlayerCard friends, and draws only
 * the rows inside the current scroll window, highlighting the selected one. Friends are found,
 * added and removed by id; adding also refreshes the list and passes the friend's name to the
 * ChatPanel instance. Scroll state comes from PagedScroller's static offset and range.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public class ChatBase extends ListScreen {
    private static ChatBase instance4;

    static {
        Static.regClass(22);
        cinitclone();
    }
    
    public static ListScreen getInstance4() {
        // Built on first request and shared until clears drops it.
        if (instance4 == null) {
            instance4 = new ChatBase();
        }
        return instance4;
    }
    
    public void setSelectedIndex(int index) {
        // No range check; an index outside the items just gets no highlight.
        this.selectedIndex = index;
    }
    
    public ChatBase() {
        this.rightCommand = new LabelItem("Đóng", new CloseCommandListener(this));
        this.centerCommand = new LabelItem("Kết bạn", new InviteCommandListener(this));
        this.leftCommand = messageCommand;
    }
    
    public void draw(final Graphics g) {
        g.setColor(10216959);
        g.fillRect(0, GameCanvas.padding + 20, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.paintItems(g);
    }
    
    @Override
    protected void paintItems(final Graphics g) {
        ScrollBarIndicator.getInstance().draw(g, this.panelX + this.panelWidth - 10, this.headerHeight);
        // bounds.posX is the first row drawn and bounds.posY is the end, exclusive.
        final Position bounds = GameCanvas.createScrollBounds(PagedScroller.offset, this.rowHeight * this.items.size(), this.items.size(), this.items.size(), GameCanvas.screenHeight);
        // Rows use content coordinates: header 30, row height 20 and first row 3 give y 90, which
        // the translate by an offset of 60 then draws at 30.
        int y = 0 + this.headerHeight + this.rowHeight * bounds.posX;
        // The clip stops rows from drawing over the header or the bottom padding.
        g.setClip(this.panelX, this.headerHeight, this.panelWidth, this.panelHeight - this.headerHeight - GameCanvas.padding);
        g.translate(0, -PagedScroller.offset);
        for (int index = bounds.posX; index < bounds.posY; ++index) {
            final ListEntry entry = (ListEntry)this.items.elementAt(index);
            if (index == this.selectedIndex) {
                ChatTabDrawer.fillRectColor(g, this.panelX + 10, y, this.panelWidth - 20, this.rowHeight, 16770947);
            }
            entry.drawAt(g, this.panelX + 10, y, this.panelWidth - 20, this.rowHeight, index == this.selectedIndex);
            y += this.rowHeight;
        }
    }
    
    public void update() {
        ScrollBarIndicator.getInstance().updatePosition(PagedScroller.offset, PagedScroller.range);
    }
    
    public final PlayerCard findFriendById(final int id) {
        // Non-PlayerCard entries are skipped; the first matching id wins, and null means none
        // matched.
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.elementAt(i) instanceof PlayerCard) {
                final PlayerCard card = (PlayerCard)this.items.elementAt(i);
                if (card.id == id) {
                    return card;
                }
            }
        }
        return null;
    }
    
    public final void addFriend(final PlayerCard friend) {
        this.items.addElement(friend);
        this.refresh();
        final ChatPanel panel = (ChatPanel)ChatPanel.getInstance5();
        panel.addUser(friend.fullName);
    }
    
    public final void removeFriendById(final int id) {
        PlayerCard card = null;
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.elementAt(i) instanceof PlayerCard) {
                card = (PlayerCard)this.items.elementAt(i);
                if (card.id == id) {
                    // Only the first matching card is removed, since the loop stops right after
                    // it.
                    this.items.removeElementAt(i);
                    break;
                }
            }
        }
    }

    public static void cinitclone() {
    }

    // Drops the cached instance.
    public static void clears() {
        instance4 = null;
    }
}
