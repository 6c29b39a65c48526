package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * 基础面板 / Base Panel
 * 基础面板类，管理对象详情（价格、等级等）。继承 Drawable。
 * Base panel class managing object details (price, level, etc.). Extends Drawable.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #drawIcon(Graphics,int,int)} — 绘制图标 / Draw icon</li>
 *   <li>{@link #drawFull(Graphics,int,int,int,int,boolean)} — 绘制完整面板 / Draw full panel</li>
 *   <li>{@link #drawSmall(Graphics,int,int)} — 绘制小面板 / Draw small panel</li>
 *   <li>{@link #refreshLines()} — 刷新显示行 / Refresh display lines</li>
 * </ul>
 */
public class BasePanel extends Drawable {
    public byte category;          // 分类类型 / Category type
    public short stock;            // 库存 / Stock
    protected int level;           // 等级 / Level
    public int extra;              // 额外数值 / Extra numeric value
    public int[] currency;         // 价格 / Prices: [0]=Gold, [1]=Dina
    public short rank;             // 等级 / Rank level
    protected Vector lines;        // 显示行 / Display lines
    public int width;              // 宽度 / Width
    public int height;             // 高度 / Height
    public SpriteSheet sprite;     // 精灵图 / Sprite image
    public String info;            // 信息字符串 / Info string

    public BasePanel() {
        // Two prices: slot 0 is Gold, slot 1 is Dina.
        currency = new int[2];
        rank = 0;
        lines = new Vector();
    }

    public void drawIcon(Graphics g, int x, int y) {
        // Centers the frame in an ItemGridPanel.cellSize cell, using half the size difference.
        int offsetX = Math.abs(sprite.frameWidth - ItemGridPanel.cellSize);
        int offsetY = Math.abs(sprite.frameHeight - ItemGridPanel.cellSize);
        sprite.drawFrameAt(g, 0, x + offsetX / 2, y + offsetY / 2, 0);
    }

    public void drawFull(Graphics g, int x, int y, int width, int height, boolean selected) {
    }

    public void drawSmall(Graphics g, int x, int y) {
        int overflow;
        // Needs refreshLines first, so that width, height and a non-empty list of String lines
        // exist. Example: screen 320, y 250, height 90 give an overflow of 40 and newY 128.
        if ((overflow = y + this.height - (GameCanvas.screenHeight - 20)) > 0) {
            int newY = y - this.height - 32;
            if (newY < 0 && Math.abs(overflow) <= Math.abs(newY)) {
                y -= 11;
            } else {
                y = newY;
            }
        }

        if (x + this.width > GameCanvas.screenWidth) {
            x -= x + this.width - GameCanvas.screenWidth;
        }

        WidgetPainter.fillRoundRect(g, x, y, this.width, height, 10, 16770947);
        y += 5;
        // Line 0 is the centered title. Each later line goes 15 px lower, indented 10 px.
        TextRenderer.drawText(g, (String) lines.elementAt(0), x + this.width / 2, y, 3801118, 17);
        int i = 1;

        for (int j = lines.size(); i < j; i++) {
            y += 15;
            TextRenderer.drawSmallText(g, (String) lines.elementAt(i), x + 10, y, 3801118, 4);
        }
    }

    public void refreshLines() {
        // Subclasses call this first, so rebuilding never duplicates lines.
        lines.removeAllElements();
    }

    /**
     * Reads only the first five fields and ignores any extra parts. sprite must already exist, and
     * subclasses create it in their constructors.
     */
    public final void loadStats(String data) {
        info = data;
        String[] parts = TextRenderer.split(data, ",");
        int i = 0;
        sprite.imageId = Integer.parseInt(parts[i++]);
        sprite.srcX = Integer.parseInt(parts[i++]);
        sprite.srcY = Integer.parseInt(parts[i++]);
        sprite.frameWidth = Integer.parseInt(parts[i++]);
        sprite.frameHeight = Integer.parseInt(parts[i++]);
    }

    public final int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
