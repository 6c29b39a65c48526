/*
 * Modal box that draws a bubble with a title text and an optional Drawable body over the scene
 * that was current when show was first called. The panel is 160 wide, h tall and centred; update
 * and paint delegate to that parent first, and hide clears the commands and makes the parent
 * current again.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class MessageBox extends Screen {

    private String text;
    private Drawable body;
    private static MessageBox instance;
    private Screen parent;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    public static MessageBox getInstance() {
        if (instance == null) {
            instance = new MessageBox();
        }
        return instance;
    }

    public final void show(String s, int w, int h, Drawable c,
            ActionLabel left, ActionLabel center, ActionLabel right) {
        text = s;
        leftCommand = null;
        rightCommand = right;
        centerCommand = center;
        body = c;
        panelWidth  = 160;
        panelHeight = h;
        panelX = (GameCanvas.screenWidth  - panelWidth)  / 2;
        panelY = (GameCanvas.screenHeight - panelHeight) / 2;
        // The parent is captured before onShow so that paint can draw it underneath and hide can
        // reactivate it.
        if (GameCanvas.scene != this) {
            parent = GameCanvas.scene;
        }
        onShow();
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        parent.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        WidgetPainter.drawTextBubble(g, text, panelX, panelY,
                panelWidth, panelHeight, 0x9BE5FF, 0x3C8DC0);
        if (body != null) {
            // The body sits 40 pixels down, below the title text.
            body.drawSmall(g, panelX + 5, panelY + 40);
        }
        super.paint(g);
    }

    public final void hide() {
        centerCommand = null;
        rightCommand  = null;
        leftCommand   = null;
        parent.onShow();
    }

    public final void update() {
        parent.update();
    }

    public static void clears() {
        instance = null;
    }
}
