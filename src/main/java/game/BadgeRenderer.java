/*
 * Draws a vertical scroll thumb for a list, using one lazily created shared instance. setRange
 * runs when the content changes, updatePosition runs each frame with the current and target
 * scroll, and draw paints the thumb only when the two static flags allow it. The thumb's size is a
 * percentage of the track, and its offset is the scroll progress scaled to the free part of the
 * track.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class BadgeRenderer
{
    private static BadgeRenderer instance;
    private int range;
    private int trackLength;
    private int thumbOffset;
    private int percent;
    private int step;
    private static boolean unscrollable;
    private static boolean dirty;

    public BadgeRenderer() {
        this.range = 0;
        this.percent = 100;
    }

    public static BadgeRenderer getInstance() {
        if (BadgeRenderer.instance == null) {
            BadgeRenderer.instance = new BadgeRenderer();
        }
        return BadgeRenderer.instance;
    }

    /**
     * Example: track 200, content 800 and scroll 150 give range 600, percent 25, step 25, free
     * track 150 and thumbOffset 37.
     */
    public final void setRange(final int trackLength, final int n, final int n2) {
        this.trackLength = trackLength;
        this.percent = 100;
        this.range = n - trackLength;
        if (n > trackLength) {
            // thumb size as a percentage of the track, at least 2%
            this.percent = trackLength * 100 / n;
            if (this.percent < 2) {
                this.percent = 2;
            }
            this.step = n2 * 100 / this.range;
            final int n3 = trackLength - trackLength * this.percent / 100;
            this.thumbOffset = this.step * n3 / 100;
        }
        // Range plus trackLength equals the content length, so this is true only when the content
        // is shorter than the track. In that case updatePosition and draw do nothing.
        BadgeRenderer.unscrollable = (this.range + trackLength < trackLength);
        BadgeRenderer.dirty = true;
    }

    public final void updatePosition(final int n, final int n2) {
        if (BadgeRenderer.unscrollable) {
            return;
        }
        // Content exactly as long as the track gives range 0, and returning here avoids dividing
        // by it.
        if (this.range == 0) {
            return;
        }
        this.step = n * 100 / this.range;
        final int n3 = this.trackLength - this.trackLength * this.percent / 100;
        this.thumbOffset = this.step * n3 / 100;
        // Keeps the thumb start at least 3 pixels above the end of the track.
        if (this.thumbOffset > this.trackLength - 3) {
            this.thumbOffset = this.trackLength - 3;
        }
        // Because of this flag, draw paints the thumb only while the two arguments differ.
        if (n != n2) {
            BadgeRenderer.dirty = true;
        }
        else {
            BadgeRenderer.dirty = false;
        }
    }

    public final void draw(final Graphics graphics, final int n, final int n2) {
        if (BadgeRenderer.unscrollable) {
            return;
        }
        if (!BadgeRenderer.dirty) {
            return;
        }
        graphics.setClip(n, n2, 4, this.trackLength);
        graphics.setColor(5512199);
        // With percent 25 and track 200, the thumb is 48 pixels tall and starts thumbOffset + 1
        // below the given y.
        graphics.fillRect(n, n2 + 1 + this.thumbOffset, 4, this.trackLength * this.percent / 100 - 2);
    }

    public static void clears() {
        // clears also drops the shared instance, while cinitclone only resets the two flags.
        BadgeRenderer.instance = null;
        BadgeRenderer.unscrollable = false;
        BadgeRenderer.dirty = false;
    }

    static {
        Static.regClass(31);
        cinitclone();
    }

    public static void cinitclone() {
        BadgeRenderer.unscrollable = false;
        BadgeRenderer.dirty = false;
    }
}
