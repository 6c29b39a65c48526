/*
 * An item with a limited lifetime that sits on a grid. It loads its detail panel from toy data by
 * map id, draws itself at its grid cell, draws an icon with a time bar, and draws a popup with
 * name, quantity and time left. Times are in minutes: the panel's daysLeft times 1440 is the full
 * span, and startTime is counted against it.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class TimedItemTile extends BaseItemPanel {
    public short col;
    public short row;
    public short startTime;
    public int quantity2;
    public int bonus;

    public TimedItemTile(short mapId) {
        // drawIcon and drawSmall cast detailPanel to StatusPanel, so the loaded panel must be one.
        detailPanel = GameData.getInstance().getToy(mapId);
        itemType = 3;
    }

    public final void drawBackground(Graphics g) {
        // Cells are 24 px and rows count upward from the top of the bottom bar, so row 0 sits at
        // screenHeight - barHeight.
        int tx = col * 24;
        int ty = GameCanvas.screenHeight - GameCanvas.barHeight - row * 24;
        if (highlighted) {
            // The highlight frame is drawn one frame height above the cell.
            ImageAssets.instance.coinAnim.drawFrame(17, tx, ty - detailPanel.sprite.frameHeight, 0, g);
        }
        // Uses the absolute size difference against a 32 px cell, so a 40 px frame is also offset
        // by +4 rather than -4.
        int xCenter = tx + Math.abs(detailPanel.sprite.frameWidth - 32) / 2;
        int yCenter = ty + Math.abs(detailPanel.sprite.frameHeight - 32) / 2;
        detailPanel.sprite.drawFrameAt(g, 0, xCenter, yCenter, 0);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        super.drawIcon(g, x, y);
        // Full span in minutes; 3 days gives 4320.
        int total = ((StatusPanel) this.detailPanel).daysLeft * 1440;
        WidgetPainter.drawProgressBar(g, x + 1, y + 29, 30, total, startTime, 9553633, 3801118);
    }

    public final void drawSmall(Graphics g, int x, int y) {
        StatusPanel detailPanel = (StatusPanel) this.detailPanel;
        int total = detailPanel.daysLeft * 1440;
        // The minutes shown are total minus startTime, split into whole days and then whole hours
        // of the remainder.
        int totalElapsedMin = total - startTime;
        int days = totalElapsedMin / 1440;

        int width = 160;
        // The popup is at least 160 px wide, or the caption width plus 5 when that is wider.
        if (TextRenderer.font.measure(caption) > 160) {
            width = TextRenderer.font.measure(caption) + 5;
        }

        boolean shiftX = false;
        // A 55 px popup that would end below 20 px above the screen bottom is lifted to end there
        // and moved 32 px right. If it then overflows the right edge, it is pulled back inside and
        // the 32 px shift is undone too.
        if (y + 55 > GameCanvas.screenHeight - 20) {
            y -= y + 55 - (GameCanvas.screenHeight - 20);
            x += 32;
            shiftX = true;
        }
        if (x + width > GameCanvas.screenWidth) {
            x -= x + width - GameCanvas.screenWidth;
            if (shiftX) {
                x -= 32;
            }
        }

        WidgetPainter.fillRoundRect(g, x, y, width, 55, 10, 16770947);

        y += 5;
        TextRenderer.drawText(g, caption, x + width / 2, y, 3801118, 1);
        y += 15;
        TextRenderer.drawShadowText(g, new StringBuffer().append("Số lượng ").append(quantity).toString(), x + 5, y, 3801118, 4);
        y += 15;

        // For example, 1500 minutes gives 1 day with 60 leftover minutes, so 1 hour.
        int leftoverMinutes = totalElapsedMin % 1440;
        int hours = leftoverMinutes / 60;

        // When days is over 0, the hours part is left off if it is 0.
        if (days > 0) {
            if (hours > 0) {
                TextRenderer.drawShadowText(g,
                        new StringBuffer().append("Thời gian còn: ").append(days).append(" ngày, ").append(hours).append(" giờ")
                                .toString(),
                        x + 5, y, 3801118, 4);
            } else {
                TextRenderer.drawShadowText(g,
                        new StringBuffer().append("Thời gian còn: ").append(days).append(" ngày, ").toString(), x + 5, y, 3801118,
                        4);
            }
        } else if (hours < 0) {
            TextRenderer.drawShadowText(g, "Vật phẩm đã hết hạn sử dụng", x + 5, y, 3801118, 4);
        } else {
            TextRenderer.drawShadowText(g, new StringBuffer().append("Thời gian còn: ").append(hours).append(" giờ").toString(), x + 5,
                    y, 3801118, 4);
        }
    }
}
