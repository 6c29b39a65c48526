/*
 * Draws text wrapped to the row width minus 4 px. A single line is centered vertically, while
 * wrapped lines start 7 px above center and step down 15 px each; label and hint are not drawn.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class MultiLineLabel extends BasePanel {
    public String text;
    public String label;
    public String hint;

    public final void drawFull(Graphics g, int x, int y, int w, int h, boolean selected) {
        String[] lines = TextRenderer.font.wrap(text, w - 4);
        int ty = y + (h >> 1);
        if (lines.length >= 2) {
            ty -= 7;
            for (String line : lines) {
                TextRenderer.drawText(g, line, x + 2, ty, 3801118, 6);
                ty += 15;
            }
        }
        else {
            TextRenderer.drawText(g, text, x + 2, ty, 3801118, 6);
        }
    }
}
