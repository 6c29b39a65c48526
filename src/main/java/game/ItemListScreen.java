/*
 * Shows a scrollable list of Drawable items in a centred panel drawn over the scene that was
 * current when show ran, with a highlighted row for selectedIndex. Callers get the shared
 * instance, call setItems so layout can size the scroller and badge for the item count, then call
 * show to set the commands and remember the parent scene. Each frame, update and paint delegate to
 * that parent first, then draw the panel and the visible slice of rows offset by
 * PagedScroller.scrollY. close clears the commands, resets the shared scroller and makes the
 * parent current again.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public class ItemListScreen extends Screen {

    private static ItemListScreen instance;
    private ActionLabel closeButton;
    /**
     * Null until setItems runs; layout, paint, getItemCount and getSelected all read it, so
     * setItems must come first.
     */
    protected Vector items = null;
    private Screen parent;
    private String title;
    public int itemHeight   = 50;
    public int headerHeight = 60;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static ItemListScreen getInstance() {
        if (instance == null) {
            instance = new ItemListScreen();
        }
        return instance;
    }

    public final void setItems(Vector v) {
        items = v;
        layout();
    }

    /**
     * Right defaults to the built-in close button when rightAction is null; show doesn't run
     * layout, so the item list must already be set.
     */
    public final void show(String s, ActionLabel yesAction, ActionLabel noAction,
            ActionLabel rightAction) {
        selectedIndex  = 0;
        leftCommand = null;
        leftCommand = yesAction;
        if (rightAction == null) {
            this.rightCommand = closeButton;
        } else {
            this.rightCommand = rightAction;
        }
        centerCommand  = null;
        centerCommand = noAction;
        parent = GameCanvas.scene;
        title  = s;
        onShow();
    }

    // Pressing the already focused item runs the center action
    public void setPage(int index) {
        if (index != selectedIndex) {
            super.setPage(index);
            return;
        }
        if (centerCommand != null) {
            centerCommand.action.execute();
        }
    }

    /**
     * Content height is item count times itemHeight, e.g. 10 items of 50 give 500; the visible
     * area excludes the header, and the scroller gets one row per item.
     */
    public void layout() {
        BadgeRenderer.getInstance().setRange(panelHeight - headerHeight, items.size() * itemHeight, PagedScroller.scrollY);
        GameCanvas.scroller.setup(panelX, panelY + headerHeight, panelWidth, itemHeight, panelWidth, items.size() * itemHeight, panelWidth, panelHeight - itemHeight - headerHeight, items.size());
    }

    /**
     * The panel leaves a 20 pixel margin on every side: on a 240 wide screen it is 200 wide at x
     * 20.
     */
    public ItemListScreen() {
        panelWidth  = GameCanvas.screenWidth - 40;
        panelHeight = GameCanvas.screenHeight - 40;
        panelX  = (GameCanvas.screenWidth - panelWidth) / 2;
        panelY = (GameCanvas.screenHeight - panelHeight) / 2;
        closeButton  = new ActionLabel("Đóng", new ItemListCloseAction(this));
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        parent.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        WidgetPainter.drawTextBubble(g, title, panelX, panelY, panelWidth, panelHeight,
                0x9BE5FF, 0x3C8DC0);
        paintItems(g);
        super.paint(g);
    }

    protected void paintItems(Graphics g) {
        BadgeRenderer.getInstance().draw(g, panelX + panelWidth - 10, headerHeight);
        ScreenPoint p = GameCanvas.computeScrollWindow(PagedScroller.scrollY,
                itemHeight * items.size(), items.size(), items.size(), GameCanvas.screenHeight);
        // computeScrollWindow yields the first (p.x) and end (p.y, exclusive) row indexes to draw,
        // so y starts at that row's position within the full content.
        int y = headerHeight + p.x * itemHeight;
        g.setClip(panelX, headerHeight, panelWidth, panelHeight - headerHeight - GameCanvas.barHeight);
        // Rows are laid out in content coordinates; shifting up by scrollY scrolls them, while the
        // clip keeps them below the header and above the bottom bar.
        g.translate(0, -PagedScroller.scrollY);
        for (int i = p.x; i < p.y; i++) {
            Drawable item = (Drawable) items.elementAt(i);
            if (i == selectedIndex) {
                WidgetPainter.fillRect(g, panelX + 10, y, panelWidth - 20, itemHeight, 0xFBD634);
            }
            item.drawFull(g, panelX + 10, y, panelWidth - 20, itemHeight, i == selectedIndex);
            y += itemHeight;
        }
    }

    public void handleInput() {
        super.handleInput();
    }

    public final void removeItem(Drawable d) {
        // Only the first matching element is removed; layout reruns so the scroller count matches,
        // but selectedIndex is left as is.
        items.removeElement(d);
        layout();
    }

    public final int getItemCount() {
        return items.size();
    }

    public void update() {
        parent.update();
        BadgeRenderer.getInstance().updatePosition(PagedScroller.scrollY, PagedScroller.targetY);
    }

    public final Drawable getSelected() {
        // Returns null when selectedIndex is out of range, e.g. after removing the last item.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return (Drawable) items.elementAt(selectedIndex);
        }
        return null;
    }

    public final Vector getItems() {
        return items;
    }

    public void close() {
        centerCommand = null;
        rightCommand  = null;
        leftCommand   = null;
        GameCanvas.scroller.reset();
        parent.onShow();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
