/*
 * Singleton grid screen that shows pages of list entries in a panel drawn over whichever scene was
 * active when it was entered. open picks a layout: several pages get tab buttons and 32-pixel
 * cells, while a single page gets a tabless product layout with 24-pixel cells. layoutPage sizes
 * the grid and sets up the shared scroller for the current page. handleKeys moves the selection by
 * touch or keys. In input mode, handleKeys and onKey instead edit a quantity from 1 to 99, and
 * draw shows that quantity with its prices. enter must run before update, draw or exit, because it
 * records the back screen they use.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ShopMenu extends BaseScreen
{
	static
	{
		Static.regClass(33);
		cinitclone();
	}

	public static void cinitclone()
	{
		// Static, so every instance shares it; open overwrites it with 32 or 24, and clears sets
		// it to 0.
		cellSize = 32;
	}

	/**
	 * Building the menu calls updateCommands, which reads the farm screen's warehouse command, so
	 * that screen must already be obtainable.
	 */
	public ShopMenu()
	{
		dirty = true;
		input = new Account();
		input.width = 30;
		input.top = BaseScreen.titleHeight + 2;
		input.setMode(1);
		input.setKind(2);
		closeCommand = new LabelItem("Đóng", new CloseCommand(this));
		updateCommands();
	}

	/**
	 * Sets the soft-key pair for the current mode: close and warehouse while browsing, or a fresh
	 * exit-input label and the input's ok command while entering a quantity.
	 */
	private void updateCommands()
	{
		if (!inputMode)
		{
			rightCommand = closeCommand;
			leftCommand = PetFarmScreen.getInstance().warehouseCommand;
		}
		else
		{
			leftCommand = new LabelItem("Đóng", new ExitInputCommand(this));
			rightCommand = input.okCommand;
		}
	}

	/**
	 * Returns null for padding cells past the last entry, for example cell 10 of a 4-row grid that
	 * holds 9 items.
	 */
	public final ListEntry getSelectedItem()
	{
		if (selectedItem < pages[currentPage].size())
			return (ListEntry) pages[currentPage].elementAt(selectedItem);
		return null;
	}

	/**
	 * Each page must be non-null, and there must be at least one, because pages[0] is read during
	 * layout. Default sizes: width 32*5 + 2*7 + 30 = 204 and height 32*4 + 2*5 + 60 = 198.
	 */
	public final void open(Vector[] itemPages, LabelItem confirmCommand)
	{
		currentPage = 0;
		centerCommand = null;
		centerCommand = confirmCommand;
		pages = null;
		pages = itemPages;
		productMode = false;
		visibleRows = 4;
		cellSize = 32;
		columns = 4;
		panelWidth = cellSize * (columns + 1) + 2 * (3 + columns) + 30;
		panelHeight = cellSize * visibleRows + 2 * (1 + visibleRows) + 60;
		// A single page switches to product layout: width 24*6 + 2*8 = 160 and height 24*5 + 2*6 +
		// 70 = 202.
		if (pages.length == 1)
		{
			productMode = true;
			cellSize = 24;
			columns = 5;
			visibleRows = 5;
			panelWidth = cellSize * (columns + 1) + 2 * (3 + columns);
			panelHeight = cellSize * visibleRows + 2 * (1 + visibleRows) + 70;
		}
		title = "Cửa hàng";
		// warehouseMode has to be set before open to get this title; exit clears it again.
		if (warehouseMode)
			title = "Kho";
		gridX = 60;
		gridY = 30;
		if (productMode)
		{
			title = "Sản phẩm";
			gridX = 15;
			gridY = 30;
		}
		panelX = GameCanvas.halfWidth - panelWidth / 2;
		panelY = (GameCanvas.screenHeight - panelHeight) / 2;
		pageCount = pages.length;
		inputMode = false;
		selectionVisible = true;
		layoutPage();
	}

	/**
	 * Row count is the page size divided by columns, rounded up, and never below visibleRows. For
	 * example, 9 items in 4 columns gives 3 rows, which is raised to 4. Each cell occupies
	 * cellSize + 2 pixels, and the selection is reset to 0.
	 */
	private void layoutPage()
	{
		selectedItem = 0;
		rows = pages[currentPage].size() / columns;
		if (pages[currentPage].size() % columns != 0)
			rows = (pages[currentPage].size() / columns) + 1;
		if (rows < visibleRows)
			rows = visibleRows;
		GameCanvas.scroller.init(panelX + gridX, panelY + gridY, cellSize + 2, cellSize + 2, (cellSize + 2) * columns, (cellSize + 2) * rows, (cellSize + 2) * columns,
				(cellSize + 2) * (visibleRows - 1), pages[currentPage].size());
	}

	public final void update()
	{
		// The back screen keeps updating underneath the menu.
		backScreen.update();
		if (inputMode)
			input.update();
	}

	public final void handleKeys()
	{
		if (inputMode)
		{
			if (GameCanvas.pointerJustReleased)
			{
				// Two 40x10 touch zones sit left and right of the quantity text: the left one
				// decreases, the right one increases. x is the same left edge that draw uses for
				// the quantity.
				int x = panelX + (panelWidth >> 1) + 10, Y = GameCanvas.screenHeight - 140;
				if (GameCanvas.isPointerInArea(x - 40, Y, 40, 10))
					changeQuantity(-1);
				else if (GameCanvas.isPointerInArea(x, Y, 40, 10))
					changeQuantity(1);
			}
			else
			{
				if (GameCanvas.keysPressed[4])
				{
					// The flag is cleared so that a held key changes the quantity only once per
					// press.
					GameCanvas.keysPressed[4] = false;
					changeQuantity(-1);
				}
				else if (GameCanvas.keysPressed[6])
				{
					GameCanvas.keysPressed[6] = false;
					changeQuantity(1);
				}
			}
		}
		else
		{
			if (GameCanvas.pointerJustReleased)
				if (GameCanvas.isPointerInArea(this.panelX, this.panelY, this.panelWidth, this.panelHeight))
				{
					// A tap on the title box re-lays the page, which moves the selection back to
					// cell 0.
					if (GameCanvas.isPointerInArea(this.panelX + 50 + 5, this.panelY + 5, 70, 25))
						layoutPage();
					else
					{
						// Tab hit boxes start at y 25 and step by 22, matching draw.
						int y = 25;
						if (!productMode)
							for (int i = 0; i < pageCount; i++)
							{
								if (GameCanvas.isPointerInArea(this.panelX + 5, this.panelY + y, 60, 20))
								{
									setCurrentPage(i);
									super.handleKeys();
									return;
								}
								y += 22;
							}
						for (int i = 0; i < (rows * columns); i++)
						{
							int c = i % columns;
							int r = i / columns;
							// Scroll offsets are subtracted so the tap maps onto the scrolled
							// grid.
							if (GameCanvas.isPointerInArea(this.panelX + gridX + (cellSize + 2) * c - PagedScroller.scrollX, this.panelY + gridY + (cellSize + 2) * r - PagedScroller.scrollY, cellSize, cellSize))
							{
								// A second tap on the already selected cell raises key flag 5
								// before the base handler runs, so the tap acts as that key.
								if (selectedItem == i)
									GameCanvas.keysPressed[5] = true;
								else
									selectedItem = i;
								GameCanvas.scroller.setIndex(selectedItem);
								super.handleKeys();
								return;
							}
						}
					}
				}
			if (GameCanvas.keysPressed[2])
			{
				// From the top row, up wraps to the same column in the last row; with 4 columns
				// and 4 rows, cell 2 goes to 2 + 12 = 14.
				if (selectedItem / columns > 0)
					selectedItem -= columns;
				else if (selectedItem / columns == 0)
					selectedItem += columns * (rows - 1);
				GameCanvas.scroller.setIndex(selectedItem);
				GameCanvas.keysPressed[2] = false;
			}
			else if (GameCanvas.keysPressed[4])
			{
				selectedItem--;
				// Moving left from column 0 changes to the previous page. Java's % gives -1 for
				// -1, so the < 0 check is needed to catch cell 0.
				if (selectedItem % columns == columns - 1 || selectedItem < 0)
					setCurrentPage(currentPage - 1);
				GameCanvas.keysPressed[4] = false;
			}
			else if (GameCanvas.keysPressed[6])
			{
				selectedItem++;
				// Right wraps to cell 0 at the grid end without changing page.
				if (selectedItem == columns * rows)
					selectedItem = 0;
				GameCanvas.keysPressed[6] = false;
			}
			else if (GameCanvas.keysPressed[8])
			{
				if (selectedItem / columns + 1 < rows)
					selectedItem += columns;
				else
					selectedItem %= columns;
				GameCanvas.scroller.setIndex(selectedItem);
				GameCanvas.keysPressed[8] = false;
			}
		}
		super.handleKeys();
	}

	public final void onKey(int keyCode)
	{
		if (inputMode == true)
		{
			dirty = false;
			String re;
			// Once two digits are shown, a new key other than 10 erases both, so typing starts a
			// fresh number and the value stays at most two digits.
			if ((re = input.getText()).length() == 2)
			{
				if (keyCode >= 0 && keyCode != 10)
				{
					input.deleteChar();
					input.deleteChar();
				}
			}
			input.appendDigit(keyCode);
			re = input.getText();
			// Empty text or "0" counts as quantity 1.
			if (re.equals("") || re.equals("0"))
				quantity = 1;
			else
				quantity = Integer.parseInt(re);
			super.onKey(keyCode);
		}
	}

	private void changeQuantity(int add)
	{
		dirty = true;
		quantity += add;
		// The value wraps within 1 to 99: 1 - 1 becomes 99, and 99 + 1 becomes 1.
		if (quantity <= 0)
			quantity = 99;
		if (quantity > 99)
			quantity = 1;
		input.setText(new StringBuffer().append(quantity).toString());
	}

	private void setCurrentPage(int newPage)
	{
		// The page index wraps by one step in either direction, and the new page is laid out.
		currentPage = newPage;
		if (currentPage == pageCount)
			currentPage = 0;
		if (currentPage < 0)
			currentPage = pageCount - 1;
		layoutPage();
	}

	public final void draw(Graphics g)
	{
		backScreen.draw(g);
		// The translation is reset to screen origin and then moved to the panel, so the panel
		// drawing below uses panel-relative coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(panelX, panelY);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		ChatTabDrawer.fillRoundedBox(g, 0, 0, panelWidth, panelHeight - 20, 10, 3968448);
		int y = 25, STDLeft = 3;
		ListEntry itm;
		if (!productMode)
		{
			// With tabs, the title and body boxes shift 50 pixels right to make room. The current
			// tab is drawn wider and further left than the others.
			STDLeft = 50;
			for (int i = 0; i < pageCount; i++)
			{
				if (i == currentPage)
				{
					ChatTabDrawer.fillRoundedBox(g, 5, y, 60, 20, 10, 10216959);
					ImageBank.instance.drawAnimation(g, i, 30, y, 0);
				}
				else
				{
					ChatTabDrawer.fillRoundedBox(g, 25, y, 50, 20, 10, 4768230);
					ImageBank.instance.drawAnimation(g, i, 35, y, 0);
				}
				y += 22;
			}
		}
		else
			TextUtil.drawCenteredText(g, itemName, 118, 6, 3801118, 5);
		ChatTabDrawer.fillRoundedBox(g, STDLeft + 5, 5, 70, 25, 10, 10216959);
		TextUtil.drawText(g, title, STDLeft + 40, 6, 3801118, 5);
		ChatTabDrawer.fillRoundedBox(g, STDLeft + 5, 20, 145, 155, 10, 10216959);
		g.setColor(10216959);
		g.fillRect(STDLeft + 5, 20, 50, 50);
		if (pages[currentPage] != null)
		{
			// The clip is limited to the visible rows, and the translation by -scrollY scrolls the
			// grid. Every cell in rows * columns is drawn, including empty padding cells.
			g.setClip(gridX, gridY, (cellSize + 2) * columns, (cellSize + 2) * visibleRows);
			g.setColor(3968448);
			g.fillRect(gridX, gridY, (cellSize + 2) * columns, (cellSize + 2) * visibleRows);
			g.translate(0, -PagedScroller.scrollY);
			int x = 0, x2 = 0, y2 = 0;
			for (int i = 0, count = rows * columns; i < count; i++)
			{
				itm = null;
				int c = i % columns;
				int r = i / columns;
				int tx = gridX + (cellSize + 2) * c;
				int ty = gridY + (cellSize + 2) * r;
				int GRID_SLOT_SIZE = cellSize;
				g.setColor(3968448);
				g.fillRect(tx, ty, GRID_SLOT_SIZE, GRID_SLOT_SIZE);
				g.setColor(5348813);
				g.drawRect(tx, ty, GRID_SLOT_SIZE, GRID_SLOT_SIZE);
				if (i == selectedItem)
				{
					g.setColor(2293623);
					g.fillRect(tx + 1, ty + 1, cellSize - 2, cellSize - 2);
					// The selected cell's grid position is remembered so its overlay can be drawn
					// after the translation is reset.
					x2 = tx;
					y2 = ty;
				}
				if (i < pages[currentPage].size())
				{
					itm = (ListEntry) pages[currentPage].elementAt(i);
					if (itm != null)
					{
						itm.drawSmall(g, tx, ty);
						if ((itm) instanceof FarmAnimal)
						{
							FarmAnimal a = (FarmAnimal) itm;
							// Animals show a progress bar whose full value is (capacity +
							// extraSlots) * 60 and whose current value is the animal's time.
							ChatTabDrawer.drawProgressBar(g, tx + 1, ty + 30 - 1,
									30, (a.type.capacity + a.extraSlots) * 60, a.time, 9553633, 3801118);
						}
					}
				}
			}
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			if (selectedItem < pages[currentPage].size() && selectionVisible)
			{
				itm = (ListEntry) pages[currentPage].elementAt(selectedItem);
				if (itm != null)
				{
					// itemX and itemY are public: they give the screen point just below the
					// selected cell, adjusted for scroll.
					itemX = panelX + x2;
					itemY = panelY + y2 + cellSize - PagedScroller.scrollY;
					itm.drawOverlay(g, itemX, itemY);
				}
			}
			if (inputMode)
			{
				Graphics g2 = g;
				ListEntry itm2;
				// The quantity box appears only when the selected entry is an InfoPanel.
				if ((itm2 = ((ListEntry) pages[currentPage].elementAt(selectedItem))) instanceof InfoPanel)
				{
					g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
					int ST = panelX;
					y = GameCanvas.screenHeight - 140;
					x = ST + (panelWidth >> 2);
					g2.setClip(ST, y, panelWidth, 60);
					ChatTabDrawer.drawFramedRect(g2, x + 25, y, panelWidth / 3, 60, 1, 5348813, 3169657);
					y += 30;
					InfoPanel i = (InfoPanel) itm2;
					String quantityStr = new StringBuffer(String.valueOf(quantity)).toString();
					int left = ST = panelX + (panelWidth >> 1) + 10;
					int w = TextUtil.TextWidth.measure(quantityStr);
					input.drawInput(g2, left - 8, y - 28, dirty, quantityStr);
					ChatTabDrawer.drawScrollArrows(g2, (ST - 10) - (w >> 1), y - 25, w + 20, blink);
					// blink alternates between 2 and 0 on each frame.
					blink = 2 - blink;
					// Totals are the unit price times the quantity, for example 15 * 3 gives "45
					// Gold". No totals are shown on page index 6.
					if (i.money[0] > 0 && currentPage != 6)
						TextUtil.drawText(g2, new StringBuffer(String.valueOf(i.money[0] * quantity)).append(" Gold").toString(), ST, y - 10, 16776960, 0, 1);
					if (i.money[1] > 0 && currentPage != 6)
						TextUtil.drawText(g2, new StringBuffer(String.valueOf(i.money[1] * quantity)).append(" Dina").toString(), ST, y + 5, 16776960, 0, 1);
				}
			}
		}
		super.draw(g);
	}

	/**
	 * Only the flag is cleared; callers such as the exit-input action must restore the commands
	 * themselves.
	 */
	static void resetInputMode(ShopMenu l, boolean val)
	{
		l.inputMode = false;
	}
	private BaseScreen backScreen;
	private String title;
	public String itemName = "";
	public int currentPage = 0;
	public int quantity = 1;
	public int selectedItem = 0;
	private int blink = 2;
	LabelItem closeCommand;
	public Account input;
	public int itemX, itemY;
	private int gridX, gridY;
	public static int cellSize;
	private int columns = 4;
	private int rows;
	private int visibleRows = 4;
	private int pageCount;
	/**
	 * One Vector of entries per page; currentPage indexes this array.
	 */
	private Vector[] pages;
	private boolean inputMode = false;
	/**
	 * Set true by arrow or touch changes and false by typed digits; it is passed to drawInput.
	 */
	public boolean dirty = false;
	public boolean warehouseMode = false;
	public boolean selectionVisible = true;
	private boolean productMode = false;
	private static ShopMenu sharedInstance;

	/**
	 * Created lazily; after clears, the next call builds a new menu.
	 */
	public static ShopMenu getInstance()
	{
		if (sharedInstance == null)
			sharedInstance = new ShopMenu();
		return sharedInstance;
	}

	public final void enter()
	{
		// Records the scene active at entry as the screen to draw under the menu and to return to
		// on exit.
		backScreen = (GameCanvas.currentScene);
		selectionVisible = true;
		super.enter();
	}

	public static void clears()
	{
		sharedInstance = null;
		cellSize = 0;
	}

	public final void setInputMode(boolean enabled)
	{
		inputMode = enabled;
		// Resets the shown text to "1" and swaps in the command pair for the new mode.
		input.setText("1");
		updateCommands();
	}

	public final boolean isInputMode()
	{
		return inputMode;
	}

	public final void exit()
	{
		// Clears warehouseMode so the next open shows the shop title, releases the shared
		// scroller, and returns to the recorded scene.
		warehouseMode = false;
		GameCanvas.scroller.dispose();
		backScreen.enter();
		System.gc();
	}
}
