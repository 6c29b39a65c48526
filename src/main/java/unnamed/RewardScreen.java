/*
 * Reward summary panel drawn over the scene that was current at open. open releases the previous
 * item and reward vectors through ListUtil, keeps the new ones, sizes and centres the panel, and
 * appends three placeholder items. It then sets the title, enters and sets up the shared scroller.
 * draw lists the items in 36 px rows, then a "Phần thưởng" header with the reward icons in one
 * row, then gold and dina on one line and experience on the next. dismiss clears the commands,
 * disposes the scroller and re-enters the parent.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class RewardScreen extends BaseScreen
{
  static RewardScreen instance;
  /**
   * Each instance owns its close item, whose action calls dismiss.
   */
  private LabelItem closeButton = new LabelItem("Đóng", new RewardCloseAction(this));
  private Vector items;
  private BaseScreen parent;
  private int gold;
  private int dina;
  private int exp;

  private Vector rewards;

  public final void open(String title, Vector items, Vector rewards, int gold, int dina, int exp, LabelItem cmd1, LabelItem cmd2)
  {
    this.selectedIndex = 0;
    this.leftCommand = null;
    this.rightCommand = this.closeButton;
    this.centerCommand = null;
    this.parent = GameCanvas.currentScene;
    // The old vectors are released before being replaced by the new ones.
    ListUtil.release(this.items);
    this.items = items;

    this.gold = gold;
    this.dina = dina;
    this.exp = exp;

    ListUtil.release(this.rewards);
    this.rewards = rewards;

    // The panel is the screen minus 100 px, with a 160 px floor at small sizes: a 360-wide screen
    // gives 260, a 240-wide one gives 160; the height uses the same rule with a 200 px threshold.
    this.panelWidth = (GameCanvas.screenWidth - 100);
    if (GameCanvas.screenWidth <= 240) {
      this.panelWidth = 160;
    }
    this.panelHeight = (GameCanvas.screenHeight - 100);
    if (GameCanvas.screenHeight <= 200) {
      this.panelHeight = 160;
    }
    this.panelX = ((GameCanvas.screenWidth - this.panelWidth) / 2);
    this.panelY = ((GameCanvas.screenHeight - this.panelHeight) / 2);
    // three trailing placeholder rows; the item loop in draw() stops before them
    CountedItem sep;
    (sep = new CountedItem()).id = -1;
    // These are added to the caller's own vector, so it grows by three.
    this.items.addElement(sep);
    (sep = new CountedItem()).id = -2;
    this.items.addElement(sep);
    (sep = new CountedItem()).id = -3;
    this.items.addElement(sep);
    ChatTabDrawer.getInstance().setup(title, this.panelWidth, this.panelHeight, 1);
    super.enter();
    // The scroller counts the placeholders as items, so it can scroll past the last real row.
    GameCanvas.scroller.init(20, titleHeight + 100, this.panelWidth, 36, this.panelWidth, this.panelHeight, 0, this.panelHeight / 2, this.items.size());
  }

  public final void draw(Graphics g)
  {
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    this.parent.draw(g);
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    ChatTabDrawer.drawBubble(g, ChatTabDrawer.getInstance().getLabel(), this.panelX - 10, this.panelY - 10, this.panelWidth + 20, this.panelHeight + 20, 10216959, 3968448);
    Graphics h = g;
    RewardScreen k = this;
    // posX gives the first item index visible at the current scroll offset.
    Position idxRange = GameCanvas.createScrollBounds(PagedScroller.offset, k.panelY, k.items.size(), 1, k.panelHeight);
    int startIdx = idxRange.posX;
    // Rows start one text line above the panel top, before the translate below moves them down.
    int itemY = k.panelY - TextUtil.renderer.lineHeight();

    h.setClip(k.panelX , k.panelY + 25, k.panelWidth, k.panelHeight - 25);
    // Scrolls by the offset and moves the rows down past the title and a 25 px header.
    h.translate(0, -PagedScroller.offset + titleHeight + 25);
    for (int i = startIdx; i < k.items.size() - 3; i++) {
      if (i == k.selectedIndex) {
         ChatTabDrawer.fillRectColor(h, k.panelX , itemY, k.panelWidth, 36, 16504372);
      }
      CountedItem wpn = (CountedItem)k.items.elementAt(i);
      wpn.drawAt(h, k.panelX , itemY, k.panelWidth, 36, i == k.selectedIndex);
      itemY += 36;
    }

    // Leaves an 18 px gap under the last row; the separator line sits 5 px above the header text.
    itemY += 18;
    int labelX = k.panelX + 10;
    h.setColor(1585664);
    g.drawLine(labelX, itemY - 5, labelX + k.panelWidth - 20, itemY - 5);
    TextUtil.drawText(h, "Phần thưởng", labelX, itemY, 16727621, 4);
    labelX = k.panelX + 5;
    itemY += 18;
    int size = k.rewards.size();
    if(size >0){
    	for (int i = 0; i < size; i++) {
    		Tooltip frame = (Tooltip)k.rewards.elementAt(i);
    		String str;
    		frame.drawSmall(h, labelX, itemY);
    		// Each reward is labelled "label:" below its icon, followed by its width field as the
    		// value.
    		str = frame.panel.label + ":" ;
    		TextUtil.drawTextAligned(h, str, labelX, itemY + 30, 3801118, 4);
            TextUtil.drawText(h, frame.width+"", labelX + TextUtil.textWidth.width(str), itemY + 30, 3801118, 4);
            str = frame.panel.label + ":" + frame.width;
    		// Advances by the text width plus 5, with a 35 px minimum: a 50 px label moves 55 px,
    		// a 20 px label moves 35 px.
    		labelX += TextUtil.textWidth.width(str) > 30 ? TextUtil.textWidth.width(str)+5 : 35;
    	}
    	// The icon row takes 54 px only when there are rewards.
    	itemY += 54;
    }
    String str = "Gold:";
    labelX = k.panelX + 5;
    TextUtil.drawTextAligned(h, str, labelX, itemY, 3801118, 4);
    TextUtil.drawText(h, k.gold + "", labelX + TextUtil.textWidth.width(str), itemY, 3801118, 4);
    // str collects the text drawn so far so that its width places the next piece: "Gold:" plus the
    // amount positions " Dina:", and " Dina:" added on positions the dina value.
    str += k.gold;
    TextUtil.drawTextAligned(h, " Dina:", labelX + TextUtil.textWidth.width(str), itemY, 3801118, 4);
    str += " Dina";
    str += ":";
    TextUtil.drawText(h, k.dina + "", labelX + TextUtil.textWidth.width(str), itemY, 3801118, 4);
    // Experience goes on the next line, 15 px lower.
    itemY += 15;
    str = "Kinh nghiệm:";
    TextUtil.drawTextAligned(h, str, labelX, itemY, 3801118, 4);
    TextUtil.drawText(h, k.exp + "", labelX + TextUtil.textWidth.width(str), itemY, 3801118, 4);
    super.draw(g);
  }

  public final void handleKeys()
  {
  	super.handleKeys();
  }

  public final void update() {
    this.parent.update();
  }

  public final void dismiss() {
    this.centerCommand = null;
    this.rightCommand = null;
    this.leftCommand = null;
    GameCanvas.scroller.dispose();

    this.parent.enter();
  }

  public static void cinitclone()
  {
  }

  public static void clears()
  {
    instance = null;
  }

  static
  {
    Static.regClass(16);
    cinitclone();
  }
}
