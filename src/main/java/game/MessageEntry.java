package game;

import javax.microedition.lcdui.Graphics;

/**
 * 消息条目 / Message Entry
 * 消息列表的数据条目（文本、数量、槽位索引）。
 * Data entry for message list (text, quantity, slot index).
 */
public final class MessageEntry extends BasePanel {
    public String text;     // 消息文本 / Message text
    public int amount;      // 数量 / Quantity/amount
    public int slot;        // 槽位索引 / Slot index

    public MessageEntry(String text, int amount) {
        this.text = text;
        this.amount = amount;
    }

    /**
     * Both draw methods are empty overrides, so an entry draws nothing as an icon or a small
     * panel.
     */
    public final void drawIcon(Graphics g, int x, int y) {
    }

    public final void drawSmall(Graphics g, int x, int y) {
    }
}
