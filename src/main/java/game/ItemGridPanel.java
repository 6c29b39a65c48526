/*
 * Shows a popup grid of item icons, split into tabs, over the screen that was active when it was
 * shown. The player picks an item by touch or with the direction keys, and for BasePanel items
 * sets a quantity from 1 to 99 and sees its price. open() takes the tab vectors and sizes the
 * panel and grid for single-tab or multi-tab use, and layoutGrid() passes the grid geometry to the
 * shared GameCanvas.scroller. The static PagedScroller.scrollX/scrollY offsets then shift both
 * drawing and hit tests. handleInput, onKey and paint share selectedTab, selectedItem, rows and
 * columns, and the editing flag switches input between grid navigation and quantity adjustment.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class ItemGridPanel extends Screen {

    /**
     * Index into tabs; selectTab keeps it in 0..tabCount-1 by wrapping at both ends.
     */
    public int selectedTab = 0;
    /**
     * Flat slot index in the current tab, row-major: slot = row * columns + column. It can point
     * past the tab's last item, because the grid is padded to at least visibleRows rows.
     */
    public int selectedItem = 0;
    /**
     * Static and shared by every draw and hit test; open() sets it to 32, or to 24 when there is a
     * single tab.
     */
    public static int cellSize;
    private int columns = 4;
    /**
     * Row count of the current tab after layoutGrid: the items divided by columns, rounded up, and
     * never fewer than visibleRows.
     */
    private int rows;
    private int visibleRows = 4;
    private Vector[] tabs;
    private boolean editing = false;
    /**
     * Passed to quantityField.paint. Arrow or touch changes set it to true; typed keys set it to
     * false.
     */
    public boolean dirty = false;
    public boolean warehouseMode = false;
    public boolean showSelection = true;
    private boolean singleTab = false;
    
    /**
     * The screen to restore on close() and to keep updating and painting underneath this panel.
     */
    private Screen parentScreen;
    private String title;
    public String message = "";
    /**
     * Units being bought, kept in 1..99 by changeQuantity and by the two-digit field limit; each
     * price shown is multiplied by it.
     */
    public int quantity = 1;
    /**
     * Passed to drawArrows and toggled between 2 and 0 on each paint.
     */
    private int blink = 2;
    
    ActionLabel closeButton;
    public InputField quantityField;
    /**
     * Screen position just below the selected cell, recorded during paint when showSelection is
     * on.
     */
    public int cursorX;
    public int cursorY;
    private int tabCount;
    private int gridX;
    private int gridY;
    private static ItemGridPanel instance;

    /**
     * Lazily creates the single shared panel; after clears() the next call builds a fresh one.
     */
    public static ItemGridPanel getInstance() {
      if (instance == null) {
        instance = new ItemGridPanel();
      }
      return instance;
    }

    @Override
    public final void onShow() {
        // The current scene must be captured before super.onShow(), which presumably makes this
        // panel the scene; close() later returns to it.
        this.parentScreen = GameCanvas.scene;
        this.showSelection = true;
        super.onShow();
    }

    /**
     * Turning editing on or off always resets the field text to "1" and swaps the soft keys to
     * match the new mode.
     */
    public final void setEditing(boolean edit) {
        this.editing = edit;
        this.quantityField.setText("1");
        this.refreshButtons();
    }
    
    public final boolean isEditing() {
      return this.editing;
    }

    /**
     * Leaves warehouse mode and resets the shared scroller before re-showing the parent, so the
     * parent does not inherit this grid's scroll state.
     */
    public final void close() {
    	this.warehouseMode = false;
    	GameCanvas.scroller.reset();
    	parentScreen.onShow();
        System.gc();
    }

    public ItemGridPanel() {
        this.dirty = true;
        this.quantityField = new InputField();
        this.quantityField.width = 30;
        this.quantityField.height = Screen.titleHeight + 2;
        this.quantityField.setInputMode(1);
        // A two-character limit caps typed quantities at 99, which matches the wrap range in
        // changeQuantity.
        this.quantityField.setMaxLength(2);
        
        // The close button's action calls close(), which returns to the parent screen.
        this.closeButton = new ActionLabel("Đóng", new CloseAction4(this));
        this.refreshButtons();
    }

    /**
     * While editing, the left soft key only ends editing and the right one is the field's own key.
     * Otherwise the right key closes the whole panel.
     */
    private void refreshButtons() {
    	if (!this.editing) {
    		rightCommand = this.closeButton;
    		leftCommand = FarmScreen.getInstance().storeButton;
    	} else {
        	leftCommand = new ActionLabel("Đóng", new ConfirmCloseAction(this));
        	rightCommand = this.quantityField.command;    		
    	}
    }
    
    /**
     * Returns null when the selection is on an empty padding slot, for example slot 10 in a tab
     * holding 9 items.
     */
    public final Drawable getSelectedItem() {
      if (this.selectedItem < this.tabs[this.selectedTab].size())
        return (Drawable)this.tabs[this.selectedTab].elementAt(this.selectedItem);
      else
        return null;
    }

    /**
     * Must be called before the panel is painted or handles input, because tabs, rows and the
     * panel geometry are only set here. The backAction label becomes the centre soft key.
     */
    public final void open(Vector[] tabs, ActionLabel backAction) {
    	this.selectedTab = 0;
    	this.centerCommand = null;
    	this.centerCommand = backAction;
    	
        this.tabs = null;
        this.tabs = tabs;
        
        this.singleTab = false;
        this.visibleRows = 4;
        ItemGridPanel.cellSize = 32;
        this.columns = 4;
        // Multi-tab layout: 32 * 5 + 2 * 7 + 30 = 204 wide and 32 * 4 + 2 * 5 + 60 = 198 high. The
        // extra column of width leaves room for the tab strip on the left.
        this.panelWidth = ItemGridPanel.cellSize * (this.columns + 1) + 2 * (this.columns + 3) + 30;
        this.panelHeight = ItemGridPanel.cellSize * this.visibleRows + 2 * (this.visibleRows + 1) + 60;
        // Single-tab layout uses a 5x5 grid of 24-pixel cells: 24 * 6 + 2 * 8 = 160 wide and 24 *
        // 5 + 2 * 6 + 70 = 202 high.
        if (this.tabs.length == 1) {
            this.singleTab = true;      
            ItemGridPanel.cellSize = 24;
            this.columns = 5;
            this.visibleRows = this.columns;
            this.panelWidth = ItemGridPanel.cellSize * (this.columns + 1) + 2 * (this.columns + 3);
            this.panelHeight = ItemGridPanel.cellSize * this.visibleRows + 2 * (this.visibleRows + 1) + 70;
        }
        
        // warehouseMode has to be set before open() is called to get the alternative title; the
        // single-tab check below then overrides both titles.
        this.title = "Cửa hàng";
        if (this.warehouseMode) {
        	this.title = "Kho";
        }
        
        this.gridX = 60;
        this.gridY = 30;
        if (this.singleTab) {
            this.title = "Sản phẩm";
            this.gridX = 15;
            this.gridY = 30;
        }
        // Centres the panel on screen; for example, a 204-pixel panel with centerX 120 gives
        // panelX 18.
        panelX = GameCanvas.centerX - this.panelWidth / 2;
        panelY = (GameCanvas.screenHeight - this.panelHeight) / 2;
        this.tabCount = this.tabs.length;
        this.editing = false;
        this.showSelection = true;
        this.layoutGrid();
    }

    private void layoutGrid() {
        // Every relayout puts the selection back on the first slot, so switching tabs always
        // starts at slot 0.
        this.selectedItem = 0;
        // Ceiling division: 9 items in 4 columns give 9 / 4 = 2 plus 1 for the remainder, which is
        // 3 rows, and the next check raises that to 4.
        this.rows = this.tabs[this.selectedTab].size() / this.columns;
        if (this.tabs[this.selectedTab].size() % this.columns != 0)
            this.rows = this.tabs[this.selectedTab].size() / this.columns + 1;

        if (this.rows < this.visibleRows)
            this.rows = this.visibleRows;
        
        // Each cell plus its 2-pixel gap is one scroll step. The visible height passed is one row
        // less than visibleRows, which is 3 * 34 = 102 pixels in multi-tab mode. The item count is
        // the real number of items, not the padded slot count.
        GameCanvas.scroller.setup(panelX + this.gridX, panelY + this.gridY, cellSize + 2, cellSize + 2, (cellSize + 2) * this.columns,
                (cellSize + 2) * this.rows, (cellSize + 2) * this.columns, (this.visibleRows - 1) * (cellSize + 2), this.tabs[this.selectedTab].size());
    }

    @Override
    public final void update() {
    	// The parent keeps running its own logic while the panel is open.
    	this.parentScreen.update();
        if (this.editing)
            this.quantityField.update();
    }

    @Override
    public final void handleInput() {
        int buttonY;
        int buttonX;
        // While editing, only the quantity can change; grid navigation and tab switching are
        // blocked.
        if (this.editing) {
            if (GameCanvas.pointerJustReleased) {
                // These hit boxes use the same origin as the quantity arrows drawn in paint: the
                // 40-pixel box left of posX decrements and the box right of it increments.
                buttonY = GameCanvas.screenHeight - 140;
                buttonX = panelX + (this.panelWidth >> 1) + 10;
                if (GameCanvas.isPointerIn(buttonX - 40, buttonY, 40, 10)) {
                    this.changeQuantity(-1);
                } else if (GameCanvas.isPointerIn(buttonX, buttonY, 40, 10)) {
                    this.changeQuantity(1);
                }
            } else if (GameCanvas.keyHeld[4]) {
            	// The key flag is cleared here so that one press changes the quantity by exactly
            	// one step.
            	GameCanvas.keyHeld[4] = false;
            	this.changeQuantity(-1);
            } else if (GameCanvas.keyHeld[6]) {
            	GameCanvas.keyHeld[6] = false;
            	this.changeQuantity(1);
            }

        } else {
            int tabY;
            // Taps outside the panel are ignored here.
            if (GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(panelX, panelY, this.panelWidth, this.panelHeight)) {
            	// A tap in the 70x25 title area does not select anything; it only relays out the
            	// grid, which also resets the selection to slot 0.
            	if (!GameCanvas.isPointerIn(panelX + 55, panelY + 5, 70, 25)) {
                    tabY = 25;
                    if (!this.singleTab) {
                        for (int tab = 0; tab < this.tabCount; tab++) {
                            // Tab hit boxes start at y+25 and step 22 pixels down. Single-tab mode
                            // has no tabs to hit.
                            if (GameCanvas.isPointerIn(panelX + 5, panelY + tabY, 60, 20)) {
                                this.selectTab(tab);
                                super.handleInput();
                                return;
                            }
                            tabY += 22;
                        }
                    }

                    // The x offset uses index % columns and the y offset uses index / columns.
                    // Both subtract the scroller offsets, so the hit boxes follow the scrolled
                    // cells.
                    for (buttonX = 0; buttonX < this.rows * this.columns; buttonX++) {
                        int row = buttonX % this.columns;
                        int col = buttonX / this.columns;
                        if (GameCanvas.isPointerIn(panelX + this.gridX + (cellSize + 2) * row - PagedScroller.scrollX, panelY + this.gridY + (cellSize + 2) * col - PagedScroller.scrollY, cellSize, cellSize)) {
                            // Tapping the already selected cell acts as the fire key
                            if (this.selectedItem == buttonX) {
                            	GameCanvas.keyHeld[5] = true;
                            } else {
                                this.selectedItem = buttonX;
                            }
                            // Scrolls the scroller so that the tapped cell is shown.
                            GameCanvas.scroller.setPage(this.selectedItem);
                            super.handleInput();
                            return;
                        }
                    }
                } else
                	this.layoutGrid();
            }

            // Up moves one row, or wraps from the top row to the same column in the last row. With
            // 4 rows and 4 columns, slot 2 goes to 2 + 12 = 14.
            if (GameCanvas.keyHeld[2]) {
                if (this.selectedItem / this.columns > 0) {
                    this.selectedItem -= this.columns;
                } else if (this.selectedItem / this.columns == 0) {
                    this.selectedItem += (this.rows - 1) * this.columns;
                }
                GameCanvas.scroller.setPage(this.selectedItem);
                GameCanvas.keyHeld[2] = false;
            } else if (GameCanvas.keyHeld[4]) {
                // Left past the first column, for example from slot 4 to slot 3 (3 % 4 == 3) or
                // below slot 0, switches to the previous tab. selectTab then resets the selection
                // to slot 0.
                --this.selectedItem;
                if (this.selectedItem % this.columns == this.columns - 1
                        || this.selectedItem < 0) {
                    this.selectTab(this.selectedTab - 1);
                }
                GameCanvas.keyHeld[4] = false;
            } else if (GameCanvas.keyHeld[6]) {
                // Right wraps from the last padded slot back to slot 0.
                ++this.selectedItem;
                if (this.selectedItem == this.columns * this.rows) {
                    this.selectedItem = 0;
                }
                GameCanvas.scroller.setPage(this.selectedItem);
                GameCanvas.keyHeld[6] = false;
            } else if (GameCanvas.keyHeld[8]) {
                // Down moves one row, or wraps to the same column in the top row; with 4 rows,
                // slot 13 becomes 13 % 4 = 1.
                if (this.selectedItem / this.columns + 1 < this.rows) {
                    this.selectedItem += this.columns;
                } else {
                    this.selectedItem %= this.columns;
                }
                GameCanvas.scroller.setPage(this.selectedItem);
                GameCanvas.keyHeld[8] = false;
            }
        }

        super.handleInput();
    }

    @Override
    public final void onKey(int key) {
        if (this.editing) {
            // Typed digits are not marked dirty, unlike arrow or touch changes.
            this.dirty = false;
            String lastString = this.quantityField.getText();
            // Start over once two digits have been entered
            if (lastString.length() == 2
                    && key >= 0 && key != 10) {
                // Key 10 and negative keys do not clear the field, so they act on the existing two
                // digits instead of starting a new number.
                this.quantityField.deleteLast();
                this.quantityField.deleteLast();
            }
            
            this.quantityField.handleKey(key);
            String currentString = this.quantityField.getText();
            // An empty or zero entry counts as 1, so quantity never drops to 0 through typing.
            if (currentString.equals("")
            		|| currentString.equals("0")) {
            	this.quantity = 1;
            } else {
            	this.quantity = Integer.parseInt(currentString);
            }            
            super.onKey(key);
        }        
    }

    private void changeQuantity(int factor) {
        this.dirty = true;
        this.quantity += factor;
        // Wraps both ways inside 1..99: 1 - 1 becomes 99, and 99 + 1 becomes 1.
        if (this.quantity <= 0) {
            this.quantity = 99;
        }

        if (this.quantity > 99) {
            this.quantity = 1;
        }

        // The field text follows the new value, so typing and arrows stay consistent.
        this.quantityField.setText((new StringBuffer()).append(this.quantity).toString());
    }

    private void selectTab(int tabIndex) {
        this.selectedTab = tabIndex;
        // Wraps one step past either end; callers only move by ±1, so a single check per end is
        // enough.
        if (this.selectedTab == this.tabCount) {
            this.selectedTab = 0;
        }

        if (this.selectedTab < 0) {
            this.selectedTab = this.tabCount - 1;
        }

        // Rebuilds rows and the scroller for the new tab's item count.
        this.layoutGrid();
    }

    @Override
    public final void paint(Graphics g) {
    	// Drawing the parent first leaves it visible around the popup.
    	this.parentScreen.paint(g);
        // Cancels whatever translation is left over, then makes panelX/panelY the drawing origin
        // for everything up to the grid.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(panelX, panelY);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        WidgetPainter.fillRoundRect(g, 0, 0, this.panelWidth, this.panelHeight - 20, 10, 3968448);
        
        int offsetX = 3;
        int offsetY = 25;
        if (!this.singleTab) {
        	offsetX = 50;
            for (int tabIndex = 0; tabIndex < this.tabCount; tabIndex++) {
                if (tabIndex == this.selectedTab) {
                    WidgetPainter.fillRoundRect(g, 5, offsetY, 60, 20, 10, 10216959);
                    ImageAssets.instance.drawFrame(g, tabIndex, 30, offsetY, 0);
                } else {
                    WidgetPainter.fillRoundRect(g, 25, offsetY, 50, 20, 10, 4768230);
                    ImageAssets.instance.drawFrame(g, tabIndex, 35, offsetY, 0);
                }
                offsetY += 22;
            }
        }  else {
            TextRenderer.drawStyledText(g, this.message, 118, 6, 3801118, 5);
        }

        int selSlotIndex = 0;
        int itemX = 0;
        int itemY = 0;
        WidgetPainter.fillRoundRect(g, offsetX + 5, 5, 70, 25, 10, 10216959);
        TextRenderer.drawText(g, this.title, offsetX + 40, 6, 3801118, 5);
        
        WidgetPainter.fillRoundRect(g, offsetX + 5, 20, 145, 155, 10, 10216959);
        g.setColor(10216959);
        g.fillRect(offsetX + 5, 20, 50, 50);
        if (this.tabs[this.selectedTab] != null) {
        	// Clips to the visible rows only, so the rows that scroll out of view are cut off.
        	g.setClip(this.gridX, this.gridY, (cellSize + 2) * this.columns, (cellSize + 2) * this.visibleRows);
            g.setColor(3968448);
            g.fillRect(this.gridX, this.gridY, (cellSize + 2) * this.columns, (cellSize + 2) * this.visibleRows);
            // Shifting the origin up by scrollY moves every cell; slot positions below stay in
            // unscrolled grid coordinates.
            g.translate(0, -PagedScroller.scrollY);
            int slotIndex = 0;
            // Draws all padded slots, including empty ones past the item count, so the grid always
            // shows at least visibleRows full rows.
            for (int count = this.rows * this.columns; slotIndex < count; ++slotIndex) {
                int col = slotIndex % this.columns;
                int row = slotIndex / this.columns;
                int slotX = this.gridX + (cellSize + 2) * col;
                int slotY = this.gridY + (cellSize + 2) * row;
                
                g.setColor(3968448);
                g.fillRect(slotX, slotY, cellSize, cellSize);
                g.setColor(5348813);
                g.drawRect(slotX, slotY, cellSize, cellSize);
                
                if (slotIndex == this.selectedItem) {
                    g.setColor(2293623);
                    g.fillRect(slotX + 1, slotY + 1, cellSize - 2, cellSize - 2);
                    // The selected cell's unscrolled grid position is kept for the selection
                    // drawing after the loop.
                    itemX = slotX;
                    itemY = slotY;
                }

                if (slotIndex < this.tabs[this.selectedTab].size()) {
                    Drawable item = (Drawable)this.tabs[this.selectedTab].elementAt(slotIndex);
                    if (item != null) {
                    	item.drawIcon(g, slotX, slotY);
                        if (item instanceof FarmAnimal) {
                        	FarmAnimal animal = (FarmAnimal)item;
                        	// The bar's maximum is (regrowDays + bonusHours) * 60 and its current
                        	// value is animal.time.
                        	WidgetPainter.drawProgressBar(g, slotX + 1, slotY + cellSize - 3, cellSize - 2, (animal.type.regrowDays + animal.bonusHours) * 60, animal.time, 9553633, 3801118);
                        }
                    }
                }
            }

            // Returns to absolute coordinates, so the selection drawing below adds panelX/panelY
            // itself and subtracts scrollY by hand.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if (this.selectedItem < this.tabs[this.selectedTab].size()) {
            	if (this.showSelection) {
            		Drawable item = (Drawable)this.tabs[this.selectedTab].elementAt(this.selectedItem);
                    if (item != null) {
                        this.cursorX = panelX + itemX;
                        this.cursorY = panelY + itemY + ItemGridPanel.cellSize - PagedScroller.scrollY; 
                        item.drawSmall(g, this.cursorX, this.cursorY);
                    }            		
            	}
            }

            if (this.editing) {
              Drawable item = (Drawable)this.tabs[this.selectedTab].elementAt(this.selectedItem);
              // The quantity box and prices are only shown for BasePanel items; other selected
              // items show nothing while editing.
              if (item instanceof BasePanel) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                offsetX = panelX;
                offsetY = GameCanvas.screenHeight - 140;
                selSlotIndex = offsetX + (this.panelWidth >> 2);
                g.setClip(offsetX, offsetY, this.panelWidth, 60);
                WidgetPainter.drawFramedRect(g, selSlotIndex + 25, offsetY, this.panelWidth / 3, 60, 1, 5348813, 3169657);
                offsetY += 30;
                BasePanel panel = (BasePanel)item;
                String qtyText = new StringBuffer(String.valueOf(this.quantity)).toString();
                // The same x as buttonX in handleInput, so the drawn arrows line up with the touch
                // boxes.
                int posX = offsetX + (this.panelWidth >> 1) + 10;
                int textWidth = TextRenderer.font.stringWidth(qtyText);
                this.quantityField.paint(g, posX - 8, offsetY - 28, this.dirty, qtyText);
                WidgetPainter.drawArrows(g, posX - 10 - (textWidth >> 1), offsetY - 25, textWidth + 20, this.blink);
                // Alternates 2, 0, 2 from one frame to the next.
                this.blink = 2 - this.blink;
                // Price lines are the unit cost times the quantity, for example 15 * 3 = 45.
                // Neither line is shown on tab 6.
                if (panel.currency[0] > 0 && this.selectedTab != 6) {
                    TextRenderer.drawOutlined(g, new StringBuffer(String.valueOf(panel.currency[0] * this.quantity)).append(" Gold").toString(), posX, offsetY - 10, 16776960, 0, 1);
                }

                if (panel.currency[1] > 0 && this.selectedTab != 6) {
                    TextRenderer.drawOutlined(g, new StringBuffer(String.valueOf(panel.currency[1] * this.quantity)).append(" Dina").toString(), posX, offsetY + 5, 16776960, 0, 1);
                }
              }
            }
          }
        super.paint(g);
      }

      

    /**
     * Only clears the editing flag; the flag argument is not read, and the soft keys are set by
     * the caller.
     */
    static void clearEditing(ItemGridPanel layout, boolean flag) {
      layout.editing = false;
    }

    /**
     * Drops the shared instance and zeroes cellSize; open() sets cellSize again before the next
     * use.
     */
    public static void clears() {
      instance = null;
      cellSize = 0;
    }
    
    static {
      Static.regClass(33);
      cinitclone();
    }

    /**
     * Puts back the default 32-pixel cell size; it runs at class load and can be called again
     * after clears().
     */
    public static void cinitclone() {
      cellSize = 32;
    }
}
