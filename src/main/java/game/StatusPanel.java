/*
 * Builds the text lines of a status panel and sizes the panel to them. The lines are the caption;
 * for index below 100 a currency line with each positive amount; the `getLevel` value; the days
 * left when positive; and the rank. Width is the widest measured line plus 20. Height is 15 pixels
 * per line plus one extra line.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class StatusPanel extends BasePanel {
  public short daysLeft;
  
  public boolean enabled;
  
  public final void refreshLines() {
    super.refreshLines();
    this.lines.addElement(this.caption);
    String s = "";
    if (this.index < 100) {
      if (this.currency[0] > 0)
        s = String.valueOf(String.valueOf(s)).concat("Gold ").concat(String.valueOf(this.currency[0])); 
      if (this.currency[1] > 0)
        s = String.valueOf(String.valueOf(s)).concat(" Dina ").concat(String.valueOf(this.currency[1])); 
      // Added even when both amounts are zero, as an empty line.
      this.lines.addElement(s);
    } 
    s = "Kinh nghiệm ".concat(String.valueOf(getLevel()));
    this.lines.addElement(s);
    if (this.daysLeft > 0) {
      s = "Thời gian hết hạn ".concat(String.valueOf(this.daysLeft)).concat(" ngày");
      this.lines.addElement(s);
    } 
    s = "Cấp độ ".concat(String.valueOf(this.rank));
    this.lines.addElement(s);
    // panel width follows the widest line
    int maxWidth = -999;
    for (int i = 0, count = this.lines.size(); i < count; i++) {
      s = (String)this.lines.elementAt(i);
      int textWidth;
      if ((textWidth = TextRenderer.font.measure(s)) > maxWidth)
        maxWidth = textWidth; 
    } 
    maxWidth += 20;
    this.width = maxWidth;
    this.height = (this.lines.size() + 1) * 15;
  }
  
  public final void drawFull(Graphics graphics, int x, int y, int areaWidth, int areaHeight, boolean focused) {}
  
  public StatusPanel() {
    this.sprite = new SpriteSheet();
  }
}
