/*
 * Info panel holding a text and two integers. Its drawSmall and drawOverlay override the base
 * versions to draw nothing, so the unset sprite and lines are never used.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLine extends InfoPanel {
    public String text;
    public int value2;
    public int extra;


    public TextLine(String str, int val) {
        this.text = str;
        this.value2 = val;
    }


    @Override
    public final void drawSmall(Graphics g, int x, int y) {
    }

    @Override
    public final void drawOverlay(Graphics g, int x, int y) {
    }
}
