/*
 * Paints the chat box's tab strip from state that ChatPanel2 sets, and offers static drawing
 * helpers for panels, bars, badges and icons. setup sizes and centres the box, and updateLabel and
 * setFocusIndex then change the label, the selected index (itemCount) and the tab count
 * (focusIndex). updateLabel also moves scrollOffset so the selected tab stays among the
 * visibleCount tabs shown. paintTabs draws the frame, the tabs left of the selection, the tabs
 * right of it with the selected tab on top, the body and finally the label. The static helpers
 * share no state, only ImageBank sprite sheets and TextUtil fonts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatTabDrawer {
  private static ChatTabDrawer instance;
  private int height;
  /**
   * Top-left corner of the box, computed by setup so the box is centred on the screen.
   */
  private int originX;
  private int originY;
  /**
   * Holds the tab count that ChatPanel2 passes, which bounds the tabs drawn right of the
   * selection.
   */
  private int focusIndex;
  /**
   * Index of the selected tab, set by ChatPanel2 and by updateLabel.
   */
  public int itemCount;
  private int width;
  /**
   * Room for the selected tab's label: text width plus 10, at least 40, and it only grows after
   * setup.
   */
  private int labelWidth;
  private int scrollOffset = 0;
  /**
   * How many tabs fit at 10 px apart, e.g. width 200 and labelWidth 40 give 16.
   */
  private int visibleCount;
  private String label;

  static {
    Static.regClass(25);
    cinitclone();
  }

  public static ChatTabDrawer getInstance() {
    if (instance == null) {
      instance = new ChatTabDrawer();
    }

    return instance;
  }

  /**
   * The first arrow is drawn margin + 5 px before topY and the second width + margin past it, both
   * at vertical position bottomY.
   */
  public static void drawScrollArrows(Graphics g, int topY, int bottomY, int width, int margin) {
    Image img = ImageBank.resources.spriteSheet;
    g.drawRegion(img, 80, 44, 8, 15, 0, topY - margin - 5, bottomY, 20);
    // Same sprite, rotated 180 degrees
    g.drawRegion(img, 80, 44, 8, 15, 3, topY + width + margin, bottomY, 20);
  }

  public final String getLabel() {
    return this.label;
  }

  public static void fillRectColor(Graphics g, int x, int y, int width, int height, int color) {
    g.setColor(color);
    g.fillRect(x, y, width, height);
  }

  public static void drawLogo(Graphics g, int x, int y) {
    g.drawImage(ImageBank.resources.logoImage, x, y, 0);
  }

  /**
   * Resets scrolling and the selected index, so callers set itemCount again after calling this.
   */
  public final void setup(String text, int width, int height, int focusIndex) {
    this.label = text;
    this.width = width;
    this.height = height;
    this.focusIndex = focusIndex;
    this.labelWidth = TextUtil.mainFont.measure(text) + 10;
    if (this.labelWidth < 40) {
      this.labelWidth = 40;
    }

    this.originX = main.GameCanvas.halfWidth - this.width / 2;
    this.originY = main.GameCanvas.halfHeight - this.height / 2;
    this.itemCount = 0;
    this.visibleCount = (width - this.labelWidth) / 10;
    this.scrollOffset = 0;
  }

  /**
   * Reaches the same labelWidth rule as setup but never shrinks it. It then shifts scrollOffset so
   * itemCount is in view, e.g. visibleCount 5 and itemCount 7 give offset 3, while a selection
   * left of the offset becomes the new offset.
   */
  public final void updateLabel(String label, int focusIndex) {
    this.label = label;
    int newWidth;
    if ((newWidth = TextUtil.mainFont.measure(this.label) + 10) > this.labelWidth) {
      this.labelWidth = newWidth;
      this.visibleCount = (this.width - this.labelWidth) / 10;
    }

    this.itemCount = focusIndex;
    if (this.itemCount >= this.visibleCount && this.visibleCount > 0) {
      this.scrollOffset = this.itemCount - (this.visibleCount - 1);
    }

    if (this.itemCount < this.scrollOffset) {
      this.scrollOffset = this.itemCount;
    }

  }

  public final void setFocusIndex(int index) {
    this.focusIndex = index;
  }

  /**
   * Draws an outer rectangle, then an inner one inset by padding on every side, e.g. w 50 with
   * padding 3 leaves an inner width of 44.
   */
  public static void fillRoundedBox(Graphics g, int x, int y, int w, int h, int padding, int innerColor, int outerColor) {
    g.setColor(outerColor);
    g.fillRect(x, y, w, h);
    g.setColor(innerColor);
    g.fillRect(x + padding, y + padding, w - (padding << 1), h - (padding << 1));
  }

  public final void paintTabs(Graphics g) {
    // Clears any translation and clip left by the previous caller, so the frame covers the whole
    // screen.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
    fillRoundRectBox(g, this.originX, this.originY, this.width, this.height, 10, 3169657);
    int extraWidth = 0;
    int tabBase = this.labelWidth;
    // A label wider than 45 turns its excess into extraWidth for every tab, e.g. 60 gives 15, and
    // the tabs right of the selection are placed as for a label of 40.
    if (this.labelWidth > 45) {
      extraWidth = this.labelWidth - 45;
      tabBase = 40;
    }

    int tabLimit = 0;

    int tab;
    // Tabs left of the selection are drawn left to right, 10 px apart, each as an outline plus a
    // fill shifted by 1 px.
    for (tab = this.scrollOffset; tab < this.itemCount; ++tab) {
      fillRoundRectBox(g, this.originX + 3 + (tab - this.scrollOffset) * 10, this.originY + 3, 20 + extraWidth + 10, 20, 5, 7859933);
      fillRoundRectBox(g, this.originX + 3 + (tab - this.scrollOffset) * 10 + 1, this.originY + 3 + 1, 20 + extraWidth + 10, 20, 5, 7519981);
    }

    // With more tabs than fit, drawing stops visibleCount tabs past the offset.
    if ((tabLimit = this.focusIndex) >= this.visibleCount) {
      tabLimit = this.visibleCount + this.scrollOffset;
    }

    // Runs right to left, so each tab covers the one to its right and the selected tab, at
    // itemCount, is drawn last on top.
    for (tab = tabLimit - 1; tab >= this.itemCount; --tab) {
      int column = tab - this.scrollOffset;
      // Example: originX 20, tabBase 40 and column 2 give 20 + 3 + 40 - 8 + 20 - 7 = 68, so that
      // tab box starts at 48.
      int tabX = this.originX + 3 + tabBase - 8 + column * 10 - 7;
      if (tab != this.itemCount) {
        fillRoundRectBox(g, tabX - 20, this.originY + 3, 41 + extraWidth, 20, 5, 7859933);
        fillRoundRectBox(g, tabX - 20, this.originY + 3 + 1, 40 + extraWidth, 19, 5, 7519981);
      }

      if (tab == this.itemCount) {
        int selectedX = this.originX + 3 + column * 10;
        fillRoundRectBox(g, selectedX, this.originY + 3, 46 + extraWidth, 20, 5, 7859933);
        fillRoundRectBox(g, selectedX + 1, this.originY + 3 + 1, 44 + extraWidth, 20, 5, 5676232);
      }
    }

    // The body starts at y + 18 and covers the lower edge of every tab; the 20x10 box with arc 0
    // fills the body's rounded top-left corner.
    fillRoundRectBox(g, this.originX + 3, this.originY + 18, this.width - 6, this.height - 21, 10, 5348813);
    fillRoundRectBox(g, this.originX + 3, this.originY + 18, 20, 10, 0, 5348813);
    // Centred over the selected tab's column, at half of labelWidth past its left edge.
    TextUtil.drawText(g, this.label, this.originX + 3 + this.labelWidth / 2 + (this.itemCount - this.scrollOffset) * 10, this.originY + 3 + 10 - 7, 3801118, 1);
  }

  public static void fillRoundRectBox(Graphics g, int x, int y, int width, int height, int arc, int color) {
    g.setColor(color);
    g.fillRoundRect(x, y, width, height, arc, arc);
  }

  /**
   * Fills a band padding px high at the top, then draws two 1-px lines in different colours just
   * under it.
   */
  public static void drawTopBar(Graphics g) {
    g.setColor(3968448);
    g.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.padding);
    g.setColor(7519981);
    g.drawLine(0, main.GameCanvas.padding, main.GameCanvas.screenWidth, main.GameCanvas.padding);
    g.setColor(3829906);
    g.drawLine(0, main.GameCanvas.padding + 1, main.GameCanvas.screenWidth, main.GameCanvas.padding + 1);
  }

  /**
   * Mirrors drawTopBar at the bottom edge, with the two lines at the band's top.
   */
  public static void drawBottomBar(Graphics g) {
    int y = main.GameCanvas.screenHeight - main.GameCanvas.padding;
    g.setColor(3968448);
    g.fillRect(0, y, main.GameCanvas.screenWidth, main.GameCanvas.padding);
    g.setColor(7519981);
    g.drawLine(0, y + 1, main.GameCanvas.screenWidth, y + 1);
    g.setColor(3829906);
    g.drawLine(0, y, main.GameCanvas.screenWidth, y);
  }

  /**
   * Paints the bottom bar, then each non-null label: left at x 5, centre at halfWidth and right 5
   * px from the edge.
   */
  public static void drawSoftKeys(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
    g.setColor(3968448);
    int y = main.GameCanvas.screenHeight - main.GameCanvas.padding;
    g.fillRect(0, y, main.GameCanvas.screenWidth, main.GameCanvas.padding);
    g.setColor(7519981);
    g.drawLine(0, y + 1, main.GameCanvas.screenWidth, y + 1);
    g.setColor(3829906);
    g.drawLine(0, y, main.GameCanvas.screenWidth, y);
    y += (TextUtil.mainFont.getHeight() >> 1) - 2;
    if (left != null) {
      TextUtil.drawText(g, left.label, 5, y, 16777215, 4);
    }

    if (center != null) {
      TextUtil.drawText(g, center.label, main.GameCanvas.halfWidth, y, 16777215, 1);
    }

    if (right != null) {
      TextUtil.drawText(g, right.label, main.GameCanvas.screenWidth - 5, y, 16777215, 8);
    }
  }

  /**
   * With a title, a tab as wide as the text plus 10 is drawn over a body that starts 25 px down;
   * without one, a single panel is inset 5 px.
   */
  public static void drawBubble(Graphics g, String text, int x, int y, int width, int height, int color, int textColor) {
    if (text != null) {
      fillRoundRectBox(g, x, y, width, height, 10, 3968448);
      int titleWidth = 4 + TextUtil.titleFont.measure(text);
      fillRoundRectBox(g, x + 5, y + 5, 10 + TextUtil.titleFont.measure(text), 40, 10, 10216959);
      fillRoundRectBox(g, x + 5, y + 25, width - 10, height - 30, 10, 10216959);
      TextUtil.drawText(g, text, x + 5 + (titleWidth >> 1), y + 15, 3801118, 3);
    } else {
      fillRoundRectBox(g, x, y, width, height, 10, 3968448);
      fillRoundRectBox(g, x + 5, y + 5, width - 10, height - 10, 10, 10216959);
    }

  }

  /**
   * Draws baseBars + bonusBars bars, 2x6 px, 4 px apart. The first litBars are lit, lit bars past
   * baseBars take the second colour, and the rest are black: base 3, lit 4 and bonus 2 give three
   * bars in the first colour, one in the second and one black.
   */
  public static void drawSignalBars(Graphics g, int x, int y, int baseBars, int litBars, int bonusBars) {
    g.setColor(16386313);

    for (int bar = 0; bar < baseBars + bonusBars; ++bar) {
      if (bar < litBars) {
        if (bonusBars > 0 && bar >= baseBars) {
          g.setColor(16605710);
        } else {
          g.setColor(16386313);
        }
      } else {
        g.setColor(0);
      }

      g.fillRect(x, y, 2, 6);
      x += 4;
    }

  }

  /**
   * Needs at least two entries: scores[1] sits beside the first icon and scores[0] beside the
   * second, 55 px to the right.
   */
  public static void drawScore(Graphics g, int x, int y, int[] scores) {
    g.setColor(16711680);
    g.drawRegion(ImageBank.resources.spriteSheet, 54, 50, 8, 9, 0, x, y + 2, 20);
    TextUtil.drawText(g, Integer.toString(scores[1]), x + 12, y + 4, 20);
    g.setColor(16776960);
    g.drawRegion(ImageBank.resources.spriteSheet, 46, 50, 8, 9, 0, x + 55, y + 2, 20);
    TextUtil.drawText(g, Integer.toString(scores[0]), x + 67, y + 4, 20);
  }

  /**
   * The width is 20 unless the text is wider than 15, e.g. text 30 wide gives 35.
   */
  public static void drawLabelTag(Graphics g, int x, int y, String text) {
    int width = 20;
    if (TextUtil.mainFont.measure(text) > 15) {
      width = TextUtil.mainFont.measure(text) + 5;
    }

    g.setColor(3968448);
    g.drawRect(x, y, width, 17);
    g.setColor(10216959);
    g.fillRect(x + 1, y + 1, width - 1, 16);
    TextUtil.drawText(g, text, x + 3, y + 3, 0, 20);
  }

  /**
   * Draws an 11x11 house, first in outline and then filled, with the text 15 px to its right.
   */
  public static void drawHomeIcon(Graphics g, int x, int y, String text) {
    g.setColor(0);
    g.drawLine(x + 5, y, x, y + 5);
    g.drawLine(x + 5, y, x + 10, y + 5);
    g.drawLine(x, y + 6, x + 3, y + 6);
    g.drawLine(x + 10, y + 6, x + 7, y + 6);
    g.drawLine(x + 3, y + 7, x + 3, y + 10);
    g.drawLine(x + 7, y + 7, x + 7, y + 10);
    g.drawLine(x + 3, y + 10, x + 7, y + 10);
    g.setColor(15869485);
    g.drawLine(x + 5, y + 1, x + 5, y + 1);
    g.drawLine(x + 4, y + 2, x + 6, y + 2);
    g.drawLine(x + 3, y + 3, x + 7, y + 3);
    g.drawLine(x + 2, y + 4, x + 8, y + 4);
    g.drawLine(x + 1, y + 5, x + 9, y + 5);
    g.fillRect(x + 4, y + 6, 3, 4);
    TextUtil.drawText(g, text, x + 15, y + 4, 20);
  }

  /**
   * Fills a 3-px track, then a part scaled by current/max in float, e.g. 100 wide at 3 of 4 gives
   * 75; max 0 makes the ratio infinite or NaN, which casts to Integer.MAX_VALUE or 0.
   */
  public static void drawProgressBar(Graphics g, int x, int y, int maxWidth, int max, int current, int height, int color) {
    g.setColor(9553633);
    g.fillRect(x, y, maxWidth, 3);
    int progressWidth = (int)(maxWidth * ((float)current / max));
    g.setColor(3801118);
    g.fillRect(x, y, progressWidth, 3);
  }

  /**
   * Always draws a 40x40 slot with a 2-px border and a 31x31 inner outline 4 px in.
   */
  public static void drawSlot(Graphics g, int baseX, int baseY, int width, int height, int borderColor, int fillColor) {
    g.setColor(fillColor);
    g.fillRect(baseX, baseY, 40, 40);
    g.setColor(borderColor);
    g.fillRect(baseX, baseY, 40, 2);
    g.fillRect(baseX, baseY + 40 - 2, 40, 2);
    g.fillRect(baseX, baseY, 2, 40);
    g.fillRect(baseX + 40 - 2, baseY, 2, 40);
    g.drawRect(baseX + 4, baseY + 4, 31, 31);
  }

  /**
   * Rarity 1 and 2 each pick a colour pair, and any other value uses a third pair; an arc of 100
   * makes each 17- or 14-px round rect a circle.
   */
  public static void drawConcentricBadge(Graphics g, int rarity, int x, int y) {
    int innerColor = 16777215;

    int middleColor;
    int outerColor;
    if (rarity == 1) {
      middleColor = 13304368;
      outerColor = 16746240;
    } else if (rarity == 2) {
      middleColor = 13316354;
      outerColor = 16776960;
    } else {
      middleColor = 5066061;
      outerColor = 10264224;
    }

    // White base circle
    g.setColor(innerColor);
    g.fillRoundRect(x, y, 17, 17, 100, 100);

    // Colored fill
    g.setColor(outerColor);
    g.fillRoundRect(x + 1, y + 1, 14, 14, 100, 100);

    // Outline
    g.setColor(middleColor);
    g.drawRoundRect(x + 1, y + 1, 14, 14, 100, 100);

    // Center square
    g.drawRect(x + 5, y + 5, 6, 6);
    g.setColor(innerColor);
    g.fillRect(x + 6, y + 6, 4, 4);
  }

  /**
   * Always draws 65-px concentric circles: alternating fills from outside in, then two outline
   * rings and a final fill in the centre.
   */
  public static void drawFramedRect(Graphics g, int x, int y, int width, int height, int color, int color2) {
    int baseColor = 13623546;

    // Outer frame
    g.setColor(baseColor);
    g.fillRoundRect(x, y, 65, 65, 100, 100);
    g.setColor(7050191);
    g.drawRoundRect(x, y, 65, 65, 100, 100);

    // Middle frame
    g.setColor(16777215);
    g.fillRoundRect(x + 6, y + 6, 53, 53, 100, 100);
    g.setColor(baseColor);
    g.fillRoundRect(x + 16, y + 16, 33, 33, 100, 100);
    g.setColor(16777215);
    g.fillRoundRect(x + 20, y + 20, 25, 25, 100, 100);

    // Inner rings
    g.setColor(7050191);
    g.drawRoundRect(x + 20, y + 20, 25, 25, 100, 100);
    g.drawRoundRect(x + 22, y + 22, 21, 21, 100, 100);
    g.setColor(baseColor);
    g.fillRoundRect(x + 23, y + 23, 19, 19, 100, 100);
  }

  /**
   * Status 2 picks one colour set and any other value the other; the 12x12 check sprite is drawn
   * over the box only when checked.
   */
  public static void drawCheckbox(Graphics g, int x, int y, int width, int height, int status, boolean checked) {
    // Background
    if (status == 2) {
      g.setColor(3169657);
      g.fillRect(x + 1, y + 1, 10, 10);
      g.setColor(7531990);
      g.drawRect(x + 1, y + 1, 9, 9);
    } else {
      g.setColor(3829906);
      g.fillRect(x + 1, y + 1, 10, 10);
      g.setColor(7519981);
      g.drawRect(x + 1, y + 1, 9, 9);
    }

    // Check mark sprite
    if (checked) {
      g.drawRegion(ImageBank.resources.checkboxSheet, 0, 24, 12, 12, 0, x, y, 20);
    }
  }

  public static void cinitclone() {
  }

  /**
   * After this, getInstance builds a drawer with zero fields, so setup must run before the strip
   * is painted.
   */
  public static void clears() {
    instance = null;
  }
}
