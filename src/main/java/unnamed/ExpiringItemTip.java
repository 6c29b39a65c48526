/*
 * Tooltip for a stacked timed item. The constructor looks up its panel by id through
 * GameDataCache.findAvatar, and drawOverlay casts that panel to ItemTip to read expireDays.
 * drawOverlay draws a rounded box holding the label, the quantity kept in the inherited width
 * field and, while minutes remain, the remaining days and hours.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ExpiringItemTip extends Tooltip {
    public short startMinute;

    public ExpiringItemTip(short itemId) {
        this.panel = GameDataCache.getInstance().findAvatar(itemId);
        this.height = (byte) 4;
    }

    @Override
    public final void drawOverlay(Graphics g, int x, int y) {
        ItemTip tip = (ItemTip) this.panel;
        int timeLeft;
        // Total lifetime is 1440 minutes per expire day minus startMinute. A negative result
        // selects the narrower 120 px, 40 px high box with no time line. For example, 2 days and
        // startMinute 300 leave 2580 minutes.
        int minWidth = (timeLeft = (1440 * tip.expireDays) - this.startMinute) < 0 ? 120 : 160;
        int boxWidth = TextUtil.titleMetrics.measure(this.label) > minWidth ? TextUtil.titleMetrics.measure(this.label) + 5 : minWidth;
        int h = timeLeft < 0 ? 40 : 55;
        boolean flag = false;
        // Keeps the box 20 px above the screen bottom, nudging it 32 px right; if the right edge
        // then also needs clamping, those 32 px are taken back.
        if (y + h > main.instance.screenHeight - 20) {
            y -= (y + h) - (main.instance.screenHeight - 20);
            x += 32;
            flag = true;
        }
        if (x + boxWidth > main.instance.screenWidth) {
            x -= (x + boxWidth) - main.instance.screenWidth;
            if (flag) {
                x -= 32;
            }
        }
        ChatTabDrawer.fillRoundedBox(g, x, y, boxWidth, h, 10, 16770947);
        y += 5;
        TextUtil.drawText(g, this.label, x + (boxWidth / 2), y, 3801118, 1);
        y += 15;
        TextUtil.drawSmallText(g, new StringBuffer("Số lượng ").append((int) this.width).toString(), x + 5, y, 3801118, 4);
        if (timeLeft >= 0) {
            y += 15;
            int a = (1440 * tip.expireDays) - this.startMinute;
            // 2580 minutes give 1 day and (2580 - 1440) / 60 = 19 hours.
            int day = a / 1440;
            int hour = (a % 1440) / 60;
            if (day > 0) {
                if (hour > 0) {
                    TextUtil.drawSmallText(g, new StringBuffer("Thời gian còn: ").append(day).append(" ngày, ").append(hour).append(" giờ").toString(), x + 5, y, 3801118, 4);
                    return;
                } else {
                    // An exact number of days prints only the day count.
                    TextUtil.drawSmallText(g, new StringBuffer("Thời gian còn: ").append(day).append(" ngày, ").toString(), x + 5, y, 3801118, 4);
                    return;
                }
            } else if (hour < 0) {
                TextUtil.drawSmallText(g, "Vật phẩm đã hết hạn sử dụng", x + 5, y, 3801118, 4);
            } else {
                TextUtil.drawSmallText(g, new StringBuffer("Thời gian còn: ").append(hour).append(" giờ").toString(), x + 5, y, 3801118, 4);
            }
        }
    }
}
