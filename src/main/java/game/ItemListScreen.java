package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * Scrollable list of Drawables in a bubble over the screen active at show; subclasses may override
 * layout and paintItems.
 */
public class ItemListScreen extends Screen {

    private static ItemListScreen instance;
    private ActionLabel closeButton;
    protected Vector items = null;
    private Screen parent;
    private String title;
    public int itemHeight   = 50;
    public int headerHeight = 60;

    static {
        Static.regClass(17);
        initStatics();
    }

    public static ItemListScreen getInstance() {
        if (instance == null) {
            instance = new ItemListScreen();
        }
        return instance;
    }

    /**
     * v must not be null, because layout reads its size right away.
     */
    public final void setItems(Vector v) {
        items = v;
        layout();
    }

    public final void show(String s, ActionLabel yesAction, ActionLabel noAction,
            ActionLabel rightAction) {
        focusIndex  = 0;
        leftAction = null;
        // The yes action goes left and the no action center; the right slot falls back to the
        // close button.
        leftAction = yesAction;
        if (rightAction == null) {
            this.rightAction = closeButton;
        } else {
            this.rightAction = rightAction;
        }
        centerAction  = null;
        centerAction = noAction;
        parent = GameCanvas.scene;
        title  = s;
        activate();
    }

    // Pressing the already focused item runs the center action
    public void onItemPressed(int index) {
        if (index != focusIndex) {
            super.onItemPressed(index);
            return;
        }
        if (centerAction != null) {
            centerAction.action.execute();
        }
    }

    public void layout() {
        // Visible height is the panel minus the header; content height is one itemHeight per item,
        // e.g. 6 × 50 = 300.
        BadgeRenderer.getInstance().setup(panelHeight - headerHeight, items.size() * itemHeight, PagedScroller.scrollY);
        GameCanvas.scroller.setup(panelX, panelY + headerHeight, panelWidth, itemHeight, panelWidth, items.size() * itemHeight, panelWidth, panelHeight - itemHeight - headerHeight, items.size());
    }

    public ItemListScreen() {
        // Sized once at construction with a 20 px margin on each side; later screen size changes
        // are not picked up.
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
        BadgeRenderer.getInstance().drawBadge(g, panelX + panelWidth - 10, headerHeight);
        ScreenPoint p = GameCanvas.computeScrollWindow(PagedScroller.scrollY,
                itemHeight * items.size(), items.size(), items.size(), GameCanvas.screenHeight);
        int y = 0 + headerHeight * (p.x + 1);
        g.setClip(panelX, headerHeight, panelWidth, panelHeight - headerHeight - GameCanvas.barHeight);
        g.translate(0, -PagedScroller.scrollY);
        for (int i = p.x; i < p.y; i++) {
            Drawable item = (Drawable) items.elementAt(i);
            if (i == focusIndex) {
                WidgetPainter.fillColorRect(g, panelX + 10, y, panelWidth - 20, itemHeight, 0xFBD634);
            }
            item.drawFull(g, panelX + 10, y, panelWidth - 20, itemHeight, i == focusIndex);
            y += itemHeight;
        }
    }

    public void update() {
        super.update();
    }

    public final void removeItem(Drawable d) {
        // Only the first matching element is removed; layout reruns so the scroller count matches,
        // but focusIndex is left as is.
        items.removeElement(d);
        layout();
    }

    public final int getItemCount() {
        return items.size();
    }

    public void refresh() {
        parent.refresh();
        BadgeRenderer.getInstance().setScroll(PagedScroller.scrollY, PagedScroller.scrollRange);
    }

    public final Drawable getSelected() {
        // Returns null when focusIndex is out of range, e.g. after removing the last item.
        if (focusIndex >= 0 && focusIndex < items.size()) {
            return (Drawable) items.elementAt(focusIndex);
        }
        return null;
    }

    public final Vector getItems() {
        // Returns the live vector; changes made through it do not rerun layout.
        return items;
    }

    public void close() {
        centerAction = null;
        rightAction  = null;
        leftAction   = null;
        // Resets the shared scroller before handing control back to the parent.
        GameCanvas.scroller.reset();
        parent.activate();
    }

    public static void initStatics() {
    }

    public static void clearInstance() {
        instance = null;
    }
}
