/*
 * List entry wrapping an InfoPanel. The int width field holds the quantity printed in the overlay,
 * and the height byte is a tag that ShopGrid compares with 1. drawSmall delegates to the panel.
 * drawAt prints the label inside a cell, and drawOverlay draws a title-and-quantity box clamped to
 * the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Tooltip extends ListEntry {
    public int width;
    public byte height;

    public InfoPanel panel;
    public boolean selected = false;

    public void drawBackground(Graphics g) {
    }

    public void drawSmall(Graphics g, int x, int y) {
        this.panel.drawSmall(g, x, y);
    }

    public void drawAt(Graphics g, int x, int y, int w, int h, boolean selected) {
        // Wraps to the cell width minus 4 px and starts from the cell's vertical middle.
        String[] wrappedText = TextUtil.titleMetrics.wrap(this.label, w - 4);
        y += h >> 1;
        // With two or more wrapped lines, drawing starts 7 px above the middle and steps 15 px per
        // line; a single line is drawn from the label itself.
        if (wrappedText.length >= 2) {
            y -= 7;
            for (String line : wrappedText) {
                TextUtil.drawText(g, line, x + 2, y, 3801118, 6);
                y += 15;
            }
        } else {
            TextUtil.drawText(g, this.label, x + 2, y, 3801118, 6);
        }
    }

    public void drawOverlay(Graphics g, int x, int y) {
        // The box is at least 120 px wide, or the measured label width plus 5 when that is larger.
        int width = TextUtil.titleMetrics.measure(this.label) > 120 ? TextUtil.titleMetrics.measure(this.label) + 5 : 120;
        byte height = 40;
        boolean flag2 = false;
        // Clamps to 20 px above the screen bottom with a 32 px right nudge, which is undone if the
        // right edge also needs clamping.
        if (y + height > main.instance.screenHeight - 20) {
            y -= (y + height) - (main.instance.screenHeight - 20);
            x += 32;
            flag2 = true;
        }
        if (x + width > main.instance.screenWidth) {
            x -= (x + width) - main.instance.screenWidth;
            if (flag2) {
                x -= 32;
            }
        }
        ChatTabDrawer.fillRoundedBox(g, x, y, width, height, 10, 16770947);
        y += 5;
        TextUtil.drawText(g, this.label, x + (width / 2), y, 3801118, 1);
        y += 15;
        TextUtil.drawSmallText(g, new StringBuffer("Số lượng ").append((int) this.width).toString(), x + 5, y, 3801118, 4);
    }
}
