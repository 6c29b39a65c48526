package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * 限时物品面板 / Expiring Item Panel
 * 限时物品的悬停面板，显示剩余时间。继承 BaseItemPanel。
 * Hover panel for expiring items showing remaining time. Extends BaseItemPanel.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #drawSmall(Graphics,int,int)} — 小面板（重写，含倒计时）/ Small panel (overridden, with countdown)</li>
 * </ul>
 */
public final class ExpiringItemPanel extends BaseItemPanel {
    /**
     * Minutes already used, subtracted from the item's expireDays * 1440 minutes.
     */
    public short startMinute;

    public ExpiringItemPanel(short id) {
        // drawSmall casts detailPanel to ItemInfoPanel, so getAvatar must return one for this id.
        detailPanel = GameData.getInstance().getAvatar(id);
        itemType = 4;
    }

    /**
     * 绘制带倒计时的小面板 / Draw small panel with countdown timer.
     * 显示剩余天数/小时，未到期和过期状态使用不同高度。
     * Displays remaining days/hours, different heights for active and expired states.
     *
     * @param g 图形对象 / Graphics context
     * @param x X坐标 / X coordinate
     * @param y Y坐标 / Y coordinate
     */
    @Override
    public final void drawSmall(Graphics g, int x, int y) {
        ItemInfoPanel info = (ItemInfoPanel) detailPanel;

        // Example: expireDays 2 and startMinute 1500 give 1380 minutes, which shows as 0 days and
        // 23 hours.
        int remainingMinutes = info.expireDays * 1440 - startMinute;
        // The expired panel has no time line, so it is narrower (120) and shorter (40) than the
        // active one (160 × 55).
        int panelWidth = remainingMinutes < 0 ? 120 : 160;

        if (TextRenderer.font.measure(caption) > panelWidth) {
            panelWidth = TextRenderer.font.measure(caption) + 5;
        }

        int panelHeight = remainingMinutes < 0 ? 40 : 55;
        int overflow;
        boolean shifted = false;

        // Same placement as BaseItemPanel.drawSmall. The 32 px right shift is undone if the panel
        // then runs past the right edge.
        if (y + panelHeight > GameCanvas.screenHeight - 20) {
            overflow = y + panelHeight - (GameCanvas.screenHeight - 20);
            y -= overflow;
            x += 32;
            shifted = true;
        }

        if (x + panelWidth > GameCanvas.screenWidth) {
            overflow = x + panelWidth - GameCanvas.screenWidth;
            x -= overflow;
            if (shifted) {
                x -= 32;
            }
        }

        WidgetPainter.fillRoundRect(g, x, y, panelWidth, panelHeight, 10, 16770947);
        y += 5;
        TextRenderer.drawText(g, caption, x + panelWidth / 2, y, 3801118, 1);
        y += 15;
        TextRenderer.drawSmallText(g, new StringBuffer("Số lượng ").append(quantity).toString(), x + 5, y, 3801118, 4);

        if (remainingMinutes >= 0) {
            y += 15;
            int days = (info.expireDays * 1440 - startMinute) / 1440;
            int hours = (info.expireDays * 1440 - startMinute) % 1440 / 60;
            if (days > 0) {
                if (hours > 0) {
                    TextRenderer.drawSmallText(g, new StringBuffer("Thời gian còn: ").append(days).append(" ngày, ").append(hours).append(" giờ")
                        .toString(), x + 5, y, 3801118, 4);
                } else {
                    // An exact number of whole days leaves out the hour part.
                    TextRenderer.drawSmallText(g, new StringBuffer("Thời gian còn: ").append(days).append(" ngày, ").toString(), x + 5, y, 3801118, 4);
                }
            } else if (hours < 0) {
                TextRenderer.drawSmallText(g, "Vật phẩm đã hết hạn sử dụng", x + 5, y, 3801118, 4);
            } else {
                TextRenderer.drawSmallText(g, new StringBuffer("Thời gian còn: ").append(hours).append(" giờ").toString(), x + 5, y, 3801118, 4);
            }
        }
    }
}
