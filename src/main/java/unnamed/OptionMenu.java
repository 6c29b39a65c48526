/*
 * Popup menu of option cells stacked 45 px apart inside a centred box. open lays out the given
 * Account cells, focuses the first and makes its command the right soft command. setParent must
 * then be called to set the parent and enter, because update and draw use the parent. Input moves
 * focus either by a pointer tap on the first two cells or by key slots 8 and 2, which cycle with
 * wrap-around. The right command always follows the focused cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class OptionMenu extends BaseScreen
{
  private static OptionMenu instance;
  private Account[] cells;
  private String[] labels;
  /**
   * Index of the focused cell, kept in step with the cells' focused flags.
   */
  private int selectedIndex3 = 0;
  private BaseScreen parent;
  private String title;
  
  public static OptionMenu getInstance()
  {
    if (instance == null) {
      instance = new OptionMenu();
      return instance;
    }
    return instance;
  }
  
  public final void open(Account[] mOptions, String[] labels, LabelItem cmd1, LabelItem cmd2, String title)
  {
    this.centerCommand = cmd1;
    this.leftCommand = cmd2;
    this.title = title;
    this.labels = labels;
    // 40 px for the title plus 45 px per option: three options give a panel 175 tall.
    this.panelHeight = (40 + mOptions.length * 45);
    this.panelWidth = 160;
    // Screens 128 px wide or less get a 100 px panel instead of 160.
    if (GameCanvas.screenWidth <= 128) {
      this.panelWidth = 100;
    }
    this.cells = mOptions;
    this.selectedIndex3 = 0;
    for (int i = 0; i < this.cells.length; i++) {
      this.cells[i].width = (this.panelWidth - 50);
      this.cells[i].height = (BaseScreen.titleHeight + 2);
      // Stacks the cells from 40 px below the panel top: halfHeight 160 and panelHeight 175 put
      // cell 0 at y 113 and cell 1 at y 158.
      this.cells[i].y = (GameCanvas.halfHeight - this.panelHeight / 2 + 40 + i * 45);
      // Centres each cell horizontally, 50 px narrower than the panel.
      this.cells[i].x = (GameCanvas.halfWidth - this.cells[i].width / 2);
    }
    // Needs at least one option, and the first starts focused.
    this.cells[0].focused = true;
    this.rightCommand = this.cells[0].command;
  }
  
  public final void update() {
    for (int i = 0; i < this.cells.length; i++) {
      this.cells[i].update();
    }
    this.parent.update();
  }
  
  public final void onKey(int code) {
    for (int i = 0; i < this.cells.length; i++) {
      // Only the first focused cell gets the key before the base screen handles it.
      if (this.cells[i].focused) {
        this.cells[i].onKey(code);
        break;
      }
    }
    
    super.onKey(code);
  }
  
  public final void handleKeys()
  {
    // Pointer taps test cells 0 and 1 by index, so this path needs at least two cells.
    if (GameCanvas.pointerJustReleased) {
      if (GameCanvas.isPointerInArea(this.cells[0].x, this.cells[0].y, this.cells[0].width, this.cells[0].height)) {
        this.cells[0].focused = true;
        this.cells[1].focused = false;
        this.selectedIndex3 = 0;
        this.rightCommand = this.cells[0].command;
      }
      if (GameCanvas.isPointerInArea(this.cells[1].x, this.cells[1].y, this.cells[1].width, this.cells[1].height)) {
        this.cells[1].focused = true;
        this.cells[0].focused = false;
        this.selectedIndex3 = 1;
        this.rightCommand = this.cells[1].command;
      }
    }
    if (GameCanvas.keysPressed[8]) {
      GameCanvas.keysPressed[8] = false;
      this.selectedIndex3 += 1;
      // Wraps from the last cell back to cell 0; the branch below wraps from 0 to the last.
      if (this.selectedIndex3 >= this.cells.length) {
        this.selectedIndex3 = 0;
      }
      applySelection();
    }
    else if (GameCanvas.keysPressed[2]) {
      GameCanvas.keysPressed[2] = false;
      this.selectedIndex3 -= 1;
      if (this.selectedIndex3 < 0) {
        this.selectedIndex3 = (this.cells.length - 1);
      }
      applySelection();
    }
    
    super.handleKeys();
  }
  
  /**
   * Clears the first focused flag found, then focuses the cell at selectedIndex3 and takes its
   * command as the right command.
   */
  private void applySelection() {
    for (int i = 0; i < this.cells.length; i++) {
      if (!this.cells[i].focused) continue;
      this.cells[i].focused = false;
      break;
    }
    
    this.cells[this.selectedIndex3].focused = true;
    this.rightCommand = this.cells[this.selectedIndex3].command;
  }
  
  public final void draw(Graphics g) { this.parent.draw(g);
    g.translate(-g.getTranslateX(), -g.getTranslateY());

    // The box is one pixel larger than the panel on each side.
    int boxX = GameCanvas.halfWidth - this.panelWidth / 2 - 1;
    int boxY = GameCanvas.screenHeight / 2 - this.panelHeight / 2 - 1;
    int boxW = this.panelWidth + 2;
    int boxH = this.panelHeight + 2;
    g.setClip(boxX, boxY, boxW, boxH);
    g.setColor(5348813);
    g.fillRect(boxX, boxY, boxW - 1, boxH - 1);
    g.setColor(3169657);
    g.drawRect(boxX, boxY, boxW - 1, boxH - 1);

    TextUtil.drawText(g, this.title, boxX + 10, boxY + 3, 16777215, 4);
    for (int i = 0; i < this.cells.length; i++) {
      // Resets the clip to the whole screen for each label, which is drawn 15 px above its cell.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      TextUtil.drawTextAligned(g, this.labels[i], this.cells[i].x, this.cells[i].y - 15, 16777215, 4);
      this.cells[i].draw(g);
    }
    super.draw(g);
  }
  
  /**
   * Completes an open: stores the scene to draw under the menu and enters.
   */
  public final void setParent(BaseScreen s) {
    this.parent = s;
    super.enter();
  }
  
  public final void close() {
    // The parent is re-entered before the fields are cleared, because the parent reference is
    // nulled here.
    this.parent.enter();
    this.cells = null;
    this.labels = null;
    this.centerCommand = null;
    this.parent = null;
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
    Static.regClass(15);
    cinitclone();
  }
}
