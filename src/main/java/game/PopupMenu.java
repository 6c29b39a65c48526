package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * The canvas's pop-up list of commands (GameCanvas.overlay). While visible it takes the keys and
 * the pointer instead of the scene. Picking an entry hides the menu, then runs the entry's action.
 */
public final class PopupMenu {

    public boolean visible;
    public int x;
    public int y;
    private Vector items;
    private int selected;
    private int width;
    private int rowHeight;
    private final ActionLabel selectLabel = new ActionLabel("Chọn", null);
    private final ActionLabel closeLabel = new ActionLabel("Đóng", null);

    /**
     * side 0 opens the menu above the left soft key, side 1 above the right one; callers may move
     * it afterwards through x and y.
     */
    public final void show(Vector items, int side) {
        this.items = items;
        this.selected = 0;
        this.rowHeight = TextRenderer.font.lineHeight() + 6;
        this.width = 60;
        for (int i = 0; i < items.size(); i++) {
            int w = TextRenderer.font.measure(((ActionLabel) items.elementAt(i)).caption) + 20;
            if (w > this.width) {
                this.width = w;
            }
        }
        this.x = side == 0 ? 2 : GameCanvas.screenWidth - this.width - 2;
        this.y = GameCanvas.screenHeight - GameCanvas.barHeight - items.size() * this.rowHeight - 2;
        if (this.y < 0) {
            this.y = 0;
        }
        this.visible = true;
    }

    public final void open(Vector items, int side) {
        show(items, side);
    }

    public final void showList(Vector items, int side) {
        show(items, side);
    }

    public final void showOptions(Vector items, int side) {
        show(items, side);
    }

    private void choose(int index) {
        this.visible = false;
        ActionLabel item = (ActionLabel) this.items.elementAt(index);
        if (item.action != null) {
            item.action.execute();
        }
    }

    /**
     * A tap on an entry picks it; a tap anywhere else closes the menu.
     */
    public final void update() {
        if (GameCanvas.pointerJustReleased) {
            GameCanvas.pointerJustReleased = false;
            for (int i = 0; i < this.items.size(); i++) {
                if (GameCanvas.isPointerIn(this.x, this.y + i * this.rowHeight, this.width, this.rowHeight - 1)) {
                    this.selected = i;
                    choose(i);
                    return;
                }
            }
            this.visible = false;
        }
    }

    /**
     * Up and down move the selection with wrap-around; fire or the left soft key picks, the right
     * soft key closes.
     */
    public final void handleInput() {
        if (!this.visible) {
            return;
        }
        if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            if (--this.selected < 0) {
                this.selected = this.items.size() - 1;
            }
        } else if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            if (++this.selected >= this.items.size()) {
                this.selected = 0;
            }
        } else if (GameCanvas.keyHeld[5] || GameCanvas.keyHeld[12]) {
            GameCanvas.keyHeld[5] = GameCanvas.keyHeld[12] = false;
            choose(this.selected);
        } else if (GameCanvas.keyHeld[13]) {
            GameCanvas.keyHeld[13] = false;
            this.visible = false;
        }
    }

    public final void paint(Graphics g) {
        WidgetPainter.drawFramedRect(g, this.x, this.y, this.width, this.items.size() * this.rowHeight + 2, 1, 0x519DCD, 0x305D79);
        for (int i = 0; i < this.items.size(); i++) {
            int rowY = this.y + 1 + i * this.rowHeight;
            if (i == this.selected) {
                WidgetPainter.fillRect(g, this.x + 1, rowY, this.width - 2, this.rowHeight, 0xFFE383);
            }
            TextRenderer.drawText(g, ((ActionLabel) this.items.elementAt(i)).caption, this.x + 10, rowY + 3,
                    i == this.selected ? 0x3A001E : 0xFFFFFF, 20);
        }
        WidgetPainter.drawSoftKeys(g, this.selectLabel, null, this.closeLabel);
    }
}
