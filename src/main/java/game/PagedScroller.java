package game;

import lib.Canvas;

import game.ui.main.GameCanvas;

/// Grid selection helper.
/// Manages a grid of items in rows and columns, with drag scrolling
/// via base + delta offsets.
public final class PagedScroller {
    private int areaX;
    private int areaY;
    private int cellW;
    private int cellH;
    private int contentW;
    private int contentH;
    private int viewW;
    private int viewH;
    private int index;
    private int dragX;
    private int dragY;
    private int rowsPerCol;
    private int colCount;
    private int count;
    private boolean dirty;
    public int pageWidth;
    public int pageHeight;
    public int maxScrollX;
    public int maxScrollY;
    public static int baseX = 0;
    public static int baseY = 0;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public int posX;
    public int posY;
    public boolean moved = false;

    public PagedScroller() {
        this.dragX = 0;
        this.dragY = 0;
    }

    /**
     * cellH comes before cellW. Both must be non-zero, and contentH must be at least cellH so
     * rowsPerCol >= 1. E.g. contentW 300 and cellW 60 give 5 columns; contentH 120 and cellH 40
     * give 3 rows.
     */
    public final void setup(int x, int y, int cellH, int cellW, int contentH, int contentW, int viewH, int viewW, int count) {
        this.areaX = x;
        this.areaY = y;
        this.colCount = contentW / cellW;
        this.rowsPerCol = contentH / cellH;
        this.count = count;
        this.cellH = cellH;
        this.cellW = cellW;
        this.contentW = contentW;
        this.contentH = contentH;
        this.viewW = viewW;
        this.viewH = viewH;
        this.index = 0;
        scrollX = baseX = 0;
        this.maxScrollX = contentW - this.viewW;
        // Content narrower than the view gets no scroll range.
        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;
        }

        scrollY = baseY = 0;
        this.maxScrollY = contentH - this.viewH;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        this.moved = true;
    }

    public final void reset() {
        this.moved = false;
        System.gc();
    }

    public final void setPage(int page) {
        this.index = page;
        this.updateOffsets();
    }

    public final void handleInput() {
        if (!GameCanvas.overlay.busy && GameCanvas.activeView == null) {
            this.dirty = false;
            // One key is handled per call, and clearing keyHeld makes each press move once. Keys 8
            // and 2 step rowsPerCol items, 6 and 4 step one item, all wrapping within count.
            if (GameCanvas.keyHeld[8]) {
                this.index += this.rowsPerCol;
                if (this.index >= this.count) {
                    this.index = 0;
                }

                this.dirty = true;
                GameCanvas.scene.setPage(this.index);
                GameCanvas.keyHeld[8] = false;
            } else if (GameCanvas.keyHeld[2]) {
                this.index -= this.rowsPerCol;
                if (this.index < 0) {
                    this.index = this.count - 1;
                }

                this.dirty = true;
                GameCanvas.scene.setPage(this.index);
                GameCanvas.keyHeld[2] = false;
            } else if (GameCanvas.keyHeld[6]) {
                ++this.index;
                if (this.index >= this.count) {
                    this.index = 0;
                }

                this.dirty = true;
                GameCanvas.scene.setPage(this.index);
                GameCanvas.keyHeld[6] = false;
            } else if (GameCanvas.keyHeld[4]) {
                --this.index;
                if (this.index < 0) {
                    this.index = this.count - 1;
                }

                this.dirty = true;
                GameCanvas.scene.setPage(this.index);
                GameCanvas.keyHeld[4] = false;
            }

            if (((Canvas) GameCanvas.instance).hasPointerEvents() && GameCanvas.isPointerIn(this.areaX, this.areaY, this.contentH, this.viewW)) {
                if (GameCanvas.pointerHeld) {
                    // Scroller X follows pointer Y and scroller Y follows pointer X. The
                    // tap-to-index math below uses the same swap.
                    this.dragX = GameCanvas.pressY - GameCanvas.pointerY;
                    int speed;
                    // This parses as (contentW / viewW) << 1. contentW 600 and viewW 240 give 4,
                    // so a 10 px drag scrolls 40. Under one view width it is 0 and drags stay
                    // unscaled.
                    if ((speed = this.contentW / this.viewW << 1) != 0) {
                        this.dragX *= speed;
                    }

                    this.dragY = GameCanvas.pressX - GameCanvas.pointerX;
                }

                if (GameCanvas.pointerJustReleased) {
                    // On release the offset may overshoot the valid range by up to 30 px on each
                    // side.
                    if ((scrollX = baseX + this.dragX) < -30) {
                        scrollX = -30;
                    }

                    if (scrollX > this.maxScrollX + 30) {
                        scrollX = this.maxScrollX + 30;
                    }

                    if ((scrollY = baseY + this.dragY) < -30) {
                        scrollY = -30;
                    }

                    if (scrollY > this.maxScrollY + 30) {
                        scrollY = this.maxScrollY + 30;
                    }

                    int curX = (scrollX + GameCanvas.pointerY - this.areaY) / this.cellW;
                    // Under 10 px of drag counts as a tap and recentres on the item.
                    if (Math.abs(this.dragX) < 10) {
                        this.dirty = true;
                    }

                    this.index = curX * this.rowsPerCol;
                    if (this.rowsPerCol > 1) {
                        this.index += (scrollY + GameCanvas.pointerX - this.areaX) / this.cellH;
                    }

                    if (this.index < 0) {
                        this.index = 0;
                    }

                    // Clamped to the grid capacity, colCount * rowsPerCol, which may exceed count.
                    if (this.index >= this.colCount * this.rowsPerCol) {
                        this.index = this.colCount * this.rowsPerCol - 1;
                    }

                    GameCanvas.scene.setPage(this.index);
                }
            }

            if (this.dirty) {
                this.updateOffsets();
            }

        }
    }

    private void updateOffsets() {
        // Centres the selected column, clamped to [0, maxScrollX]. Index 12, rowsPerCol 3, cellW
        // 60, viewW 240 give 4*60 - 120 = 120.
        if ((scrollX = this.index / this.rowsPerCol * this.cellW - this.viewW / 2) < 0) {
            scrollX = 0;
        }

        if (scrollX > this.maxScrollX) {
            scrollX = this.maxScrollX;
        }

        if (this.index / this.rowsPerCol > this.colCount - 1 || this.index / this.rowsPerCol == 0) {
            baseX = scrollX;
        }

        if ((scrollY = this.index % this.rowsPerCol * this.cellH - this.viewH / 2) < 0) {
            scrollY = 0;
        }

        if (scrollY > this.maxScrollY) {
            scrollY = this.maxScrollY;
        }

        if (this.index % this.rowsPerCol > this.rowsPerCol - 1 || this.index % this.rowsPerCol == 0) {
            baseY = scrollY;
        }

    }

    public static void cinitclone() {
    }

    public static void clears() {
        baseX = scrollX = baseY = scrollY = 0;
    }

    static {
        Static.regClass(7);
        cinitclone();
    }
}
