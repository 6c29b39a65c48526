package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * 基础物品面板 / Base Item Panel
 * 物品面板基类。管理物品详情面板引用。继承 Drawable。
 * Base item panel class. Manages reference to item detail panel. Extends Drawable.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #drawIcon(Graphics,int,int)} — 绘制图标 / Draw icon</li>
 *   <li>{@link #drawFull(Graphics,int,int,int,int,boolean)} — 绘制完整面板 / Draw full panel</li>
 *   <li>{@link #drawSmall(Graphics,int,int)} — 绘制小面板 / Draw small panel</li>
 * </ul>
 */
public class BaseItemPanel extends Drawable {
    public boolean highlighted;  // 是否高亮 / Whether highlighted
    public int quantity;         // 物品数量 / Item quantity

    public byte itemType;        // 物品类型 / Item type
    public BasePanel detailPanel; // 详情面板引用 / Detail panel reference

    public BaseItemPanel() {
        highlighted = false;
    }

    public void drawBackground(Graphics g) {
    }

    public void drawIcon(Graphics g, int x, int y) {
        // detailPanel must be set before drawing, or this throws.
        detailPanel.drawIcon(g, x, y);
    }

    public void drawFull(Graphics g, int x, int y, int width, int height, boolean selected) {
        // Wraps to width - 4. Two or more lines start 7 px above the vertical middle and step 15
        // px each.
        String[] parts = TextRenderer.font.wrap(caption, width - 4);
        y += height >> 1;
        if (parts.length >= 2) {
            y -= 7;
            for (String part : parts) {
                TextRenderer.drawText(g, part, x + 2, y, 3801118, 6);
                y += 15;
            }
            return;
        }
        TextRenderer.drawText(g, caption, x + 2, y, 3801118, 6);
    }

    public void drawSmall(Graphics g, int x, int y) {
        // At least 120 px wide. A longer caption gets its measured width plus 5.
        int itemWidth = TextRenderer.font.measure(caption) > 120
                ? TextRenderer.font.measure(caption) + 5 : 120;
        int itemHeight = 40;
        int overflow;
        boolean clipped = false;
        // A panel that would end below screenHeight - 20 moves up by the overflow and 32 px right.
        // If that pushes it past the right edge, the extra 32 is taken back as well.
        if (y + itemHeight > GameCanvas.screenHeight - 20) {
            overflow = y + itemHeight - (GameCanvas.screenHeight - 20);
            y -= overflow;
            x += 32;
            clipped = true;
        }
        if (x + itemWidth > GameCanvas.screenWidth) {
            overflow = x + itemWidth - GameCanvas.screenWidth;
            x -= overflow;
            if (clipped) {
                x -= 32;
            }
        }
        WidgetPainter.fillRoundRect(g, x, y, itemWidth, itemHeight, 10, 16770947);
        y += 5;
        TextRenderer.drawText(g, caption, x + itemWidth / 2, y, 3801118, 1);
        y += 15;
        TextRenderer.drawSmallText(g, new StringBuffer("Số lượng ").append(quantity).toString(), x + 5, y, 3801118, 4);
    }
}
