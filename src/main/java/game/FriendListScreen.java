/*
 * Keeps one lazily created list screen of PlayerInfo rows that paints a filled background, a badge
 * and the visible slice of rows, with the selected row highlighted. addItem appends a player,
 * re-lays out the list and also hands the name to the chat screen. findItemById and removeItemById
 * match on PlayerInfo.index and skip elements of other types. paint and update both read the
 * shared PagedScroller.scrollY, so the badge and the rows follow the same scroll offset. clears
 * drops the singleton so the next getInstance2 builds a new screen.
 */
package game;

import game.ui.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Singleton screen listing the items vector. The right command runs CloseAction3 and the center
 * command runs AddFriendAction, whatever the local variable names say.
 */
public class FriendListScreen extends ItemListScreen {
    /**
     * Built by getInstance2 and set back to null by clears.
     */
    private static FriendListScreen instance2;
    
    // Constructor
    public FriendListScreen() {
        super();
        ActionLabel addButton = new ActionLabel("Đóng", new CloseAction3(this));
        this.rightCommand = addButton;

        ActionLabel closeButton1 = new ActionLabel("Kết bạn", new AddFriendAction(this));
        this.centerCommand = closeButton1;
        this.leftCommand = backCommand;
    }
    // Instance access
    public static ItemListScreen getInstance2() {
        // The first call builds the screen with its three commands; later calls return the same
        // object until clears runs.
        if (instance2 == null) {
            instance2 = new FriendListScreen();
            
        }
        return instance2;
    }

    public void setPage(final int n) {
        // The number is stored as the selected row index; a value outside the drawn rows
        // highlights no row.
        selectedIndex = n;
    }

    public void paint(final Graphics graphics) {
        graphics.setColor(10216959);
        graphics.fillRect(0, GameCanvas.barHeight + 20, GameCanvas.screenWidth, GameCanvas.screenHeight);
        paintItems(graphics);
    }

    protected void paintItems(final Graphics g) {
        BadgeRenderer.getInstance().draw(g, panelX + panelWidth - 10, headerHeight);
        // The returned point is used as a half-open row range: x is the first row drawn and y is
        // the index the loop stops before.
        ScreenPoint point = GameCanvas.computeScrollWindow(PagedScroller.scrollY, itemHeight * items.size(), items.size(), items.size(), GameCanvas.screenHeight);
        // Row y starts at headerHeight plus itemHeight times the first visible row; for example
        // headerHeight 30, itemHeight 20 and point.x 2 give 70.
        int n = headerHeight + itemHeight * point.x;
        // The clip starts below the header and stops the bar height short of the panel bottom, so
        // scrolled rows are not drawn over either.
        g.setClip(panelX, headerHeight, panelWidth, panelHeight - headerHeight - GameCanvas.barHeight);
        // Every row is shifted up by the scroll amount, while n stays in unscrolled content
        // coordinates.
        g.translate(0, -PagedScroller.scrollY);
        for (int i = point.x; i < point.y; ++i) {
            final Drawable drawable = (Drawable)items.elementAt(i);
            if (i == selectedIndex) {
                // The highlight is filled before the row is drawn so the row's content sits on top
                // of it.
                WidgetPainter.fillRect(g, panelX + 10, n, panelWidth - 20, itemHeight, 16770947);
            }
            drawable.drawFull(g, panelX + 10, n, panelWidth - 20, itemHeight, i == selectedIndex);
            n += itemHeight;
        }
    }

    public void update() {
        // Keeps the badge in step with the shared scroll offset and the canvas scroller's maximum.
        BadgeRenderer.getInstance().updatePosition(PagedScroller.scrollY, GameCanvas.scroller.maxScrollY);
    }

    public final PlayerInfo findItemById(final int n) {
        // Linear scan returning the first PlayerInfo whose index equals n; null when nothing
        // matches or the list is empty.
        for (int i = 0; i < items.size(); ++i) {
            if (items.elementAt(i) instanceof PlayerInfo) {
                PlayerInfo playerInfo;
                if ((playerInfo = (PlayerInfo)items.elementAt(i)).index == n) {
                    return playerInfo;
                }
            }
        }
        return null;
    }

    public final void addItem(final PlayerInfo playerInfo) {
        items.addElement(playerInfo);
        // Recomputes the layout for the extra row, then passes the display name to the chat
        // screen's user list.
        layout();
        ((ChatScreen)ChatScreen.getInstance3()).addUser(playerInfo.displayName);
    }

    public final void removeItemById(final int n) {
        Object o = null;
        // Removes only the first PlayerInfo with a matching index and returns at once, so the loop
        // never runs over shifted elements; no match leaves items unchanged.
        for (int i = 0; i < items.size(); ++i) {
            if (items.elementAt(i) instanceof PlayerInfo && ((PlayerInfo)items.elementAt(i)).index == n) {
                items.removeElementAt(i);
                return;
            }
        }
    }

    public static void cinitclone() {
    }
    
    public static void clears() {
        // The next getInstance2 call then builds a new screen.
        instance2 = null;
    }
    
    static {
        // Registers this class with Static under id 22 when the class is loaded.
        Static.regClass(22);
        cinitclone();
    }
}
