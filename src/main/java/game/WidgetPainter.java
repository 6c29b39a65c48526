/*
 * Holds the layout of the chat window's tabbed box and draws it, along with static drawing helpers
 * for bars, labels, icons and frames on a Graphics context. setup sizes and centres the box and
 * resets scrolling. updateText then moves the cursor to the active tab and slides scrollOffset so
 * the cursor stays among the visibleCount tab slots. paint reads that state each frame: it draws
 * the tabs left of the cursor, then the tabs from the end of the visible range back to the cursor,
 * then the panel body and the title. The static helpers only read their arguments and leave their
 * last colour set on the Graphics.
 */
package game;

import game.ui.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WidgetPainter
{
    private static WidgetPainter instance;
    private int boxHeight;
    /**
     * Top-left corner of the box, chosen in setup so the box is centred on the canvas centre.
     */
    private int boxX;
    private int boxY;
    /**
     * Number of tabs as ChatScreen2 passes it; paint draws tabs below this index.
     */
    private int selectedIndex;
    /**
     * Index of the active tab; ChatScreen2 writes it directly after setup, which sets it to 0.
     */
    public int cursor;
    private int boxWidth;
    /**
     * Width of the active tab's title area: the title's measured width plus 10, at least 40, and
     * never reduced by updateText.
     */
    private int textWidth;
    /**
     * Index of the first tab drawn in the strip.
     */
    private int scrollOffset;
    /**
     * How many 10-pixel tab slots fit beside the title area: (boxWidth - textWidth) / 10.
     */
    private int visibleCount;
    private String text;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public WidgetPainter() {
        this.scrollOffset = 0;
    }

    public static WidgetPainter getInstance() {
        if (WidgetPainter.instance == null) {
            WidgetPainter.instance = new WidgetPainter();
        }
        return WidgetPainter.instance;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * For example, a 200-wide box with a title measuring 50 gives textWidth 60 and visibleCount
     * (200 - 60) / 10 = 14. A title measuring 20 is raised to textWidth 40, which leaves 16 slots.
     * The cursor and the scroll both restart at 0.
     */
    public final void setup(final String text, final int boxWidth, final int boxHeight, final int selectedIndex) {
        this.text = text;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.selectedIndex = selectedIndex;
        this.textWidth = TextRenderer.font.measureWidth(text) + 10;
        if (this.textWidth < 40) {
            this.textWidth = 40;
        }
        this.boxX = GameCanvas.centerX - this.boxWidth / 2;
        this.boxY = GameCanvas.centerY - this.boxHeight / 2;
        this.cursor = 0;
        this.visibleCount = (this.boxWidth - this.textWidth) / 10;
        this.scrollOffset = 0;
    }

    /**
     * A longer title widens textWidth and so cuts visibleCount; a shorter one keeps the old width.
     * The scroll then follows the cursor. For visibleCount 5 and cursor 7, scrollOffset becomes 7
     * - 4 = 3, which puts the cursor in the last slot. A cursor moved below scrollOffset pulls the
     * offset down to it.
     */
    public final void updateText(final String text, final int cursor) {
        this.text = text;
        final int measured;
        if ((measured = TextRenderer.font.measureWidth(this.text) + 10) > this.textWidth) {
            this.textWidth = measured;
            this.visibleCount = (this.boxWidth - this.textWidth) / 10;
        }
        this.cursor = cursor;
        // When no slot fits, visibleCount is 0 or below, and only the second check can move the
        // offset.
        if (this.cursor >= this.visibleCount && this.visibleCount > 0) {
            this.scrollOffset = this.cursor - (this.visibleCount - 1);
        }
        if (this.cursor < this.scrollOffset) {
            this.scrollOffset = this.cursor;
        }
    }

    /**
     * ChatScreen2 passes the tab count here when tabs are inserted or removed.
     */
    public final void setSelected(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Works in absolute coordinates with a full-screen clip, so any translation and clipping left
     * by the caller are undone first.
     */
    public final void paint(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        fillRoundRect(graphics, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 10, 3169657);
        int textWidth = 0;
        int activeY = 0;
        int tabBase = this.textWidth;
        // Width beyond 45 is kept locally to widen the tab shapes, and the tabs right of the
        // cursor are placed as for a width of 40. For example, 70 gives 25 extra on every frame.
        if (this.textWidth > 45) {
            textWidth = this.textWidth - 45;
            tabBase = 40;
        }
        // Tabs before the cursor are stacked from the box's left edge at 10 pixels per slot. Each
        // is drawn as an outer shape and then a fill offset by one pixel.
        for (int i = this.scrollOffset; i < this.cursor; ++i) {
            final int slot = i - this.scrollOffset;
            fillRoundRect(graphics, this.boxX + 3 + slot * 10, this.boxY + 3, textWidth + 30, 20, 5, 7859933);
            fillRoundRect(graphics, this.boxX + 3 + slot * 10 + 1, this.boxY + 3 + 1, textWidth + 30, 20, 5, 7519981);
        }
        int tabLimit;
        // Drawing stops at the tab count or, when the count reaches visibleCount, at scrollOffset
        // + visibleCount. For example, 20 tabs, 14 slots and offset 3 draw up to index 16.
        if ((tabLimit = this.selectedIndex) >= this.visibleCount) {
            tabLimit = this.visibleCount + this.scrollOffset;
        }
        // Runs from the highest drawn index down, so tabs nearer the cursor are painted over those
        // further right. The cursor's tab is drawn last and wider, so it covers them all.
        for (int j = tabLimit - 1; j >= this.cursor; --j) {
            final int slot = j - this.scrollOffset;
            // For textWidth 40 at slot 2 this is boxX + 3 + 40 - 8 + 20 - 7 = boxX + 48, and the
            // shape starts 20 pixels left of that.
            final int tabX = this.boxX + 3 + tabBase - 8 + slot * 10 - 7;
            if (j != this.cursor) {
                fillRoundRect(graphics, tabX - 20, this.boxY + 3, textWidth + 41, 20, 5, 7859933);
                fillRoundRect(graphics, tabX - 20, this.boxY + 4, textWidth + 40, 19, 5, 7519981);
            }
            if (j == this.cursor) {
                final int activeX = this.boxX + 3 + slot * 10;
                activeY = this.boxY + 3;
                fillRoundRect(graphics, activeX, activeY, textWidth + 46, 20, 5, 7859933);
                fillRoundRect(graphics, activeX + 1, activeY + 1, textWidth + 44, 20, 5, 5676232);
            }
        }
        // The panel body starts at boxY + 18, so it overlaps the lower part of the tabs. The small
        // square with arc 0 squares off the body's top-left corner.
        fillRoundRect(graphics, this.boxX + 3, this.boxY + 18, this.boxWidth - 6, this.boxHeight - 21, 10, 5348813);
        fillRoundRect(graphics, this.boxX + 3, this.boxY + 18, 20, 10, 0, 5348813);
        // The title is centred in the active tab, half of textWidth past the x of the cursor's
        // slot.
        TextRenderer.drawText(graphics, this.text, this.boxX + 3 + this.textWidth / 2 + (this.cursor - this.scrollOffset) * 10, this.boxY + 3 + 10 - 7, 3801118, 1);
    }

    public static void clears() {
        WidgetPainter.instance = null;
    }

    /**
     * Uses the same arc for width and height.
     */
    public static void fillRoundRect(final Graphics graphics, final int x, final int y, final int width, final int height, final int arc, final int color) {
        graphics.setColor(color);
        graphics.fillRoundRect(x, y, width, height, arc, arc);
    }

    public static void fillRect(final Graphics graphics, final int x, final int y, final int width, final int height, final int color) {
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
    }

    /**
     * Fills the whole rectangle with outerColor, then fills innerColor inset by border on every
     * side, leaving a frame that many pixels thick. For example, 50 by 30 with border 2 leaves an
     * inner 46 by 26.
     */
    public static void drawFramedRect(final Graphics graphics, final int x, final int y, final int width, final int height, final int border, final int innerColor, final int outerColor) {
        graphics.setColor(outerColor);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(innerColor);
        graphics.fillRect(x + border, y + border, width - (border << 1), height - (border << 1));
    }

    /**
     * Anchor 0 places the image's top-left corner at x, y.
     */
    public static void drawLogo(final Graphics graphics, final int x, final int y) {
        graphics.drawImage(ImageAssets.instance.cursorImage, x, y, 0);
    }

    /**
     * Fills a bar barHeight tall at the top, then draws one-pixel lines just below it at barHeight
     * and barHeight + 1.
     */
    public static void drawTopBar(final Graphics graphics) {
        graphics.setColor(3968448);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.barHeight);
        graphics.setColor(7519981);
        graphics.drawLine(0, GameCanvas.barHeight, GameCanvas.screenWidth, GameCanvas.barHeight);
        graphics.setColor(3829906);
        graphics.drawLine(0, GameCanvas.barHeight + 1, GameCanvas.screenWidth, GameCanvas.barHeight + 1);
    }

    /**
     * Mirrors drawTopBar, but the two lines are drawn on the bar's top row and the row below it,
     * so they lie inside the bar.
     */
    public static void drawBottomBar(final Graphics graphics) {
        final int barTop;
        graphics.setColor(3968448);
        graphics.fillRect(0, barTop = GameCanvas.screenHeight - GameCanvas.barHeight, GameCanvas.screenWidth, GameCanvas.barHeight);
        graphics.setColor(7519981);
        graphics.drawLine(0, barTop + 1, GameCanvas.screenWidth, barTop + 1);
        graphics.setColor(3829906);
        graphics.drawLine(0, barTop, GameCanvas.screenWidth, barTop);
    }

    /**
     * Repeats the drawBottomBar fill and lines, then writes up to three captions at the left,
     * centre and right, skipping null labels. The text y is the bar top plus half the font height
     * minus 2, so a 16-pixel font gives barTop + 6.
     */
    public static void drawSoftKeys(final Graphics graphics, final ActionLabel actionLabel, final ActionLabel actionLabel2, final ActionLabel actionLabel3) {
        graphics.setColor(3968448);
        final int barTop;
        graphics.fillRect(0, barTop = GameCanvas.screenHeight - GameCanvas.barHeight, GameCanvas.screenWidth, GameCanvas.barHeight);
        graphics.setColor(7519981);
        graphics.drawLine(0, barTop + 1, GameCanvas.screenWidth, barTop + 1);
        graphics.setColor(3829906);
        graphics.drawLine(0, barTop, GameCanvas.screenWidth, barTop);
        final int textY = barTop + ((TextRenderer.font.getHeight() >> 1) - 2);
        if (actionLabel != null) {
            TextRenderer.drawText(graphics, actionLabel.caption, 5, textY, 16777215, 4);
        }
        if (actionLabel2 != null) {
            TextRenderer.drawText(graphics, actionLabel2.caption, GameCanvas.centerX, textY, 16777215, 1);
        }
        if (actionLabel3 != null) {
            TextRenderer.drawText(graphics, actionLabel3.caption, GameCanvas.screenWidth - 5, textY, 16777215, 8);
        }
    }

    /**
     * With a title, draws an outer box, then a title tab sized to the text plus 10, then a body
     * box from y + 25 that covers the tab's lower part; the title is centred in its tab. With
     * null, a single inner box is drawn 5 pixels inside the frame on every side.
     */
    public static void drawTextBubble(final Graphics graphics, final String s, final int x, final int y, final int width, final int height, final int unusedOffset, final int unusedColor) {
        if (s != null) {
            fillRoundRect(graphics, x, y, width, height, 10, 3968448);
            final int titleWidth = 10 + TextRenderer.font.measureWidth(s);
            fillRoundRect(graphics, x + 5, y + 5, titleWidth, 40, 10, 10216959);
            fillRoundRect(graphics, x + 5, y + 25, width - 10, height - 30, 10, 10216959);
            TextRenderer.drawText(graphics, s, x + 5 + (titleWidth >> 1), y + 15, 3801118, 3);
        }
        else {
            fillRoundRect(graphics, x, y, width, height, 10, 3968448);
            fillRoundRect(graphics, x + 5, y + 5, width - 10, height - 10, 10, 10216959);
        }
    }

    /**
     * Draws baseCount + bonusCount marks, each 2 wide and 6 tall, every 4 pixels. The first
     * fillCount marks are coloured, those at index baseCount or above in the second colour, and
     * the rest in colour 0. For example, base 5, bonus 2 and fill 6 give marks 0 to 4 in the first
     * colour, mark 5 in the second and mark 6 in colour 0.
     */
    public static void drawStatusBars(final Graphics graphics, int x, final int y, final int baseCount, final int fillCount, final int bonusCount) {
        graphics.setColor(16386313);
        for (int i = 0; i < baseCount + bonusCount; ++i) {
            if (i < fillCount) {
                if (bonusCount > 0 && i >= baseCount) {
                    graphics.setColor(16605710);
                }
                else {
                    graphics.setColor(16386313);
                }
            }
            else {
                graphics.setColor(0);
            }
            graphics.fillRect(x, y, 2, 6);
            x += 4;
        }
    }

    /**
     * Draws two icons cut from crateImage, each with a number to its right: array[1] at x + 12 and
     * array[0] 55 pixels further on. array needs at least two entries.
     */
    public static void drawScore(final Graphics graphics, final int x, final int y, final int[] array) {
        graphics.setColor(16711680);
        graphics.drawRegion(ImageAssets.instance.crateImage, 54, 50, 8, 9, 0, x, y + 2, 20);
        TextRenderer.drawText(graphics, Integer.toString(array[1]), x + 12, y + 4, 20);
        graphics.setColor(16776960);
        graphics.drawRegion(ImageAssets.instance.crateImage, 46, 50, 8, 9, 0, x + 55, y + 2, 20);
        TextRenderer.drawText(graphics, Integer.toString(array[0]), x + 67, y + 4, 20);
    }

    /**
     * The width is 20 for text up to 15 pixels wide, and otherwise the text width plus 5. The box
     * is an outline 17 pixels tall with a fill one pixel inside it.
     */
    public static void drawLabel(final Graphics graphics, final int x, final int y, final String s) {
        int labelWidth = 20;
        if (TextRenderer.font.measureWidth(s) > 15) {
            labelWidth = TextRenderer.font.measureWidth(s) + 5;
        }
        graphics.setColor(3968448);
        graphics.drawRect(x, y, labelWidth, 17);
        graphics.setColor(10216959);
        graphics.fillRect(x + 1, y + 1, labelWidth - 1, 16);
        TextRenderer.drawText(graphics, s, x + 3, y + 3, 0, 20);
    }

    /**
     * Outlines a peaked shape 11 pixels wide, fills it row by row in a second colour, then draws s
     * 15 pixels to the right of x.
     */
    public static void drawIconLabel(final Graphics graphics, final int x, final int y, final String s) {
        graphics.setColor(0);
        graphics.drawLine(x + 5, y, x, y + 5);
        graphics.drawLine(x + 5, y, x + 10, y + 5);
        graphics.drawLine(x, y + 6, x + 3, y + 6);
        graphics.drawLine(x + 10, y + 6, x + 7, y + 6);
        graphics.drawLine(x + 3, y + 7, x + 3, y + 10);
        graphics.drawLine(x + 7, y + 7, x + 7, y + 10);
        graphics.drawLine(x + 3, y + 10, x + 7, y + 10);
        graphics.setColor(15869485);
        graphics.drawLine(x + 5, y + 1, x + 5, y + 1);
        graphics.drawLine(x + 4, y + 2, x + 6, y + 2);
        graphics.drawLine(x + 3, y + 3, x + 7, y + 3);
        graphics.drawLine(x + 2, y + 4, x + 8, y + 4);
        graphics.drawLine(x + 1, y + 5, x + 9, y + 5);
        graphics.fillRect(x + 4, y + 6, 3, 4);
        TextRenderer.drawText(graphics, s, x + 15, y + 4, 20);
    }

    /**
     * Draws a fixed 40 by 40 square: a fill in color2, a 2-pixel border in color, and an inner
     * outline 4 pixels in.
     */
    public static void drawFramedSquare(final Graphics graphics, final int x, final int y, final int unusedWidth, final int unusedHeight, final int color, final int color2) {
        graphics.setColor(color2);
        graphics.fillRect(x, y, 40, 40);
        graphics.setColor(color);
        graphics.fillRect(x, y, 40, 2);
        graphics.fillRect(x, y + 40 - 2, 40, 2);
        graphics.fillRect(x, y, 2, 40);
        graphics.fillRect(x + 40 - 2, y, 2, 40);
        graphics.drawRect(x + 4, y + 4, 31, 31);
    }

    /**
     * Draws a 3-pixel track across width and fills value / max of it from the left. For width 60,
     * value 25 and max 100, the fill is 15 pixels.
     */
    public static void drawProgressBar(final Graphics graphics, final int x, final int y, final int width, final int max, final int value, final int unusedColor, final int unusedColor2) {
        graphics.setColor(9553633);
        graphics.fillRect(x, y, width, 3);
        final int filledWidth = (int)(width * (value / (float)max));
        graphics.setColor(3801118);
        graphics.fillRect(x, y, filledWidth, 3);
    }

    /**
     * Draws nested rounded shapes in a 65-pixel square, alternating fills and outlines. Every arc
     * is 100, larger than every size used, so each shape is rounded as far as it can be.
     */
    public static void drawTargetIcon(final Graphics graphics, final int x, final int y, final int unusedWidth, final int unusedHeight, final int color, final int unusedColor) {
        graphics.setColor(13623546);
        graphics.fillRoundRect(x, y, 65, 65, 100, 100);
        graphics.setColor(7050191);
        graphics.drawRoundRect(x, y, 65, 65, 100, 100);
        graphics.setColor(16777215);
        graphics.fillRoundRect(x + 6, y + 6, 53, 53, 100, 100);
        graphics.setColor(13623546);
        graphics.fillRoundRect(x + 16, y + 16, 33, 33, 100, 100);
        graphics.setColor(16777215);
        graphics.fillRoundRect(x + 20, y + 20, 25, 25, 100, 100);
        graphics.setColor(7050191);
        graphics.drawRoundRect(x + 20, y + 20, 25, 25, 100, 100);
        graphics.drawRoundRect(x + 22, y + 22, 21, 21, 100, 100);
        graphics.setColor(13623546);
        graphics.fillRoundRect(x + 23, y + 23, 19, 19, 100, 100);
    }

    /**
     * State 2 uses one pair of colours and any other state uses the other. When b is set, a 12 by
     * 12 region of buttonImage is drawn over the box.
     */
    public static void drawCheckbox(final Graphics graphics, final int x, final int y, final int unusedWidth, final int unusedHeight, final int state, final boolean b) {
        if (state == 2) {
            graphics.setColor(3169657);
            graphics.fillRect(x + 1, y + 1, 10, 10);
            graphics.setColor(7531990);
            graphics.drawRect(x + 1, y + 1, 9, 9);
        }
        else {
            graphics.setColor(3829906);
            graphics.fillRect(x + 1, y + 1, 10, 10);
            graphics.setColor(7519981);
            graphics.drawRect(x + 1, y + 1, 9, 9);
        }
        if (b) {
            graphics.drawRegion(ImageAssets.instance.buttonImage, 0, 24, 12, 12, 0, x, y, 20);
        }
    }

    /**
     * Draws the same crateImage region on both sides of a span of width: plain at gap + 5 left of
     * x, and with transform 3 (rotated 180 degrees) just past x + width + gap.
     */
    public static void drawArrows(final Graphics graphics, final int x, final int y, final int width, final int gap) {
        final Image crateImage = ImageAssets.instance.crateImage;
        graphics.drawRegion(crateImage, 80, 44, 8, 15, 0, x - gap - 5, y, 20);
        graphics.drawRegion(crateImage, 80, 44, 8, 15, 3, x + width + gap, y, 20);
    }

    /**
     * States 1 and 2 each pick their own pair of colours, and any other value keeps the default
     * pair. The icon is a 17-pixel rounded base, then a 14-pixel inner shape with an outline, then
     * a small square in the middle.
     */
    public static void drawStateIcon(final Graphics graphics, final int state, final int x, final int y) {
        int color = 5066061;
        int color2 = 10264224;
        if (state == 1) {
            color = 13304368;
            color2 = 16746240;
        }
        else if (state == 2) {
            color = 13316354;
            color2 = 16776960;
        }
        graphics.setColor(16777215);
        graphics.fillRoundRect(x, y, 17, 17, 100, 100);
        graphics.setColor(color2);
        graphics.fillRoundRect(x + 1, y + 1, 14, 14, 100, 100);
        graphics.setColor(color);
        graphics.drawRoundRect(x + 1, y + 1, 14, 14, 100, 100);
        graphics.drawRect(x + 5, y + 5, 6, 6);
        graphics.setColor(16777215);
        graphics.fillRect(x + 6, y + 6, 4, 4);
    }
}
