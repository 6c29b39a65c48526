/*
 * Draws a checklist row with count/quantity on the right and the caption on the left, wrapping the
 * caption when it needs more than one line. Drawing has a side effect: once count reaches
 * quantity, count is clamped to quantity and the checkbox is drawn again with its last flag true.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class CountRow extends BaseItemPanel {
    public int count;

    public final void drawFull(Graphics g, int x, int y, int w, int h, boolean selected) {
        int midY = y + h / 2;
        int checkState = selected ? 2 : 1;
        WidgetPainter.drawCheckbox(g, x, y + 5, 11, 11, checkState, false);

        // Any count at or above quantity is clamped, so 7 of 5 is stored and shown as 5/5.
        if (this.count >= this.quantity) {
            WidgetPainter.drawCheckbox(g, x, y + 5, 11, 11, checkState, true);
            this.count = this.quantity;
        }

        String countText = new StringBuffer().append(this.count).append("/").append(this.quantity).toString();
        TextRenderer.drawText(g, countText, x + w, midY - 10, 16727621, 8);

        // The wrap width leaves room for the count text plus 30 px. For example, w = 150 with a 30
        // px count text gives 90.
        int countWidth = w - TextRenderer.font.measure(countText) - 30;
        String[] lines = TextRenderer.font.wrap(this.caption, countWidth);

        int ty = midY - 15;
        if (lines.length >= 2) {
            for (String line : lines) {
                TextRenderer.drawShadowText(g, line, x + 15, ty, 3801118, 20);
                ty += 15;
            }
        }
        else {
            TextRenderer.drawShadowText(g, this.caption, x + 15, ty, 3801118, 20);
        }
    }
}
