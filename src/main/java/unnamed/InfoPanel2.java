/*
 * An info panel for an item that rebuilds its text lines and then sizes itself to fit them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoPanel2 extends InfoPanel {
    public short expireDays;
    public boolean enabled;

    public InfoPanel2() {
        super();
        this.sprite = new Sprite();
    }

    @Override
    public final void drawAt(Graphics g, int x, int y, int maxWidth, int maxHeight, boolean highlight) {

    }

    /**
     * Lines go in this order: the title, a money line only when kind is below 100, experience, an
     * expiry line only when expireDays is positive, and level. The money line lists only positive
     * amounts and is added even if it ends up empty.
     */
    public final void resetLines() {
        super.resetLines();
        this.lines.addElement(this.title);
        String moneyStr = "";
        if (this.kind < 100) {
            if (this.money[0] > 0) {
                moneyStr += "Gold " + this.money[0];
            }
            if (this.money[1] > 0) {
                moneyStr += " Dina " + this.money[1];
            }
            this.lines.addElement(moneyStr);
        }
        String expLabel = "Kinh nghiệm " + this.getExperience();
        this.lines.addElement(expLabel);
        if (this.expireDays > 0) {
            String expiryLabel = "Thời gian hết hạn " + this.expireDays + " ngày";
            this.lines.addElement(expiryLabel);
        }
        String levelLabel = "Cấp độ " + this.level;
        this.lines.addElement(levelLabel);
        int maxLineWidth = -999;
        int lineCount = this.lines.size();
        for (int i = 0; i < lineCount; i++) {
            String lineText = (String) this.lines.elementAt(i);
            int lineWidth = TextWidth.font.measure(lineText);
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth;
            }
        }
        // Example: four lines with the widest at 80 give a width of 100 and a height of
        // (4+1)*15=75.
        this.width = maxLineWidth + 20;
        this.height = (this.lines.size() + 1) * 15;
    }
}
