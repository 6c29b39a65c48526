/*
 * Info panel for a food item. resetLines builds the title, money, and the experience and
 * nutrition-value lines when they are positive, then sizes the box from the widest line. ShopGrid
 * also uses it as a grid cell, storing stock in level and need in required.
 */
package unnamed;

public final class FoodSlot extends InfoPanel {
    public short required;

    public FoodSlot() {
        super();
        // InfoPanel's constructor leaves sprite null, and drawSmall and parseLayout both
        // dereference it, so it is created here.
        this.sprite = new Sprite();
    }

    @Override
    public final void resetLines() {
        super.resetLines();
        this.lines.addElement(this.label);
        String gold = "";
        if (this.money[0] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append("Gold ").append(this.money[0]).toString();
        }
        if (this.money[1] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append(" Dina ").append(this.money[1]).toString();
        }
        this.lines.addElement(gold);
        // Experience and required get a line only when above zero, so the height, at 15 px per
        // line plus one row, shrinks with them.
        if (this.experience > 0) {
            String exp = new StringBuffer("Kinh nghiệm ").append(this.experience).toString();
            this.lines.addElement(exp);
        }
        if (this.required > 0) {
            String valueText = new StringBuffer("Giá trị dinh dưỡng ").append(this.required).toString();
            this.lines.addElement(valueText);
        }
        int maxW = -999;
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            String str = (String) this.lines.elementAt(i);
            int strW;
            if ((strW = TextUtil.TextWidth.measure(str)) > maxW) {
                maxW = strW;
            }
        }
        this.width = maxW + 20;
        this.height = (this.lines.size() + 1) * 15;
    }
}
