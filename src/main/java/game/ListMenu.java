/*
 * Shows a centered reward box. show sets the text and the box geometry once, and paint walks the
 * same vertical layout, so show must run before the first paint, which reads gains and items.
 * setAction only stores the command as rightCommand for the base CommandScreen to use.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * Quest result box: the quest number, the experience, gold and dina gained, then one row per
 * reward item. The fire key runs the action set with setAction.
 */
public final class ListMenu extends CommandScreen {

    private String title;
    private String[] gains;
    private Vector items;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;

    public final void setAction(ActionLabel command) {
        this.rightCommand = command;
    }

    public final void show(int questId, int gold, int dina, int exp, Vector items) {
        this.title = "Nhiệm vụ " + questId;
        this.gains = new String[] { "+" + exp + " kinh nghiệm", "+" + gold + " gold", "+" + dina + " dina" };
        this.items = items;
        int lineHeight = TextRenderer.font.lineHeight();
        this.boxWidth = GameCanvas.screenWidth - 20;
        // The height has one line each for the title and the three gains, 20 pixels per item row
        // and 25 pixels of padding; with a 12-pixel line and 2 items that is 4*12 + 40 + 25 = 113.
        this.boxHeight = (this.gains.length + 1) * lineHeight + items.size() * 20 + 25;
        this.boxX = (GameCanvas.screenWidth - this.boxWidth) / 2;
        this.boxY = (GameCanvas.screenHeight - GameCanvas.barHeight - this.boxHeight) / 2;
        // A box taller than the area above the bar would get a negative top, so it is pinned to
        // the top edge and runs past the bottom instead.
        if (this.boxY < 0) {
            this.boxY = 0;
        }
    }

    public final void paint(Graphics g) {
        WidgetPainter.drawFramedRect(g, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 2, 0x519DCD, 0x305D79);
        int lineHeight = TextRenderer.font.lineHeight();
        int y = this.boxY + 10;
        TextRenderer.drawText(g, this.title, GameCanvas.centerX, y, 0xFFFF00, 17);
        y += lineHeight;
        for (int i = 0; i < this.gains.length; i++) {
            TextRenderer.drawText(g, this.gains[i], GameCanvas.centerX, y, 0xFFFFFF, 17);
            y += lineHeight;
        }
        // This 5-pixel gap before the item rows is part of the 25 pixels of padding added in show.
        y += 5;
        for (int i = 0; i < this.items.size(); i++) {
            BaseItemPanel item = (BaseItemPanel) this.items.elementAt(i);
            item.drawIcon(g, this.boxX + 15, y);
            TextRenderer.drawText(g, item.caption + " x" + item.quantity, this.boxX + 40, y + 2, 0xFFFFFF, 20);
            y += 20;
        }
        super.paint(g);
    }
}
