package game;

import javax.microedition.lcdui.Graphics;

public final class FriendsLabel extends ActionLabel {

    FriendsLabel(FarmScreen screen, final String s, final Actionable actionable) {
        super(s, actionable);
    }

    /**
     * Logo at (x-15, y-14), coin frame 3 at (x-10, y-10). The caption string is not drawn.
     */
    public final void drawCaption(final Graphics graphics, final int n, final int n2) {
        final int n3 = n - 15;
        final int n4 = n2 - 14;
        WidgetPainter.drawLogo(graphics, n3, n4);
        ImageAssets.instance.coinAnim.drawFrame(3, n - 10, n2 - 10, 0, graphics);
    }
}
