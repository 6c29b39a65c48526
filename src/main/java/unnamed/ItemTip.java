/*
 * Info panel for an item that may expire. resetLines lists the title, money, experience, an expiry
 * line when expireDays is positive, and the level. ExpiringItemTip reads expireDays from this
 * panel to compute the remaining time.
 */
package unnamed;

public final class ItemTip extends InfoPanel {

    public boolean isTimed;
    public short expireDays;

    public ItemTip() {
        super();
        this.sprite = new Sprite();
    }

    @Override
    public final void resetLines() {
        super.resetLines();
        this.lines.addElement(this.label);
        // This money string starts with a single space, so the line is never empty even when both
        // amounts are zero.
        String gold = " ";
        if (this.money[0] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append("Gold ").append(this.money[0]).toString();
        }
        if (this.money[1] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append(" Dina ").append(this.money[1]).toString();
        }
        this.lines.addElement(gold);
        String exp = new StringBuffer("Kinh nghiệm ").append(getExperience()).toString();
        this.lines.addElement(exp);
        if (this.expireDays > 0) {
            String expire = new StringBuffer("Thời gian hết hạn ").append((int) this.expireDays).append("/ngày").toString();
            this.lines.addElement(expire);
        }
        String lvl = new StringBuffer("Cấp độ ").append((int) this.level).toString();
        this.lines.addElement(lvl);
        int maxW = -999;
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            String line = (String) this.lines.elementAt(i);
            int w;
            if ((w = TextUtil.TextWidth.measure(line)) > maxW) {
                maxW = w;
            }
        }
        this.width = maxW + 20;
        // Height is fixed at 90, which equals (5 + 1) * 15, the other panels' formula when all
        // five lines are present.
        this.height = 90;
    }
}
