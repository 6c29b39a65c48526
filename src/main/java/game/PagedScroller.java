package game;

import javax.microedition.lcdui.Canvas;

import game.ui.main.GameCanvas;

/// Grid selection helper.
/// Manages a grid of items in rows and columns, with drag scrolling
/// via base + delta offsets. Input sets the target offsets (targetX/targetY); the canvas loop eases
/// the drawn offsets (scrollX/scrollY) towards them.
public final class PagedScroller {
    private int areaX;
    private int areaY;
    private int cellH;
    private int cellW;
    private int contentH;
    private int contentW;
    private int viewH;
    private int viewW;
    private int index;
    private int dragY;
    private int dragX;
    private int columns;
    private int rows;
    private int count;
    private boolean dirty;
    public int pageWidth;
    public int pageHeight;
    public int maxScrollY;
    public int maxScrollX;
    public static int baseY = 0;
    public static int baseX = 0;
    public static int scrollY = 0;
    public static int scrollX = 0;
    public static int targetY = 0;
    public static int targetX = 0;
    public int posX;
    public int posY;
    public boolean moved = false;

    public PagedScroller() {
        this.dragY = 0;
        this.dragX = 0;
    }

    /**
     * cellW comes before cellH. Both must be non-zero, and contentW must be at least cellW so
     * columns >= 1. E.g. contentH 300 and cellH 60 give 5 rows; contentW 120 and cellW 40
     * give 3 columns.
     */
    public final void setup(int x, int y, int cellW, int cellH, int contentW, int contentH, int viewW, int viewH, int count) {
        this.areaX = x;
        this.areaY = y;
        this.rows = contentH / cellH;
        this.columns = contentW / cellW;
        this.count = count;
        this.cellW = cellW;
        this.cellH = cellH;
        this.contentH = contentH;
        this.contentW = contentW;
        this.viewH = viewH;
        this.viewW = viewW;
        this.index = 0;
        scrollY = targetY = baseY = 0;
        this.maxScrollY = contentH - this.viewH;
        // Content shorter than the view gets no scroll range.
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        scrollX = targetX = baseX = 0;
        this.maxScrollX = contentW - this.viewW;
        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;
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
        if (!GameCanvas.overlay.visible && GameCanvas.activeView == null) {
            this.dirty = false;
            // One key is handled per call, and clearing keyHeld makes each press move once. Keys 8
            // and 2 step columns items, 6 and 4 step one item, all wrapping within count.
            if (GameCanvas.keyHeld[8]) {
                this.index += this.columns;
                if (this.index >= this.count) {
                    this.index = 0;
                }

                this.dirty = true;
                GameCanvas.scene.setPage(this.index);
                GameCanvas.keyHeld[8] = false;
            } else if (GameCanvas.keyHeld[2]) {
                this.index -= this.columns;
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

            if (((Canvas) GameCanvas.instance).hasPointerEvents() && GameCanvas.isPointerIn(this.areaX, this.areaY, this.contentW, this.viewH)) {
                if (GameCanvas.pointerHeld) {
                    this.dragY = GameCanvas.pressY - GameCanvas.pointerY;
                    int speed;
                    // This parses as (contentH / viewH) << 1. contentH 600 and viewH 240 give 4,
                    // so a 10 px drag scrolls 40. Under one view height it is 0 and drags stay
                    // unscaled.
                    if ((speed = this.contentH / this.viewH << 1) != 0) {
                        this.dragY *= speed;
                    }

                    this.dragX = GameCanvas.pressX - GameCanvas.pointerX;
                }

                if (GameCanvas.pointerJustReleased) {
                    // On release the target offset may overshoot the valid range by up to 30 px on
                    // each side.
                    if ((targetY = baseY + this.dragY) < -30) {
                        targetY = -30;
                    }

                    if (targetY > this.maxScrollY + 30) {
                        targetY = this.maxScrollY + 30;
                    }

                    if ((targetX = baseX + this.dragX) < -30) {
                        targetX = -30;
                    }

                    if (targetX > this.maxScrollX + 30) {
                        targetX = this.maxScrollX + 30;
                    }

                    int row = (targetY + GameCanvas.pointerY - this.areaY) / this.cellH;
                    // Under 10 px of drag counts as a tap and recentres on the item.
                    if (Math.abs(this.dragY) < 10) {
                        this.dirty = true;
                    }

                    this.index = row * this.columns;
                    if (this.columns > 1) {
                        this.index += (targetX + GameCanvas.pointerX - this.areaX) / this.cellW;
                    }

                    if (this.index < 0) {
                        this.index = 0;
                    }

                    // Clamped to the grid capacity, rows * columns, which may exceed count.
                    if (this.index >= this.rows * this.columns) {
                        this.index = this.rows * this.columns - 1;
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
        // Centres the selected row, clamped to [0, maxScrollY]. Index 12, columns 3, cellH
        // 60, viewH 240 give 4*60 - 120 = 120.
        if ((targetY = this.index / this.columns * this.cellH - this.viewH / 2) < 0) {
            targetY = 0;
        }

        if (targetY > this.maxScrollY) {
            targetY = this.maxScrollY;
        }

        if (this.index / this.columns > this.rows - 1 || this.index / this.columns == 0) {
            baseY = targetY;
        }

        if ((targetX = this.index % this.columns * this.cellW - this.viewW / 2) < 0) {
            targetX = 0;
        }

        if (targetX > this.maxScrollX) {
            targetX = this.maxScrollX;
        }

        if (this.index % this.columns > this.columns - 1 || this.index % this.columns == 0) {
            baseX = targetX;
        }

    }

    public static void cinitclone() {
    }

    public static void clears() {
        baseY = scrollY = targetY = baseX = scrollX = targetX = 0;
    }

    static {
        Static.regClass(7);
        cinitclone();
    }
}
