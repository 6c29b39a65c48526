/*
 * Runs the factory scene. paint draws a sky and tile-map backdrop, a 3x3 grid of slots that fill
 * over time, a few drifting sprites, a countdown bar and a sprite chosen by level. open, collect
 * and upgrade overwrite level, filled and timer from their arguments. Between those calls, update
 * advances them locally: every 20 ticks the timer drops by one, and at zero another slot fills.
 * showUpgradeChoice builds the Gold, Dina and Không dialog, and craft applies a processing result
 * to GameData stock.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.ui.main.GameCanvas;

public final class FactoryScreen extends Screen {
    /**
     * paint draws a different sprite for each level from 0 to 5 and none for other values; upgrade
     * compares this value with the reported level.
     */
    private byte level = 0;
    /**
     * Count of grid slots shown as filled; update stops adding slots at 6.
     */
    private int filled = 0;
    /**
     * Countdown to the next slot, in steps of 20 ticks; 3600 is a full period and sets the bar
     * width.
     */
    private short timer = 0;
    /**
     * posX and posY anchor the level sprite; open puts it 10 px in from the left, on the map top.
     */
    private int posX = 0;
    private int posY = 0;
    /**
     * Drifting sprites; side is reused as their horizontal speed in pixels per update.
     */
    private ScreenPoint[] birds;
    /**
     * Top of the shine strip above the map, and the lower bound for sprite heights when they
     * respawn.
     */
    private int groundY;

    private static FactoryScreen instance;

    /**
     * Created lazily; clears drops the instance so the next call builds a new one.
     */
    public static FactoryScreen getInstance() {
        if (instance == null) {
            instance = new FactoryScreen();
        }
        return instance;
    }

    public FactoryScreen() {
        // The left, centre and right soft keys run ProcessMenuAction, HarvestAction and
        // CloseAction.
        this.leftCommand = new ActionLabel("Chế biến", new ProcessMenuAction(this));
        this.centerCommand = new ActionLabel("Hái rau", new HarvestAction(this));
        this.rightCommand = new ActionLabel("Đóng", new CloseAction(this));

        int mapHeight = 24 * MapManager.instance.tileMap.height;
        // Example: 320 - 240 (a 10-row map) - 40 (shine height) + 24 gives groundY 64.
        this.groundY = GameCanvas.screenHeight - mapHeight - ImageAssets.instance.shineImage.getHeight() + 24;

        int count = GameUtils.randomRange(1, 4);
        this.birds = new ScreenPoint[count];

        for (int i = 0; i < count; i++) {
            // Start at a random x, and at a random height up to groundY, shifted up by 20 px.
            this.birds[i] = new ScreenPoint(GameUtils.randomRange(0, GameCanvas.screenWidth), GameUtils.randomRange(0, this.groundY) - 20,
                    GameUtils.randomRange(0, 5));
            // A zero speed would keep the sprite on screen without ever moving, so it becomes 5.
            if (this.birds[i].side == 0) {
                this.birds[i].side = 5;
            }
        }
    }

    /**
     * frameCount counts paints; animTick advances every third paint, and its parity bobs the level
     * sprite by one pixel.
     */
    private int frameCount = 0;
    private int animTick = 0;

    @Override
    public void paint(Graphics g) {
        // Fill background color
        g.setColor(0x8BE2FF);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        int mapHeight = 24 * MapManager.instance.tileMap.height;
        int mapTop = GameCanvas.screenHeight - mapHeight;
        // Recomputed on each paint, so the respawn range in update follows the current map height.
        this.groundY = mapTop - ImageAssets.instance.shineImage.getHeight() + 24;

        int shineWidth = ImageAssets.instance.shineImage.getWidth();
        // Tile the shine strip across the screen; the last copy may overhang the right edge.
        for (int x = 0; x < GameCanvas.screenWidth; x += shineWidth) {
            g.drawImage(ImageAssets.instance.shineImage, x, this.groundY, Graphics.TOP | Graphics.LEFT);
        }

        MapManager.instance.drawMap(g, 0, mapTop);

        int mapPixelWidth = MapManager.instance.tileMap.width * 24;
        // If the map is narrower than the screen, pad it on the right. A 5-column map (120 px) on
        // a 240 px screen gets (240 - 120) / 24 + 1 = 6 more columns.
        if (mapPixelWidth < GameCanvas.screenWidth) {
            int extraCols = (GameCanvas.screenWidth - mapPixelWidth) / 24 + 1;
            MapManager.instance.drawTiles(g, mapPixelWidth, mapTop, extraCols, MapManager.instance.tileMap.height);
        }

        // Draw two banners
        g.drawImage(ImageAssets.instance.bannerImage, GameCanvas.centerX + 50, mapTop + 14, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(ImageAssets.instance.bannerImage, GameCanvas.centerX - 80, mapTop + 18, Graphics.BOTTOM | Graphics.LEFT);

        // Draw ribbons
        Image ribbon = ImageAssets.instance.ribbonImage;
        int ribbonSegmentWidth = ribbon.getWidth();
        int oneThird = GameCanvas.screenWidth / 3;
        // Centre the ribbon row on the map top. Copies fill the first third from the left, then
        // run right-anchored from the right edge back to twoThirdsWidth.
        int ribbonY = mapTop - (ribbon.getHeight() >> 1);

        for (int x = 0; x < oneThird; x += ribbonSegmentWidth) {
            g.drawImage(ribbon, x, ribbonY + 4, Graphics.TOP | Graphics.LEFT);
        }

        int twoThirds = GameCanvas.twoThirdsWidth;
        for (int x = GameCanvas.screenWidth; x > twoThirds; x -= ribbon.getWidth()) {
            g.drawImage(ribbon, x, ribbonY + 4, Graphics.TOP | Graphics.RIGHT);
        }

        // Draw tile grid (3x3)
        int tileId = 26; // Empty
        int tilePx = 24; // Tile width in pixels
        int startTileX = 4;
        int startTileY = 3;
        int index = 0;

        // Cells are numbered row by row from x = 96 px and y = ribbonY + 72. With filled = 4, the
        // whole top row and the first cell of the middle row use tile 27.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                index = row * 3 + col;
                if (index < this.filled) {
                    tileId = 27; // Filled tile
                } else {
                    tileId = 26;
                }
                MapManager.tileSheet.drawFrame(
                        tileId,
                        (startTileX + col) * tilePx,
                        ribbonY + (startTileY + row) * tilePx,
                        0, g
                );
            }
        }

        // Draw birds
        for (int i = 0; i < this.birds.length; i++) {
            // Only indices 0 to 2 are drawn, using pillar images 0, 1 and 0 in turn.
            if (i == 0) {
                g.drawImage(ImageAssets.instance.pillarImages[0], this.birds[i].x, this.birds[i].y, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (i == 1) {
                g.drawImage(ImageAssets.instance.pillarImages[1], this.birds[i].x, this.birds[i].y, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (i == 2) {
                g.drawImage(ImageAssets.instance.pillarImages[0], this.birds[i].x, this.birds[i].y, Graphics.VCENTER | Graphics.HCENTER);
            }
        }

        // Timer bar
        int hourHeight = 10;
        int hourWidth = 85;
        int hourX = GameCanvas.screenWidth - 90;
        int hourY = 30;

        // Draw the bar background, then the elapsed part, 85 * (3600 - timer) / 3600 wide: timer
        // 900 gives 63 px, and timer 0 fills the bar.
        WidgetPainter.fillRoundRect(g, hourX, hourY, hourWidth, hourHeight, hourHeight, 0x6594);
        WidgetPainter.fillRoundRect(g, hourX, hourY,
                hourWidth * (0xE10 - this.timer) / 0xE10,
                hourHeight, hourHeight, 0xD2FF);

        g.setColor(0x000000);
        g.drawRoundRect(hourX, hourY, hourWidth, hourHeight, hourHeight, hourHeight);

        // Animation logic
        this.frameCount++;
        if (this.frameCount % 3 == 0) {
            this.animTick++;
        }

        // At level 1 or above, every tenth paint spawns an effect 76 px right of and 57 px above
        // the sprite anchor.
        if (this.frameCount % 10 == 0 && this.level > 0) {
            Effect eff = new Effect();
            eff.setup(this.posX + 76, this.posY - 57, 1, 1, (byte) 13);
        }

        int px = this.posX;
        int py = this.posY;

        byte level = this.level;
        // alternateFrame: 0 or 1
        byte alternateFrame = (byte) (this.animTick % 2);
        int frameOffset = 0;
        // On even animTick values, frameOffset shifts the top image down one pixel.
        if (alternateFrame == 0) {
            frameOffset = 1;
        }

        // Levels 1 to 3 take frames from hudAnim. Levels 4 and 5 take frames from hudWide and sit
        // 7 px lower on hudBar.
        switch (level) {
            case 0: {
                g.drawImage(ImageAssets.instance.hudPanel, px, py, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.instance.hudBadge, px, py - 37 + frameOffset, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 1: {
                g.drawImage(ImageAssets.instance.hudPanel, px, py, Graphics.TOP | Graphics.LEFT);
                ImageAssets.instance.hudAnim.drawFrame(0, px, py - 69 + frameOffset, 0, g);
                break;
            }
            case 2: {
                g.drawImage(ImageAssets.instance.hudPanel, px, py, Graphics.TOP | Graphics.LEFT);
                ImageAssets.instance.hudAnim.drawFrame(1, px, py - 69 + frameOffset, 0, g);
                break;
            }
            case 3: {
                g.drawImage(ImageAssets.instance.hudPanel, px, py, Graphics.TOP | Graphics.LEFT);
                ImageAssets.instance.hudAnim.drawFrame(2, px, py - 69 + frameOffset, 0, g);
                break;
            }
            case 4: {
                py += 7;
                g.drawImage(ImageAssets.instance.hudBar, px, py, Graphics.TOP | Graphics.LEFT);
                ImageAssets.instance.hudWide.drawFrame(0, px, py - 82 + frameOffset, 0, g);
                break;
            }
            case 5: {
                py += 7;
                g.drawImage(ImageAssets.instance.hudBar, px, py, Graphics.TOP | Graphics.LEFT);
                ImageAssets.instance.hudWide.drawFrame(1, px, py - 82 + frameOffset, 0, g);
                break;
            }
        }
        // super.paint runs after the scene, so anything it draws lands on top.
        super.paint(g);
    }

    public static void goBack() {
        FarmScreen.getInstance().onShow();
    }

    private int tick = 0;

    @Override
    public void update() {
        this.tick++;

        // Example: from filled 5 and timer 1, the next step gives filled 6 and timer 0. The sixth
        // slot stops the timer, and later steps change nothing.
        if (this.tick % 20 == 0) {
            if (this.timer > 0) {
                this.timer--;
            }
            if (this.timer <= 0 && this.filled < 6) {
                this.filled++;
                this.timer = 3600;
                if (this.filled == 6) {
                    this.timer = 0;
                }
            }
        }

        for (int i = 0; i < this.birds.length; i++) {
            this.birds[i].x += this.birds[i].side;

            // More than 50 px off either edge, a sprite restarts at x = -40 with a new height and
            // a speed from randomRange(1, 5).
            if (this.birds[i].x < -50 || this.birds[i].x > GameCanvas.screenWidth + 50) {
                this.birds[i].x = -40;
                this.birds[i].y = GameUtils.randomRange(0, this.groundY) - 20;
                this.birds[i].side = GameUtils.randomRange(1, 5);
            }
        }
    }

    /**
     * Loads map 0, places the level sprite, takes level, filled and timer as given and resets the
     * scroll to the origin.
     */
    public void open(byte level, byte filled, short timer) {
        super.onShow();
        MapManager.instance.loadMap(0);
        this.posX = 10;
        this.posY = GameCanvas.screenHeight - MapManager.instance.tileMap.height * 24;
        this.level = level;
        this.filled = filled;
        this.timer = timer;
        this.scrollX = 0;
        this.scrollY = 0;
    }

    public void collect(short itemId, byte filled, short timer) {
        // itemId -1 shows a miss message. For a known food, one unit is added to category 1 stock
        // and a +1 label floats up. Either way, filled and timer are replaced.
        if (itemId == -1) {
            FloatingText ft = new FloatingText();
            ft.init("Hụt rồi!", GameCanvas.centerX, GameCanvas.centerY, 0xFFFF00, 0);
        } else {
            Drawable item = GameData.getInstance().getFood(itemId);
            if (item != null) {
                GameData.getInstance().adjustQuantity(1, itemId, 1);
                FloatingText ft = new FloatingText();
                ft.initWithIcon("+1 " + item.caption, GameCanvas.centerX, GameCanvas.centerY, 1, itemId);
            }
        }
        this.filled = filled;
        this.timer = timer;
    }

    public void showUpgradeChoice(int goldCost, byte goldChance, int dinaCost, byte dinaChance) {
        // One message lists both costs and success rates. The Gold and Dina choices send their
        // pair; Không only closes the dialog.
        String message =
                "Chi phí nâng cấp: "
                        + goldCost
                        + " gold, tỷ lệ thành công "
                        + goldChance
                        + "% hoặc "
                        + dinaCost
                        + " dina, tỷ lệ thành công "
                        + dinaChance
                        + "%.";

        Vector choices = new Vector();
        choices.addElement(new ActionLabel("Gold", new GoldUpgradeAction(this)));
        choices.addElement(new ActionLabel("Dina", new DinaUpgradeAction(this)));
        choices.addElement(new ActionLabel("Không", new CancelUpgradeAction(this)));

        GameCanvas.showOptions(message, choices);
    }

    public void upgrade(int newLevel) {
        // An unchanged level counts as a failed attempt; any other value becomes the level,
        // narrowed to a byte.
        if (this.level == newLevel) {
            GameCanvas.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
        } else {
            GameCanvas.showMessage("Bạn đã nâng cấp thành công nhà máy lên cấp độ " + newLevel);
            this.level = (byte) newLevel;
        }
    }

    public static void craft(boolean success, byte itemCategory, int index, int quantity) {
        // Only category 5 results are handled. Success adds the quantity to the dish; failure
        // reports currency[0] gold lost.
        if (itemCategory != 5) {
            return;
        }

        FactoryRequestPanel dish = GameData.getInstance().getDish(index);

        if (success) {
            GameData.getInstance().adjustQuantity(itemCategory, index, quantity);
        } else {
            GameCanvas.showMessage(
                    "Tạo ra sản phẩm thất bại, bạn bị mất "
                            + dish.currency[0]
                            + " gold");
        }

        // recipeIds alternates index and quantity. If the split yields 3, 2, 7, 1, the loop
        // removes 2 of item 3 and 1 of item 7 from category 1. A trailing odd entry is skipped by
        // pairs.length / 2.
        String[] pairs = TextRenderer.split(dish.recipeIds, ",");
        for (int i = 0; i < pairs.length / 2; i++) {
            int componentIndex = Integer.parseInt(pairs[i << 1]);
            int componentQuantity = Integer.parseInt(pairs[(i << 1) + 1]);
            GameData.getInstance().adjustQuantity(1, componentIndex, -componentQuantity);
        }

        // Refresh every dish panel so its lines show the new stock.
        for (int i = 0; i < GameData.getInstance().getDishes().size(); i++) {
            FactoryRequestPanel dishPanel =
                    (FactoryRequestPanel) GameData.getInstance().getDishes().elementAt(i);
            dishPanel.refreshLines();
        }
    }

    /**
     * Package-level accessors let the action classes read level and filled.
     */
    static byte getLevel(FactoryScreen self) {
        return self.level;
    }

    static int getFilled(FactoryScreen self) {
        return self.filled;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(11);

        cinitclone();
    }
}
