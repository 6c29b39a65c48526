package game;

import javax.microedition.lcdui.Graphics;

/**
 * 动作标签 / Action Label
 * 带有关联动作的文本标签。
 * Text label with an associated action.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #drawCaption(Graphics,int,int)} — 绘制标签文本 / Draw label caption</li>
 * </ul>
 */
public class ActionLabel {
    public String caption;     // 标签文本 / Label text
    public Actionable action;  // 关联的回调对象 / Associated callback object

    public ActionLabel(String caption, Actionable action) {
        this.caption = caption;
        this.action = action;
    }

    /**
     * Draws only the caption. The action is stored but not called here.
     */
    public void drawCaption(Graphics g, int x, int y) {
        TextRenderer.drawText(g, caption, x, y, 3801118, 2);
    }
}
