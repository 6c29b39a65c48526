/*
 * Singleton modal screen drawn over whatever scene was current when it opened: it paints that
 * scene, then a titled panel with a scrolling list of FarmAnimal cards. When opened without a
 * center command, it runs a two-step pick. The first choice marks the highlighted row and adds it
 * to `chosen`. The second choice adds another row and narrows the list to `chosen`, after which
 * the center command sends the pair. The retry command restores the full list. `setItems` must run
 * before painting, since both `paint` and `layoutScroller` read `items.size()`. `update` and
 * `close` act on the scene captured by `open`.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class ChoiceMenu extends Screen {
  private static ChoiceMenu instance;
  
  private Vector items = null;
  
  private String title;
  
  private Screen canvas;
  
  private ActionLabel selectFirst;
  
  ActionLabel selectSecond;
  
  ActionLabel backCmd;
  
  ActionLabel retryCmd;
  
  /**
   * Set to -1 by `open`, and to -2 in pick mode before a first choice; otherwise it is the index
   * of the first choice in `items`. `paint` treats any negative value as no mark.
   */
  public int markedIndex = -1;
  
  /**
   * Picked items in order. A new list is made only by `open` in pick mode, so the choice actions
   * and `resetChoice` depend on such an `open` having run.
   */
  public Vector chosen = null;
  
  /**
   * List passed to `setItems`; `resetChoice` puts it back after the second choice replaced `items`
   * with `chosen`.
   */
  private Vector originalItems = null;
  
  /**
   * Offset of the first list row, shared by the scroller setup and painting.
   */
  private int listTop = 60;
  
  private int rowHeight = 40;
  
  static {
    Static.regClass(4);
    cinitclone();
  }
  
  public static ChoiceMenu getInstance() {
    if (instance == null)
      instance = new ChoiceMenu(); 
    return instance;
  }
  
  /**
   * The panel is always 160 pixels wide and centred on screen. The current scene is stored so
   * later `paint`, `update` and `close` calls can reach it.
   */
  public final void open(String title, int width, int height, ActionLabel leftCommand, ActionLabel centerCommand, ActionLabel rightCommand) {
    this.title = title;
    this.panelWidth = 160;
    this.panelHeight = height;
    this.panelX = (GameCanvas.screenWidth - this.panelWidth) / 2;
    this.panelY = (GameCanvas.screenHeight - this.panelHeight) / 2;
    this.canvas = GameCanvas.scene;
    this.markedIndex = -1;
    this.selectedIndex = 0;
    this.leftCommand = null;
    this.leftCommand = null;
    this.rightCommand = null;
    this.rightCommand = rightCommand;
    this.centerCommand = null;
    // No center command means pick mode: a fresh `chosen` list, markedIndex -2, and the four pick
    // commands built here, with the first-choice command shown.
    if (centerCommand == null) {
      this.chosen = new Vector();
      this.markedIndex = -2;
      this.selectFirst = new ActionLabel("Chọn 1", new FirstChoiceAction(this));
      this.selectSecond = new ActionLabel("Chọn 2", new SecondChoiceAction(this));
      this.retryCmd = new ActionLabel("Chọn lại", new RetryAction(this));
      this.backCmd = new ActionLabel("Lai", new BackAction(this));
      this.centerCommand = this.selectFirst;
    } else {
      this.centerCommand = centerCommand;
    } 
    super.onShow();
  }
  
  /**
   * Drops every soft command, then shows the scene that was current at `open` again.
   */
  public final void close() {
    this.centerCommand = null;
    this.rightCommand = null;
    this.leftCommand = null;
    this.canvas.onShow();
  }
  
  /**
   * Clears picks and returns to the full list. The scroller is laid out again because the row
   * count changes back from the size of `chosen`.
   */
  public final void resetChoice() {
    this.chosen.removeAllElements();
    this.markedIndex = -2;
    this.selectedIndex = 0;
    this.items = this.originalItems;
    this.centerCommand = this.selectFirst;
    this.leftCommand = null;
    layoutScroller();
  }
  
  public final void setItems(Vector items) {
    this.items = items;
    this.originalItems = items;
    layoutScroller();
  }
  
  /**
   * Viewport starts listTop below the panel top; content height is rows × rowHeight, and view
   * height is the panel height minus one row and listTop. Example: panelHeight 300 with 5 items
   * gives content 200 and view 300-40-60 = 200.
   */
  public final void layoutScroller() {
    GameCanvas.scroller.setup(this.panelX, this.panelY + this.listTop, this.panelWidth, this.rowHeight, this.panelWidth, this.items.size() * this.rowHeight, this.panelWidth, this.panelHeight - this.rowHeight - this.listTop, this.items.size());
  }
  
  public final void update() {
    this.canvas.update();
  }
  
  public final void paint(Graphics graphics) {
    this.canvas.paint(graphics);
    // Clears any translation left by the scene's paint so the panel is drawn in screen
    // coordinates.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    WidgetPainter.drawTextBubble(graphics, this.title, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 10216959, 3968448);
    // Only rows from range.x up to range.y are drawn; y starts at the position of row range.x.
    ScreenPoint range = GameCanvas.computeScrollWindow(PagedScroller.scrollY, this.rowHeight * this.items.size(), this.items.size(), this.items.size(), GameCanvas.screenHeight);
    int y = this.listTop + range.x * this.rowHeight;
    graphics.setClip(this.panelX, this.listTop, this.panelWidth, this.panelHeight - this.listTop - GameCanvas.barHeight);
    graphics.translate(0, -PagedScroller.scrollY);
    for (int i = range.x; i < range.y; i++) {
      FarmAnimal farmAnimal = (FarmAnimal)this.items.elementAt(i);
      // Before a first choice only the selected card uses style 0. After it, the marked card uses
      // style 2 unless it is also the selected one.
      if (this.markedIndex < 0) {
        farmAnimal.drawCard(graphics, this.panelX + 5, y, (i == this.selectedIndex) ? 0 : 1);
      } else {
        farmAnimal.drawCard(graphics, this.panelX + 5, y, (i == this.selectedIndex) ? 0 : ((i == this.markedIndex) ? 2 : 1));
      } 
      y += this.rowHeight;
    } 
    super.paint(graphics);
  }
  
  /**
   * Returns null when selectedIndex is outside the list, for example when the list is empty.
   */
  public final Drawable getSelected() {
    if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
      return (Drawable)this.items.elementAt(this.selectedIndex); 
    return null;
  }
  
  /**
   * With a mark present, moving up onto the marked row first sets the page to that row, so the
   * base handler's step lands beyond it. Example: 5 items, marked 2, selected 3 → previous 2
   * matches, page set to 2. From selected 0, previous wraps to 4.
   */
  public final void handleInput() {
    // the item already marked as first choice is skipped when moving up or down
    if ((GameCanvas.keyHeld[4] || GameCanvas.keyHeld[2]) && this.markedIndex >= 0) {
      int previous;
      if ((previous = this.selectedIndex - 1) < 0)
        previous = this.items.size() - 1; 
      if (previous == this.markedIndex) {
        setPage(previous);
        GameCanvas.scroller.setPage(previous);
      } 
    } 
    // Example for moving down: 5 items, marked 2, selected 1 → (1+1)%5 = 2 matches, target 3 is
    // decremented to 2, and both pages are set to 2. If marked is 4, target 0 decrements to -1 and
    // wraps to 4.
    if ((GameCanvas.keyHeld[6] || GameCanvas.keyHeld[8]) && this.markedIndex >= 0 && (this.selectedIndex + 1) % this.items.size() == this.markedIndex) {
      int target = (this.markedIndex + 1) % this.items.size();
      setPage(this.markedIndex);
      if (--target < 0)
        target = this.items.size() - 1; 
      GameCanvas.scroller.setPage(target);
    } 
    super.handleInput();
  }
  
  public final Vector getChosen() {
    return this.chosen;
  }
  
  /**
   * Static accessors that let the choice actions read and swap the private list.
   */
  static Vector itemsOf(ChoiceMenu menu) {
    return menu.items;
  }
  
  static void replaceItems(ChoiceMenu menu, Vector items) {
    menu.items = items;
  }
  
  public static void cinitclone() {}
  
  /**
   * Drops the singleton so the next `getInstance` builds a fresh menu.
   */
  public static void clears() {
    instance = null;
  }
}
