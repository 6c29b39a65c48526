package game;

/**
 * 物品信息面板 / Item Info Panel
 * 物品的悬停面板，显示名称、货币、经验、过期时间和等级。继承 BasePanel。
 * Hover panel for items showing name, currency, experience, expiry time and level. Extends BasePanel.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #refreshLines()} — 构建物品信息行 / Build item info lines</li>
 * </ul>
 */
public final class ItemInfoPanel extends BasePanel {
    public short expireDays;
    public boolean isStackable;

    public ItemInfoPanel() {
        // BasePanel.drawIcon and loadStats use sprite, so it is created here.
        sprite = new SpriteSheet();
    }

    /**
     * 构建物品信息行 / Build item info display lines.
     * 显示名称、货币、经验、过期时间、等级。
     * Shows name, currency, experience, expiry time, and level.
     */
    @Override
    public final void refreshLines() {
        super.refreshLines();
        lines.addElement(caption);
        // The line starts with a space, so with no prices it is a single space rather than an
        // empty string.
        String currencyStr = " ";
        if (currency[0] > 0) {
            currencyStr = new StringBuffer(String.valueOf(currencyStr)).append("Gold ").append(currency[0]).toString();
        }
        if (currency[1] > 0) {
            currencyStr = new StringBuffer(String.valueOf(currencyStr)).append(" Dina ").append(currency[1]).toString();
        }
        lines.addElement(currencyStr);
        String expStr = new StringBuffer("Kinh nghiệm ").append(getLevel()).toString();
        lines.addElement(expStr);
        // The expiry line appears only for a positive day count, so the panel has 5 or 6 lines.
        if (expireDays > 0) {
            String expireStr = new StringBuffer("Thời gian hết hạn ").append(expireDays).append("/ngày").toString();
            lines.addElement(expireStr);
        }
        String levelStr = new StringBuffer("Cấp độ ").append(rank).toString();
        lines.addElement(levelStr);
        int maxWidth = -999;
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            String line = (String) lines.elementAt(i);
            int width;
            if ((width = TextRenderer.smallFont.measure(line)) > maxWidth) {
                maxWidth = width;
            }
        }
        this.width = maxWidth + 20;
        // Height is fixed at 90 whatever the line count, unlike the (lines + 1) * 15 used by other
        // panels.
        height = 90;
    }
}
