/*
 * Tracks the selected cell of a grid list and the scroll offsets that keep it in view, kept in
 * static scrollX and scrollY fields. init must run first: it derives rows and columns from the
 * cell size, resets scrolling, bounds maxScrollX and maxScrollY, then sets active. update moves
 * the index by a row or a cell on key flags, wrapping at either end, or on a pointer drag and
 * release, and reports each new index to GameCanvas.currentScene. clampScroll then centers the
 * selection within the limits. The saved scroll values are the base that a new drag adds to.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;

public final class PagedScroller {
    public int viewX;
    public int viewY;
    public int maxScrollY;
    private int totalHeight;
    private int totalWidth;
    private int viewHeight;
    private int viewWidth;
    private int columns;
    private int rows;
    private int cellWidth;
    private int cellHeight;
    private int areaX;
    private int areaY;
    private int count;
    public int thumbX;
    public int thumbY;
    public int maxScrollX;
    public static int savedScrollY = 0;
    public static int scrollY = 0;
    public static int savedScrollX = 0;
    public static int scrollX = 0;
    /**
     * Selected cell, counted row by row: row = index / columns, column = index % columns.
     */
    private int index;
    public boolean active = false;
    private boolean changed;
    /**
     * Drag distances in pixels from where the pointer went down, measured while it is held.
     */
    private int dragY = 0;
    private int dragX = 0;

    static {
        Static.regClass(7);
        cinitclone();
    }

    /**
     * Columns and rows use integer division, so a partial cell is dropped: listWidth 100 with
     * cellW 30 gives 3 columns. listWidth must be at least cellW, since clampScroll divides by
     * columns. Each max scroll is the content size minus the view size, floored at 0.
     */
    public final void init(int x, int y, int cellW, int cellH, int listWidth, int listHeight, int viewW, int viewH, int count) {
        this.areaX = x;
        this.areaY = y;
        this.rows = listHeight / cellH;
        this.columns = listWidth / cellW;
        this.count = count;
        this.cellWidth = cellW;
        this.cellHeight = cellH;
        this.totalHeight = listHeight;
        this.totalWidth = listWidth;
        this.viewHeight = viewH;
        this.viewWidth = viewW;
        this.index = 0;
        scrollY = savedScrollY = 0;
        maxScrollY = listHeight - this.viewHeight;
        if(this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        scrollX = savedScrollX = 0;
        this.maxScrollX = listWidth - this.viewWidth;
        if(this.maxScrollX < 0) {
            this.maxScrollX = 0;
        }

        this.active = true;
    }

    /**
     * Clears active and asks the VM to collect garbage.
     */
    public final void dispose() {
        this.active = false;
        System.gc();
    }

    public final void setIndex(int idx) {
        this.index = idx;
        this.clampScroll();
    }

    public final void update() {
        if(!GameCanvas.pauseMenu.menuOpen && GameCanvas.activePopup == null) {
            this.changed = false;
            if(GameCanvas.keysPressed[8]) {
                // keysPressed[8] and [2] move a whole row by adding or subtracting columns; past
                // either end the index wraps to 0 or to count - 1, not to the same column.
                this.index += this.columns;
                if(this.index >= this.count) {
                    this.index = 0;
                }

                this.changed = true;
                GameCanvas.currentScene.setSelectedIndex(this.index);
                GameCanvas.keysPressed[8] = false;
            } else if(GameCanvas.keysPressed[2]) {
                this.index -= this.columns;
                if(this.index < 0) {
                    this.index = this.count - 1;
                }

                this.changed = true;
                GameCanvas.currentScene.setSelectedIndex(this.index);
                GameCanvas.keysPressed[2] = false;
            } else if(GameCanvas.keysPressed[6]) {
                // keysPressed[6] and [4] step one cell, with the same wrap.
                ++this.index;
                if(this.index >= this.count) {
                    this.index = 0;
                }

                this.changed = true;
                GameCanvas.currentScene.setSelectedIndex(this.index);
                GameCanvas.keysPressed[6] = false;
            } else if(GameCanvas.keysPressed[4]) {
                --this.index;
                if(this.index < 0) {
                    this.index = this.count - 1;
                }

                this.changed = true;
                GameCanvas.currentScene.setSelectedIndex(this.index);
                GameCanvas.keysPressed[4] = false;
            }

            if(((Canvas) GameCanvas.canvas).hasPointerEvents() && GameCanvas.isPointerInArea(this.areaX, this.areaY, this.totalWidth, this.viewHeight)) {
                if(GameCanvas.pointerDown) {
                    // The drag is only recorded here; it is applied to the scroll on release.
                    this.dragY = GameCanvas.pointerStartY - GameCanvas.pointerY;
                    // scale the drag by how much taller the content is than the view
                    int factor = this.totalHeight / this.viewHeight << 1;
                    // The shift binds more loosely than the division, so 600 / 200 << 1 is 6.
                    // Content shorter than the view gives 0, and the drag is left unscaled.
                    if(factor != 0) {
                        this.dragY *= factor;
                    }

                    this.dragX = GameCanvas.pointerStartX - GameCanvas.pointerX;
                }

                if(GameCanvas.pointerJustReleased) {
                    // The release adds the drag to the saved scroll and allows 30 px of overscroll
                    // past either end.
                    scrollY = savedScrollY + this.dragY;
                    if(scrollY < -30) {
                        scrollY = -30;
                    }

                    if(scrollY > this.maxScrollY + 30) {
                        scrollY = this.maxScrollY + 30;
                    }

                    scrollX = savedScrollX + this.dragX;
                    if(scrollX < -30) {
                        scrollX = -30;
                    }

                    if(scrollX > this.maxScrollX + 30) {
                        scrollX = this.maxScrollX + 30;
                    }

                    // Maps the release point to a content row using the new scrollY: with
                    // cellHeight 20, scrollY 40 and a release 50 px below areaY, row is 4.
                    int row = (scrollY + GameCanvas.pointerY - this.areaY) / this.cellHeight;
                    // A drag under 10 px counts as a tap, so the scroll is re-centered on the
                    // tapped cell; longer drags keep the dragged scroll.
                    if(Math.abs(this.dragY) < 10) {
                        this.changed = true;
                    }

                    this.index = row * this.columns;
                    if(this.columns > 1) {
                        this.index += (scrollX + GameCanvas.pointerX - this.areaX) / this.cellWidth;
                    }

                    if(this.index < 0) {
                        this.index = 0;
                    }

                    // Clamped to rows * columns - 1, the number of cells that fit in listHeight,
                    // rather than to count.
                    if(this.index >= this.rows * this.columns) {
                        this.index = this.rows * this.columns - 1;
                    }

                    GameCanvas.currentScene.setSelectedIndex(this.index);
                }
            }

            if(this.changed) {
                this.clampScroll();
            }

        }
    }

    /**
     * Centers the selected row in the view: row * cellHeight minus half the view height, kept
     * within 0 to maxScrollY. Example: index 7, 2 columns, cellHeight 30 and viewHeight 100 give
     * row 3, so 90 - 50 = 40. scrollX is computed the same way from the column.
     */
    private void clampScroll() {
        scrollY = this.index / this.columns * this.cellHeight - this.viewHeight / 2;
        if(scrollY < 0) {
            scrollY = 0;
        }

        if(scrollY > this.maxScrollY) {
            scrollY = this.maxScrollY;
        }

        // The drag base is updated only when the selection is on the first row or beyond the last
        // full row.
        if(this.index / this.columns > this.rows - 1 || this.index / this.columns == 0) {
            savedScrollY = scrollY;
        }

        scrollX = this.index % this.columns * this.cellWidth - this.viewWidth / 2;
        if(scrollX < 0) {
            scrollX = 0;
        }

        if(scrollX > this.maxScrollX) {
            scrollX = this.maxScrollX;
        }

        if(this.index % this.columns > this.columns - 1 || this.index % this.columns == 0) {
            savedScrollX = scrollX;
        }

    }

    public static void cinitclone() {
    }

    /**
     * Resets only the static scroll values; instance fields keep their state.
     */
    public static void clears() {
        savedScrollY = 0;
        scrollY = 0;
        savedScrollX = 0;
        scrollX = 0;
    }
}
