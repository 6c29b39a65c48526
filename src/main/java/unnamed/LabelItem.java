/*
 * Pairs a display label with an Action and draws the label in a fixed color with TextUtil
 * alignment 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LabelItem {
    public String label;
    public Action action;

    public LabelItem(String label, Action onClickEvent) {
        this.label = label;
        this.action = onClickEvent;
    }

    public void drawLabel(Graphics g, int x, int y) {
        TextUtil.drawText(g, label, x, y, 3801118, 2);
    }
}
