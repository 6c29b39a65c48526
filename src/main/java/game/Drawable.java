/*
 * Base for items that draw themselves in icon, full-row and small forms, each carrying a caption
 * and an index. Equality compares only the exact runtime class and the index.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class Drawable{
    public String caption = "";
    public int index;
    public abstract void drawIcon(Graphics g, int x, int y);
    public abstract void drawFull(Graphics g, int x, int y, int w, int h, boolean selected);
    public abstract void drawSmall(Graphics g, int x, int y);

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        }
        Drawable other = (Drawable) obj;
        if (this.index != other.index) {
            return false;
        }
        return true;
    }

    /**
     * A constant hash stays consistent with equals, which compares only class and index, but it
     * puts every instance in the same hash bucket.
     */
    public int hashCode() {
        return 7;
    }
}
