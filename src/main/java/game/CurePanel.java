package game;

/**
 * 治疗面板 / Cure Panel
 * 治疗物品的悬停提示面板，包含货币、经验、描述。
 * Hover tooltip panel for healing items, includes currency, experience, and description.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #refreshLines()} — 构建治疗信息行 / Build cure info display lines</li>
 * </ul>
 */
public final class CurePanel extends BasePanel {
    public String description;

    public CurePanel() {
        sprite = new SpriteSheet();
    }

    /**
     * 构建治疗信息展示行 / Build cure info display lines.
     * 显示名称、货币、经验、以及换行后的描述文字。
     * Shows name, currency, experience, and wrapped description text.
     */
    @Override
    public final void refreshLines() {
        super.refreshLines();
        if (index <= 3) {
            lines.addElement(new StringBuffer("Thuốc trị ").append(caption).toString());
        } else {
            lines.addElement(caption);
        }

        String earn = "";
        if (currency[0] > 0) {
            earn = new StringBuffer(String.valueOf(earn)).append("Gold ").append(currency[0]).toString();
        }
        if (currency[1] > 0) {
            earn = new StringBuffer(String.valueOf(earn)).append(" Dina ").append(currency[1]).toString();
        }

        lines.addElement(earn);
        String levelStr = new StringBuffer("Kinh nghiệm ").append(level).toString();
        lines.addElement(levelStr);

        String[] descLines = TextRenderer.font.wrap(description, 150);

        int i;
        for (i = 0; i < descLines.length; i++) {
            lines.addElement(descLines[i]);
        }

        int maxWidth = -999;
        int i2 = 0;

        for (int j = lines.size(); i2 < j; i2++) {
            String line = (String) lines.elementAt(i2);
            int width;
            if ((width = TextRenderer.smallFont.measure(line)) > maxWidth) {
                maxWidth = width;
            }
        }

        width = maxWidth + 20;
        height = 55 + i * 15;
    }
}
