/*
 * Builds the hover-panel lines for a food item and sizes the panel to fit them. The lines are the
 * caption, a price line, and experience and nutrition lines that are added only when those values
 * are positive; the size comes from the widest line in the small font.
 */
package game;

/**
 * 成品面板 / Food Panel
 * 成品信息面板。继承 BasePanel，包含营养值字段。
 * Food info panel. Extends BasePanel, contains nutrition value field.
 */
public final class FoodPanel extends BasePanel {
    public short nutrition;    // 营养值 / Nutrition value

    public FoodPanel() {
        sprite = new SpriteSheet();
    }

    /**
     * 构建成品信息行 / Build food info lines.
     * 显示名称、货币、经验、营养值。
     * Shows name, currency, experience, and nutrition value.
     */
    @Override
    public final void refreshLines() {
        super.refreshLines();
        lines.addElement(caption);
        // Starts empty, so with both prices the line reads "Gold 10 Dina 5". With only Dina it
        // starts with a space. With neither it stays empty but is still added as a line.
        String currencyStr = "";
        if (currency[0] > 0) {
            currencyStr = new StringBuffer(String.valueOf(currencyStr)).append("Gold ").append(currency[0]).toString();
        }
        if (currency[1] > 0) {
            currencyStr = new StringBuffer(String.valueOf(currencyStr)).append(" Dina ").append(currency[1]).toString();
        }
        lines.addElement(currencyStr);
        if (level > 0) {
            String expStr = new StringBuffer("Kinh nghiệm ").append(level).toString();
            lines.addElement(expStr);
        }
        if (nutrition > 0) {
            String nutStr = new StringBuffer("Giá trị dinh dưỡng ").append(nutrition).toString();
            lines.addElement(nutStr);
        }
        int maxWidth = -999;
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            String line = (String) lines.elementAt(i);
            int width;
            if ((width = TextRenderer.smallFont.measure(line)) > maxWidth) {
                maxWidth = width;
            }
        }
        width = maxWidth + 20;
        // One extra 15 px row is added to the line count, so four lines give (4 + 1) * 15 = 75 px.
        height = (lines.size() + 1) * 15;
    }
}
