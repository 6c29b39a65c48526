package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * 工厂请求面板 / Factory Request Panel
 * 工厂请求面板，显示配方列表和库存状态。绘制带圆角矩形边框。
 * Factory request panel showing recipe list and inventory status. Renders with rounded rectangle border.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #refreshLines()} — 解析配方数据并构建 / Parse recipe data and build lines</li>
 * </ul>
 */
public final class FactoryRequestPanel extends BasePanel {
    /**
     * Pairs of id and required amount. "3,5,7,2" makes two entries: id 3 needs 5, id 7 needs 2.
     */
    public String recipeIds;   // 配方ID与需求量列表（逗号分隔）/ Recipe IDs and required amounts (comma-separated)
    private int maxNameWidth = 0;   // 最大名称宽度 / Maximum name width
    private int slotWidth = 24;     // 槽位宽度 / Slot width
    public byte columnCount;   // 列数 / Number of columns

    public FactoryRequestPanel() {
        sprite = new SpriteSheet();
    }

    /**
     * 构建工厂请求面板行 / Build factory request panel lines.
     * 解析配方ID列表，创建 FoodPanel 条目，计算最大名称宽度。
     * Parses recipe ID list, creates FoodPanel entries, calculates max name width.
     */
    @Override
    public final void refreshLines() {
        super.refreshLines();

        try {
            // Each pass reads two parts. A missing amount, a bad number or an unknown id throws
            // inside the try. The entries added before the failure are kept.
            String[] recipeParts = TextRenderer.split(this.recipeIds, ",");
            int i = 0;
            while (i < recipeParts.length) {
                int recipeId = Integer.parseInt(recipeParts[i]);
                FoodPanel recipe = GameData.getInstance().getFood(recipeId);
                Drawable iconSource = recipe;
                FoodPanel original = recipe;
                // A new FoodPanel is filled, so writing rank and nutrition below does not change
                // the food returned by GameData.
                FoodPanel entry = new FoodPanel();
                entry.loadStats(original.info);
                entry.caption = original.caption;
                FoodPanel entryCopy = entry;

                // maxNameWidth is never reset, so it keeps the widest name seen across every call.
                if (maxNameWidth < TextRenderer.smallFont.measure(iconSource.caption)) {
                    maxNameWidth = TextRenderer.smallFont.measure(iconSource.caption);
                }

                i++;
                // rank holds the quantity the player has. It stays 0 when no consumable of type 1
                // has this id.
                entryCopy.rank = (short) 0;

                for (int j = 0; j < GameData.getInstance().consumables.size(); j++) {
                    BaseItemPanel item;
                    if ((item = (BaseItemPanel) GameData.getInstance().consumables.elementAt(j)).index == recipeId && item.itemType == 1) {
                        entryCopy.rank = (short) item.quantity;
                        break;
                    }
                }

                // nutrition holds the required amount, so the cell can show have/need.
                entryCopy.nutrition = (short) Integer.parseInt(recipeParts[i]);
                lines.addElement(entryCopy);
                i++;
            }
        } catch (Exception e) {
            // 忽略解析异常 / Ignore parsing exceptions
        }

        // Two columns, each one slot plus a name width. With slot 24 and names 50 px: 15 + 48 +
        // 100 = 163.
        width = 15 + (slotWidth << 1) + (maxNameWidth << 1);
        // Two entries per row of 34 px, plus 45 for the title and footer. Three entries give 2
        // rows, so 113. The addition binds before the shift.
        height = (lines.size() + 1 >> 1) * 34 + 45;
    }

    /**
     * 绘制小面板 / Draw small panel.
     * 绘制带圆角矩形边框，遍历配方条目显示qty/需求量。
     * Draws rounded rectangle border, iterates recipe entries showing qty/required.
     *
     * @param g 图形对象 / Graphics context
     * @param x X坐标 / X coordinate
     * @param y Y坐标 / Y coordinate
     */
    @Override
    public final void drawSmall(Graphics g, int x, int y) {
        int overflow;
        // If the bottom passes screenHeight - 20, the panel moves above the point by height + 32.
        // It moves up only 11 px instead when that would go above the top by at least the
        // overflow.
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

        WidgetPainter.fillRoundRect(g, x, y, this.width, this.height, 10, 16770947);
        y += 5;
        TextRenderer.drawText(g, this.caption, x + this.width / 2, y, 3801118, 17);
        y += 15;

        int idx = 0;
        do {
            if (idx >= lines.size()) {
                break;
            }

            // Even indices go in the left half and odd indices in the right half.
            int cellX = x + idx % 2 * (this.width >> 1);
            FoodPanel recipe;
            // The cell colour depends on whether the held quantity meets the required amount.
            if ((recipe = (FoodPanel) lines.elementAt(idx)).rank >= recipe.nutrition) {
                g.setColor(2293623);
            } else {
                g.setColor(16750370);
            }

            g.fillRect(cellX, y, this.width - 5 >> 1, 30);
            g.setColor(3968448);
            g.fillRect(cellX + 2, y + 4, slotWidth, 22);
            TextRenderer.drawSmallText(g, recipe.caption, cellX + maxNameWidth / 2 + slotWidth + 4, y + 1, 3801118, 1);
            TextRenderer.drawSmallText(g, new StringBuffer(String.valueOf(recipe.rank)).append("/").append(recipe.nutrition).toString(), 
                cellX + maxNameWidth / 2 + slotWidth + 4, y + 15, 3801118, 1);
            recipe.drawIcon(g, cellX, y + 4);

            // y moves down only after the right-hand cell, so each pair shares a row.
            if (idx % 2 == 1) {
                y += 34;
            }
            idx++;
        } while (true);

        // An odd count leaves a half-filled row whose height has not been added yet.
        if (lines.size() % 2 == 1) {
            y += 34;
        }

        y += 5;
        TextRenderer.drawText(g, new StringBuffer("Yêu cầu nhà máy cấp ").append(rank).toString(), x + this.width / 2, y, 3801118, 17);
    }
}
