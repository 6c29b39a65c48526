/*
 * Shows a scrollable list of entries in a panel drawn over whatever scene was current when open
 * was called. open sets the commands, remembers GameCanvas.currentScene as the parent and enters.
 * setItems and removeItem call refresh, which sizes the scroll bar and the shared
 * GameCanvas.scroller from the item count. draw paints the parent, then the bubble, the visible
 * rows and the base-screen chrome, and update forwards to the parent. closeList clears the
 * commands, disposes the shared scroller and re-enters the parent.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class ListScreen extends BaseScreen
{
	
	private static ListScreen instance;
	private LabelItem closeButton;
	/**
	 * Stays null until setItems runs, and refresh, paintItems, count, removeItem and selectedItem
	 * all call size or elementAt on it, so setItems must come before any of them.
	 */
	protected Vector items = null;
	private BaseScreen parent;
	private String title;
	/**
	 * Pixel height of one row; headerHeight below is the space above the first row, and both feed
	 * the scroll and clip sums.
	 */
	public int rowHeight = 50;
	public int headerHeight = 60;

	public static ListScreen getInstance()
	{
		if (instance == null)
			instance = new ListScreen();
		return instance;
	}
	
	public final void setItems(Vector items)
	{
		this.items = items;
		refresh();
	}
	
	public final void open(String label, LabelItem cmd1, LabelItem cmd2, LabelItem cmd3)
	{
		this.selectedIndex = 0;
		this.leftCommand = null;
		this.leftCommand = cmd1;

		// With no third command, the right soft key falls back to the built-in "Đóng" item, which
		// closes the list.
		if (cmd3 == null) this.rightCommand = this.closeButton;
		else this.rightCommand = cmd3;

		this.centerCommand = null;
		this.centerCommand = cmd2;
		// The parent is captured here and used by draw, update and closeList, so open must run
		// before the screen is drawn.
		this.parent = GameCanvas.currentScene;
		this.title = label;
		super.enter();
	}
	
	public void setSelectedIndex(int index)
	{
		// selecting the already selected row triggers the center command
		if (index != this.selectedIndex)
		{
			super.setSelectedIndex(index);
			return;
		}
		// With no center command, selecting the current row again does nothing.
		if (this.centerCommand != null) this.centerCommand.action.run();
	}
	
	public void refresh() {
		// The visible height is the panel minus the header, and the content height is rows times
		// rowHeight: 10 items at 50 px give 500 px of content.
		ScrollBarIndicator.getInstance().setRange(panelHeight - headerHeight, items.size() * rowHeight, PagedScroller.offset);
		// Sets up the scroller with rows starting below the header, a content height of count
		// times rowHeight, and one item per entry.
		GameCanvas.scroller.init(panelX, panelY + headerHeight, panelWidth, rowHeight, panelWidth, items.size() * rowHeight, panelWidth, panelHeight - rowHeight - headerHeight, items.size());
	}

	public ListScreen() {
		// Insets the panel 20 px on each side and centres it: a 240-wide screen gives panelWidth
		// 200 and panelX 20.
		this.panelWidth = (GameCanvas.screenWidth - 40);
		this.panelHeight = (GameCanvas.screenHeight - 40);

		this.panelX = ((GameCanvas.screenWidth - this.panelWidth) / 2);
		this.panelY = ((GameCanvas.screenHeight - this.panelHeight) / 2);
		this.closeButton = new LabelItem("Đóng", new ListCloseAction(this));
	}

  public void draw(Graphics g)
  {
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    this.parent.draw(g);
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    // Draws the titled bubble over the already painted parent scene.
    ChatTabDrawer.drawBubble(g, this.title, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 10216959, 3968448);
    paintItems(g);
    super.draw(g);
  }

  protected void paintItems(Graphics g) {
		ScrollBarIndicator.getInstance().draw(g, panelX + panelWidth - 10, headerHeight);
		
	    // posX to posY is the range of row indices to draw for the current scroll offset.
	    Position idxRange = GameCanvas.createScrollBounds(PagedScroller.offset, rowHeight *items.size(), items.size(), items.size(), GameCanvas.screenHeight );
	    // The first row sits below the header, one row height down per start index. Start index 0 gives 60.
	    int itemY = headerHeight + rowHeight * idxRange.posX;

		// Clips to the area below the header so rows scrolled upward vanish under it.
		g.setClip(panelX, headerHeight, panelWidth, panelHeight - headerHeight - GameCanvas.padding);
	    
	    // Shifts drawing up by the scroll offset, so rows keep fixed logical y values and the
	    // scroller moves the view.
	    g.translate(0, -PagedScroller.offset);
		for(int i = idxRange.posX; i < idxRange.posY; i++) {
			ListEntry entry = (ListEntry) items.elementAt(i);
			// The selected row gets a filled highlight first; drawAt then draws the entry with its
			// selected flag.
			if (i == this.selectedIndex)
			{
				ChatTabDrawer.fillRectColor(g, panelX + 10, itemY,
		                panelWidth - 20, rowHeight, 16504372);
			}
			entry.drawAt(g, panelX + 10, itemY, panelWidth - 20, rowHeight,
					i == this.selectedIndex);
			itemY += rowHeight;
		}
  }
  
  public void handleKeys()
  {
  	super.handleKeys();
  }

  public final void removeItem(ListEntry item)
  {
    this.items.removeElement(item);
    refresh();
  }

  public final int count()
  {
    return this.items.size();
  }

  public void update() {
    this.parent.update();
    ScrollBarIndicator.getInstance().updatePosition(PagedScroller.offset, PagedScroller.limit);
  }

  public final ListEntry selectedItem()
  {
    // Returns null for an out-of-range index, which includes every index of an empty list.
    if ((this.selectedIndex >= 0) && (this.selectedIndex < this.items.size()))
      return (ListEntry)this.items.elementAt(this.selectedIndex);
    return null;
  }

  public final Vector getItems() {
    return this.items;
  }
  
  public void closeList() {
    this.centerCommand = null;
    this.rightCommand = null;
    this.leftCommand = null;
    // The scroller is shared through GameCanvas, so it is disposed before the parent takes over.
    GameCanvas.scroller.dispose();
    this.parent.enter();
  }

  public static void cinitclone()
  {
  }

  public static void clears()
  {
    // Drops the singleton so that the next getInstance builds a new one.
    instance = null;
  }

  static
  {
    Static.regClass(17);
    cinitclone();
  }
}
