/*
 * Info panel for a medicine. resetLines adds a title, money and experience, then the description
 * word-wrapped to 150 px, one line per wrapped piece. The width comes from the widest line, and
 * the height from the wrapped line count.
 */
package unnamed;

public final class MedicineTip extends InfoPanel {
    public String description;

    public MedicineTip() {
        super();
        this.sprite = new Sprite();
    }

    @Override
    public final void resetLines() {
        super.resetLines();
        // Panels with id 3 or below get a prefix before the label; higher ids show the label
        // alone.
        if (this.id <= 3) {
            this.lines.addElement(new StringBuffer("Thuốc trị ").append(this.label).toString());
        } else {
            this.lines.addElement(this.label);
        }
        String gold = "";
        if (this.money[0] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append("Gold ").append(this.money[0]).toString();
        }
        if (this.money[1] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append(" Dina ").append(this.money[1]).toString();
        }
        this.lines.addElement(gold);

        String exp = new StringBuffer("Kinh nghiệm ").append(this.experience).toString();
        this.lines.addElement(exp);
        String[] wrappedText = TextUtil.titleMetrics.wrap(this.description, 150);
        int i = 0;
        int length = wrappedText.length;
        while (i < length) {
            this.lines.addElement(wrappedText[i]);
            i++;
        }
        int maxW = -999;
        int size = this.lines.size();
        for (i = 0; i < size; i++) {
            String line = (String) this.lines.elementAt(i);
            int w;
            if ((w = TextUtil.TextWidth.measure(line)) > maxW) {
                maxW = w;
            }
        }
        this.width = maxW + 20;
        // Allows 55 px for the fixed rows plus 15 px per wrapped description line; two wrapped
        // lines give 85.
        this.height = 55 + (length * 15);
    }
}
