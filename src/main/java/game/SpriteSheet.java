/*
 * Describes frames stacked vertically in one big image, with pixel offsets per direction. It draws
 * a frame with Graphics.drawRegion, anchored at its top-left.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteSheet {
    public int imageId;
    public int frameWidth;
    public int frameHeight;
    public int srcX;
    public int srcY;
    public int frameCount = 1;

    /**
     * Offsets indexed by direction, 0 to 4.
     */
    public byte[] offsetX = new byte[5];
    public byte[] offsetY = new byte[5];

    public final int getOffsetX(int direction, int baseX, int flipMode) {
        // flipMode 2 is the MIDP mirror transform. The offset is then mirrored and the frame width
        // subtracted, so the flipped frame lands on the other side of baseX: offset 3, width 20
        // and baseX 100 give 100 + 3 - (6 + 20) = 77.
        return baseX + offsetX[direction] - ((flipMode == 2) ? ((offsetX[direction] << 1) + frameWidth) : 0);
    }

    public final void drawFrame(Graphics g, int frameIndex, int direction, int x, int y, int flipMode) {
        g.drawRegion(GameData.getInstance().getBigImage(imageId), srcX, srcY + frameIndex * frameHeight, frameWidth,
                frameHeight, flipMode,
                x + offsetX[direction]
                        - ((flipMode == 2) ? ((offsetX[direction] << 1) + frameWidth) : 0),
                y + offsetY[direction], 20);
    }

    /**
     * Draws the frame untransformed at x, y, ignoring flipMode and the direction offsets.
     */
    public final void drawFrameAt(Graphics g, int frameIndex, int x, int y, int flipMode) {
        g.drawRegion(GameData.getInstance().getBigImage(imageId), srcX, srcY + frameIndex * frameHeight, frameWidth,
                frameHeight, 0, x, y, 20);
    }
}
