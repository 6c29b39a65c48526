package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class InfoPanel extends ListEntry {
    public byte kind;
    public Sprite sprite;
    public String layoutData;
    public short value;
    /**
     * Two amounts; subclasses label index 0 as Gold and index 1 as Dina.
     */
    public int[] money;
    public short level;
    public int width;
    public int height;
    protected Vector lines;
    protected int experience;
    public int ranking;

    public InfoPanel() {
        this.money = new int[2];
        this.level = (short) 0;
        this.lines = new Vector();
    }

    public void drawSmall(Graphics g, int x, int y) {
        // Centers the frame in a cell of ShopMenu.cellSize; abs gives a positive shift whether the
        // frame is larger or smaller than the cell.
        int w = Math.abs(this.sprite.frameWidth - ShopMenu.cellSize);
        int h = Math.abs(this.sprite.frameHeight - ShopMenu.cellSize);
        this.sprite.drawFrameAt(g, 0, x + (w / 2), y + (h / 2), 0);
    }

    public void drawAt(Graphics g, int x, int y, int w, int h, boolean selected) {
    }

    public void drawOverlay(Graphics g, int x, int y) {
        int tempY;
        // If the box would cross screenHeight - 20, it is placed 32 px above its own height,
        // unless that goes negative and the overflow is no larger; then it only moves up 11 px.
        // Example: screen 320, y 280, height 60 gives an overflow of 40 and a flip to y = 188.
        if ((tempY = y + this.height - (main.instance.screenHeight - 20)) > 0) {
            int tabY2;
            if ((tabY2 = y - this.height - 32) < 0 && Math.abs(tempY) <= Math.abs(tabY2)) {
                y -= 11;
            } else {
                y = tabY2;
            }
        }
        if (x + this.width > main.instance.screenWidth) {
            x -= (x + this.width) - main.instance.screenWidth;
        }
        ChatTabDrawer.fillRoundedBox(g, x, y, this.width, this.height, 10, 16770947);
        y += 5;
        // The title is centered on the box; each later line is drawn 15 px lower at x + 10.
        TextUtil.drawText(g, (String) this.lines.elementAt(0), x + (this.width / 2), y, 3801118, 17);
        int i = 1;
        int size = this.lines.size();
        while (i < size) {
            y += 15;
            TextUtil.drawSmallText(g, (String) this.lines.elementAt(i), x + 10, y, 3801118, 4);
            i++;
        }
    }

    public void resetLines() {
        this.lines.removeAllElements();
    }

    /**
     * Reads only fields 0 to 4 (image id, source x and y, frame width and height) and ignores any
     * later fields; sprite must be non-null.
     */
    public final void parseLayout(String rawData) {
        this.layoutData = rawData;
        String[] array;
        this.sprite.imageId = Integer.parseInt((array = TextUtil.split(rawData, ","))[0]);
        this.sprite.srcX = Integer.parseInt(array[1]);
        this.sprite.srcY = Integer.parseInt(array[2]);
        this.sprite.frameWidth = Integer.parseInt(array[3]);
        this.sprite.frameHeight = Integer.parseInt(array[4]);
    }

    public final int getExperience() {
        return this.experience;
    }

    public void setExperience(int exp) {
        this.experience = exp;
    }
}
