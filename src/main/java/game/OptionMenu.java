/*
 * Modal form of InputField rows, each with a text label above it, drawn in a framed titled box
 * over a sub screen. setup sizes the box and places the fields, focusing the first; setSubScreen
 * then supplies the screen underneath and makes the menu current, and both must run before update
 * or paint, which use the fields and that sub screen. The right command follows the focused
 * field's own command. hide returns to the sub screen and drops the fields, labels and sub screen.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class OptionMenu extends Screen {

    private static OptionMenu instance;
    private InputField[] items;
    private String[] labels;
    private int selected = 0;
    private Screen subScreen;
    private String title;

    static {
        Static.regClass(15);
        cinitclone();
    }

    public static OptionMenu getInstance() {
        if (instance == null) {
            return instance = new OptionMenu();
        }
        return instance;
    }

    public final void setup(InputField[] fields, String[] labels,
            ActionLabel center, ActionLabel left, String title) {
        centerCommand = center;
        leftCommand   = left;
        this.title   = title;

        this.labels = labels;
        // The box grows 45 pixels per field plus 40 for the title, e.g. two fields give 130;
        // fields are 50 narrower than the box (110, or 50 on screens 128 wide or less).
        panelHeight    = 40 + fields.length * 45;
        panelWidth = 160;
        if (GameCanvas.screenWidth <= 128) {
            panelWidth  = 100;
        }

        items  = fields;
        selected  = 0;
        int itemW = panelWidth - 50;
        for (int k = 0; k < items.length; k++) {
            items[k].width  = itemW;
            items[k].height = Screen.titleHeight + 2;
            items[k].y = GameCanvas.centerY - panelHeight / 2 + 40 + k * 45;
            items[k].x = GameCanvas.centerX - items[k].width / 2;
        }
        // Needs at least one field.
        items[0].focused = true;
        rightCommand = items[0].command;
    }

    public final void update() {
        for (int i = 0; i < items.length; i++) {
            items[i].update();
        }
        subScreen.update();
    }

    /**
     * Keys go to the first focused field, then to the base screen's handling.
     */
    public final void onKey(int key) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].focused) {
                items[i].handleKey(key);
                break;
            }
        }
        super.onKey(key);
    }

    public final void handleInput() {
        // Pointer hit testing looks only at fields 0 and 1, so this path needs at least two
        // fields; a tap focuses the hit field and unfocuses the other.
        if (GameCanvas.pointerJustReleased) {
            if (GameCanvas.isPointerIn(
                    items[0].x, items[0].y, items[0].width, items[0].height)) {
                items[0].focused = true;
                items[1].focused = false;
                selected = 0;
                rightCommand = items[0].command;
            }
            if (GameCanvas.isPointerIn(
                    items[1].x, items[1].y, items[1].width, items[1].height)) {
                items[1].focused = true;
                items[0].focused = false;
                selected = 1;
                rightCommand = items[1].command;
            }
        }

        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            // Key flags are cleared as they are read, so a held key moves one step; selection
            // wraps, e.g. with three fields index 2 moves to 0.
            if (++selected >= items.length) selected = 0;
            selectItem();
        } else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            if (--selected < 0) selected = items.length - 1;
            selectItem();
        }

        super.handleInput();
    }

    private void selectItem() {
        // Unfocuses only the first focused field found.
        for (int k = 0; k < items.length; k++) {
            if (items[k].focused) {
                items[k].focused = false;
                break;
            }
        }
        items[selected].focused = true;
        rightCommand = items[selected].command;
    }

    public final void paint(Graphics g) {
        subScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The frame is one pixel larger than the panel on each side, so its border sits around the
        // panel.
        int bx = GameCanvas.centerX - panelWidth / 2 - 1;
        int by = GameCanvas.screenHeight / 2 - panelHeight / 2 - 1;
        int bw = panelWidth + 2;
        int bh = panelHeight + 2;
        String text = title;

        // Framed title box
        g.setClip(bx, by, bw, bh);
        g.setColor(0x519DCD);
        g.fillRect(bx, by, bw - 1, bh - 1);
        g.setColor(0x305D79);
        g.drawRect(bx, by, bw - 1, bh - 1);
        TextRenderer.drawText(g, text, bx + 10, by + 3, 0xFFFFFF, 4);
        for (int i = 0; i < items.length; i++) {
            // The frame's clip is widened back to the full screen before each label and field.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            TextRenderer.drawText(g, labels[i],
                    items[i].x, items[i].y - 15, 0xFFFFFF, 4);
            items[i].draw(g);
        }
        super.paint(g);
    }

    public final void setSubScreen(Screen s) {
        subScreen = s;
        onShow();
    }

    public final void hide() {
        subScreen.onShow();
        items  = null;
        labels = null;
        centerCommand = null;
        subScreen = null;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
