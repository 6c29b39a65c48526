/*
 * A menu label drawn as a logo with coin-animation frame 10, in place of its caption text.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteLabel10 extends ActionLabel {

    SpriteLabel10(FarmScreen screen, final String s, final Actionable actionable) {
        super(s, actionable);
    }

    /**
     * At (100, 50), the logo lands at (85, 36) and the frame at (90, 40).
     */
    public final void drawCaption(final Graphics graphics, final int n, final int n2) {
        final int n3 = n - 15;
        final int n4 = n2 - 14;
        WidgetPainter.drawLogo(graphics, n3, n4);
        ImageAssets.instance.coinAnim.drawFrame(10, n - 10, n2 - 10, 0, graphics);
    }
}
