/*
 * A popup list of FarmAnimal cards drawn over the scene that opened it, which keeps updating
 * underneath. When a center command is given, it acts as a plain list. Without one it runs a
 * two-pick flow: Select1Action stores the first pick, Select2Action adds the second and narrows
 * the list to the pair, ReselectAction goes back, and InfoAction sends the pair. updateScroll2
 * rebuilds GameCanvas.scroller from the list size, and every path here that swaps items calls it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class SelectMenu extends BaseScreen{
    private static SelectMenu instance = null;
    /**
     * The list on screen. allItems keeps the full list so reset can return to it after the list is
     * narrowed to the picks.
     */
    private Vector items = null;
    private String title;
    private BaseScreen parent;
    private LabelItem select1Button;
    LabelItem select2Button;
    LabelItem backButton;
    LabelItem reselectButton;
    /**
     * Holds -1 in plain mode and -2 in two-pick mode before the first pick; otherwise it is the
     * index of the first pick.
     */
    public int selectedIndex2 = -1;
    public Vector selected = null;
    private Vector allItems = null;
    private int headerHeight = 60;
    private int itemHeight = 40;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static SelectMenu getInstance() {
        if (instance == null) {
            instance = new SelectMenu();
        }
        return instance;
    }

    public SelectMenu() {
    }

    /**
     * @param centerItem center command; null switches to picking two items
     * @param backItem right command
     */
    public final void init(String menuName, int boxWidth, int boxHeight, LabelItem leftItem, LabelItem centerItem, LabelItem backItem) {
        this.title = menuName;
        this.panelWidth = 160;
        this.panelHeight = boxHeight;
        // Centered on screen: with a 240-wide screen, the 160-wide panel starts at x=40.
        this.panelX = (GameCanvas.screenWidth - this.panelWidth) / 2;
        this.panelY = (GameCanvas.screenHeight - this.panelHeight) / 2;
        // Remembered so back can re-enter it, and so update and draw can run it underneath this
        // menu.
        this.parent = GameCanvas.currentScene;
        this.selectedIndex2 = -1;
        this.selectedIndex = 0;
        this.leftCommand = null;
        this.leftCommand = null;
        this.rightCommand = null;
        this.rightCommand = backItem;
        this.centerCommand = null;
        if (centerItem == null) {
            this.selected = new Vector();
            this.selectedIndex2 = -2;

            this.select1Button = new LabelItem("Chọn 1", new Select1Action(this));


            this.select2Button = new LabelItem("Chọn 2", new Select2Action(this));


            this.reselectButton = new LabelItem("Chọn lại", new ReselectAction(this));


            this.backButton = new LabelItem("Lai", new InfoAction(this));

            this.centerCommand = this.select1Button;
        } else {
            this.centerCommand = centerItem;
        }
        super.enter();
    }

    public final void back() {
        this.centerCommand = null;
        this.rightCommand = null;
        this.leftCommand = null;
        this.parent.enter();
    }

    public final void reset() {
        this.selected.removeAllElements();
        this.selectedIndex2 = -2;
        this.selectedIndex = 0;
        this.items = this.allItems;
        this.centerCommand = this.select1Button;
        this.leftCommand = null;
        this.updateScroll2();
    }

    public final void setItems(Vector selectedItems) {
        this.items = selectedItems;
        this.allItems = selectedItems;
        this.updateScroll2();
    }

    public final void updateScroll2() {
        // Rows are itemHeight tall and sit below a headerHeight header. Five items give a content
        // height of 200; the view height is panelHeight minus one row and the header.
        GameCanvas.scroller.init(this.panelX, this.panelY + this.headerHeight, this.panelWidth, this.itemHeight, this.panelWidth, this.items.size() * this.itemHeight, this.panelWidth, this.panelHeight - this.itemHeight - this.headerHeight, this.items.size());
    }

    @Override
    public final void update() {
        this.parent.update();
    }

    @Override
    public final void draw(Graphics g) {
        this.parent.draw(g);
        // Resets the translation and clip left over from the parent's drawing before the bubble is
        // painted.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ChatTabDrawer.drawBubble(g, this.title, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0x9BE5FF, 0x3C8DC0);
        int start = 0;
        Position scrollRange = GameCanvas.createScrollBounds(PagedScroller.scrollOffset, this.itemHeight * this.items.size(), this.items.size(), this.items.size(), GameCanvas.screenHeight);
        // The first visible row starts below the header: if scrollRange.posX is 2, y = 60 + 2*40 =
        // 140.
        int y = (start += this.headerHeight + this.itemHeight * scrollRange.posX);
        g.setClip(this.panelX, this.headerHeight, this.panelWidth, this.panelHeight - this.headerHeight - GameCanvas.padding);
        g.translate(0, -PagedScroller.scrollOffset);
        int i = scrollRange.posX;
        while (i < scrollRange.posY) {

            FarmAnimal item = (FarmAnimal)this.items.elementAt(i);
            // Passes 0 for the cursor row and 1 for the others. Once a first pick exists, that
            // pick's row gets 2.
            if (this.selectedIndex2 < 0) {
                item.paintCard(g, this.panelX + 5, y, i == this.selectedIndex ? 0 : 1);
            } else {
                item.paintCard(g, this.panelX + 5, y, i == this.selectedIndex ? 0 : (i == this.selectedIndex2 ? 2 : 1));
            }
            y += this.itemHeight;
            ++i;
        }
        super.draw(g);
    }

    public final ListEntry getCurrent() {
        // Returns null when the index is out of range, which includes an empty list.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            return (ListEntry)this.items.elementAt(this.selectedIndex);
        }
        return null;
    }

    public final void handleKeys() {
        int nextIndex;
        // Applies only after a first pick. If moving back from the cursor (wrapping from 0 to the
        // last item) would land on the first pick, the cursor and scroller are set to that index
        // before the base handler runs.
        if ((GameCanvas.keysPressed[4] || GameCanvas.keysPressed[2]) && this.selectedIndex2 >= 0) {
            nextIndex = this.selectedIndex - 1;
            if (nextIndex < 0) {
                nextIndex = this.items.size() - 1;
            }
            if (nextIndex == this.selectedIndex2) {
                this.setSelectedIndex(nextIndex);
                GameCanvas.scroller.setIndex(nextIndex);
            }
        }
        if ((GameCanvas.keysPressed[6] || GameCanvas.keysPressed[8]) && this.selectedIndex2 >= 0 && (nextIndex = (this.selectedIndex + 1) % this.items.size()) == this.selectedIndex2) {
            // The forward counterpart. The scroller target always works out to selectedIndex2
            // itself: with 5 items and pick 4, (4+1)%5=0, minus one gives -1, which wraps to 4.
            int targetIndex = (this.selectedIndex2 + 1) % this.items.size();
            this.setSelectedIndex(this.selectedIndex2);
            if (--targetIndex < 0) {
                targetIndex = this.items.size() - 1;
            }
            GameCanvas.scroller.setIndex(targetIndex);
        }
        super.handleKeys();
    }

    public final Vector getSelected() {
        return this.selected;
    }

    static Vector getItems(SelectMenu selectMenu) {
        return selectMenu.items;
    }

    static void setItemsOf(SelectMenu menu, Vector vector) {
        menu.items = vector;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
