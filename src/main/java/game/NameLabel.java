/*
 * Draws only the inherited caption in color 0, 10 px in from x and centered vertically; title is
 * not drawn.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class NameLabel extends BasePanel {
    public String title;

    public final void drawFull(Graphics g, int x, int y, int w, int h, boolean selected) {
        TextRenderer.drawText(g, this.caption, x + 10, y + h / 2, 0, 6);
    }
}
