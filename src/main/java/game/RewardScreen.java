/*
 * Reward summary shown over the current scene: a scrollable list of CountRow rows, then a row of
 * reward item icons with captions and quantities, then the gold, dina and experience amounts.
 * setup stores the data, sizes and centres the panel, appends three placeholder rows, makes the
 * screen current and configures the shared scroller; paint and update delegate to the parent scene
 * captured in setup first. onClose, reached from the built-in close button, clears the commands,
 * resets the scroller and returns to that parent.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class RewardScreen extends Screen {

    static RewardScreen instance;
    private ActionLabel closeButton;
    private Vector items;
    private Screen parent;
    private int gold;
    private int dina;
    private int exp;
    private Vector rewards;

    static {
        Static.regClass(16);
        cinitclone();
    }

    public RewardScreen() {
        closeButton = new ActionLabel("Đóng", new RewardCloseAction(this));
    }

    public final void setup(String title, Vector itemList, Vector rewardItems,
            int goldAmt, int dinaAmt, int expAmt, ActionLabel yesAction, ActionLabel noAction) {
        selectedIndex = 0;
        leftCommand = null;
        rightCommand = closeButton;
        centerCommand  = null;
        parent = GameCanvas.scene;
        // This runs before the field is replaced, so it receives the vector from the previous
        // setup (null the first time).
        GameUtils.clearVector(items);
        items = itemList;
        gold  = goldAmt;
        dina  = dinaAmt;
        exp   = expAmt;
        GameUtils.clearVector(rewards);
        rewards = rewardItems;
        // The panel is the screen size minus 100, e.g. 320x320 gives 220x220, but screens up to
        // 240 wide or 200 tall get 160 in that dimension.
        panelWidth = GameCanvas.screenWidth - 100;
        if (GameCanvas.screenWidth <= 240) {
            panelWidth = 160;
        }
        panelHeight = GameCanvas.screenHeight - 100;
        if (GameCanvas.screenHeight <= 200) {
            panelHeight = 160;
        }

        panelX = (GameCanvas.screenWidth - panelWidth) / 2;
        panelY = (GameCanvas.screenHeight - panelHeight) / 2;

        // Three trailing placeholder rows; paint skips them when drawing the item list
        CountRow goldRow = new CountRow();
        goldRow.index = -1;
        // The rows are added to the caller's itemList, so that vector must be non-null and grows
        // by three on each setup.
        items.addElement(goldRow);
        CountRow dinaRow = new CountRow();
        dinaRow.index = -2;
        items.addElement(dinaRow);
        CountRow expRow = new CountRow();
        expRow.index = -3;
        items.addElement(expRow);

        WidgetPainter.getInstance().setup(title, panelWidth, panelHeight, 1);
        onShow();
        // The scroller's row count includes the three placeholder rows.
        GameCanvas.scroller.setup(20, Screen.titleHeight + 100, this.panelWidth, 36, this.panelWidth, this.panelHeight, 0, this.panelHeight / 2, this.items.size());
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        parent.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        WidgetPainter.drawTextBubble(g, WidgetPainter.getInstance().getText(), panelX - 10, panelY - 10, panelWidth + 20, panelHeight + 20, 0x9BE5FF, 0x3C8DC0);
        // Only p.x, the first visible row index, is used here.
        ScreenPoint p = GameCanvas.computeScrollWindow(PagedScroller.scrollY,
                this.panelY, this.items.size(), 1, this.panelHeight);
        int rowStart = p.x;
        int y = this.panelY - TextRenderer.font.lineHeight();
        g.setClip(this.panelX, this.panelY + 25, this.panelWidth, this.panelHeight - 25);
        // Rows scroll with scrollY and sit below the title band; the clip hides the top 25 pixels
        // of the panel.
        g.translate(0, -PagedScroller.scrollY + Screen.titleHeight + 25);
        for (int idx = rowStart; idx < this.items.size() - 3; idx++) {
            if (idx == this.selectedIndex) {
                WidgetPainter.fillRect(g, this.panelX, y, this.panelWidth, 36, 0xFBD634);
            }
            CountRow row = (CountRow) this.items.elementAt(idx);
            row.drawFull(g, this.panelX, y, this.panelWidth, 36, idx == this.selectedIndex);
            y += 36;
        }
        // After the list, a rule line and the rewards heading follow half a row lower.
        y += 18;
        int bx = this.panelX + 10;
        g.setColor(0x183200);
        g.drawLine(bx, y - 5, bx + this.panelWidth - 20, y - 5);
        TextRenderer.drawText(g, "Phần thưởng", bx, y, 0xFF3E45, 4);
        int px = this.panelX + 5;
        y += 18;
        int rewardCount = this.rewards.size();
        if (rewardCount > 0) {
            for (int ri = 0; ri < rewardCount; ri++) {
                BaseItemPanel reward = (BaseItemPanel) this.rewards.elementAt(ri);
                reward.drawIcon(g, px, y);
                String name = new StringBuffer(String.valueOf(reward.detailPanel.caption)).append(":").toString();
                TextRenderer.drawText(g, name, px, y + 30, 0x3A001E, 4);
                TextRenderer.drawText(g, new StringBuffer().append(reward.quantity).toString(), px + TextRenderer.font.measure(name), y + 30, 0x3A001E, 4);
                String full = new StringBuffer(String.valueOf(reward.detailPanel.caption)).append(":").append(reward.quantity).toString();
                // Each icon slot is as wide as its caption:quantity text plus 5, with a minimum of
                // 35: text 50 wide advances 55, text 20 wide advances 35.
                px += (TextRenderer.font.measure(full) > 30 ? TextRenderer.font.measure(full) + 5 : 35);
            }
            // The icon row's height is reserved only when there is at least one reward.
            y += 54;
        }
        int px2 = this.panelX + 5;
        String goldLabel = "Gold:";
        TextRenderer.drawText(g, goldLabel, px2, y, 0x3A001E, 4);
        TextRenderer.drawText(g, new StringBuffer(String.valueOf(this.gold)).toString(), px2 + TextRenderer.font.measure(goldLabel), y, 0x3A001E, 4);
        String goldLine = new StringBuffer("Gold:").append(this.gold).toString();
        // Each value is placed after the measured width of everything drawn before it on the line,
        // so the dina amount lands right after " Dina:".
        TextRenderer.drawText(g, " Dina:", px2 + TextRenderer.font.measure(goldLine), y, 0x3A001E, 4);
        String dinaLine = new StringBuffer("Gold:").append(this.gold).append(" Dina").append(":").toString();
        TextRenderer.drawText(g, new StringBuffer().append(this.dina).toString(), px2 + TextRenderer.font.measure(dinaLine), y, 0x3A001E, 4);
        y += 15;
        String expLabel = "Kinh nghiệm:";
        TextRenderer.drawText(g, expLabel, px2, y, 0x3A001E, 4);
        TextRenderer.drawText(g, new StringBuffer(String.valueOf(this.exp)).toString(), px2 + TextRenderer.font.measure(expLabel), y, 0x3A001E, 4);
        super.paint(g);
    }

    public final void handleInput() {
        super.handleInput();
    }

    public final void update() {
        parent.update();
    }

    public final void onClose() {
        centerCommand = null;
        rightCommand = null;
        leftCommand  = null;
        GameCanvas.scroller.reset();
        parent.onShow();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
