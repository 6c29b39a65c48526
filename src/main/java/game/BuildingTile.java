/*
 * Draws one row for a building tile: a rounded background, an icon frame, a caption and a small
 * status dot. The background fill depends on highlighted, the caption on the game type, and the
 * dot color on state. It reads the static NetClient.gameId and ImageAssets.instance, so both must
 * be set before any draw.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class BuildingTile extends BasePanel {
    public byte state;
    public boolean highlighted;

    public final void drawFull(Graphics g, int x, int y, int w, int h, boolean selected) {
        int bg = 10216959;
        if (highlighted)
            bg = 16504372;
        // Both shapes use the same fill: a fixed 32x32 square behind the icon and a full-width
        // band 28 px high that starts 2 px lower.
        WidgetPainter.fillRoundRect(g, x, y, 32, 32, 10, bg);
        WidgetPainter.fillRoundRect(g, x, y + 2, w, 28, 10, bg);

        // The icon frame index is NetClient.gameId itself, so the frame changes with the current
        // game type.
        ImageAssets.instance.coinAnim.drawFrame(NetClient.gameId, x + 4, y + 4, 0, g);

        // Game type 11 (English class) always shows "Trường" with the index. Otherwise an empty
        // caption falls back to "Khu" with the index.
        if (NetClient.gameId == 11) {
            TextRenderer.drawText(g, new StringBuffer().append("Trường ").append(this.index).toString(), x + 40, y + h / 2, 3801118,
                    6);
        } else if (this.caption.length() > 0) {
            TextRenderer.drawText(g, this.caption, x + 40, y + h / 2, 3801118, 6);
        } else {
            TextRenderer.drawText(g, new StringBuffer().append("Khu ").append(this.index).toString(), x + 40, y + h / 2, 3801118,
                    6);
        }

        // States 2, 1 and 0 each set their own dot color. Any other value leaves the Graphics
        // color as it already was.
        if (state == 2)
            g.setColor(65280);
        else if (state == 1)
            g.setColor(16776960);
        else if (state == 0) {
            g.setColor(16711680);
        }
        // The dot is 10x10, sits 20 px in from the right edge, is centered vertically, and is then
        // outlined in color 0 at the same spot.
        g.fillRoundRect((x + w) - 20, (y + h / 2) - 5, 10, 10, 10, 10);
        g.setColor(0);
        g.drawRoundRect((x + w) - 20, (y + h / 2) - 5, 10, 10, 10, 10);
    }
}
