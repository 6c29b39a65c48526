/*
 * Singleton factory scene. open loads the level, ready count and timer from its arguments. update
 * counts the timer down, ripens ready units and drifts decorative sprites. draw paints the ground,
 * a 3×3 tile grid that marks ready units, a countdown bar and the building sprite for the current
 * level. onHarvestResult, upgrade and processProduct apply results passed in from outside, and the
 * soft-key actions read state through the static accessors.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FactoryScreen extends BaseScreen{
    private static FactoryScreen instance = null;
    /**
     * The building switch in draw covers levels 0 to 5; any other value draws no building.
     */
    private byte level = 0;
    private int startX = 0;
    private int startY = 0;
    /**
     * Recomputed on every draw and used by update as the top of the band where drifting sprites
     * respawn.
     */
    private int baseY;
    /**
     * Drifting sprites whose edge field is used as horizontal speed in pixels per update.
     */
    private Position sprites[];
    private int readyCount = 0;
    /**
     * Countdown in 20-tick steps; the full value is 60 * 60 = 3600.
     */
    private short timer = 0;
    private int frameCounter = 0;
    private int animTick = 0;
    private int tickCounter = 0;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public static FactoryScreen getInstance() {
        if (instance == null) {
        	instance = new FactoryScreen();
        }
        return instance;
    }

    public FactoryScreen(){
        this.leftCommand = new LabelItem("Chế biến", new FactoryMenuAction(this));
        this.centerCommand = new LabelItem("Hái rau", new HarvestAction(this));
        this.rightCommand = new LabelItem("Đóng", new CloseFactoryAction(this));
        baseY = GameCanvas.screenHeight - GameWorld.world.grid.rows * 24 - ImageBank.instance.logoImage.getHeight() + 24;
        // Makes between 1 and 4 sprites, as passed to randomBetween. A speed of 0 is replaced by
        // 5, so no sprite stands still.
        int lgth = MathUtil.randomBetween(1, 4);
        sprites = new Position[lgth];
        for (int i = 0; i < lgth; i++) {
                sprites[i] = new Position(MathUtil.randomBetween(0, GameCanvas.screenWidth), MathUtil.randomBetween(0, baseY) - 20, MathUtil.randomBetween(0, 5));
                if (sprites[i].edge == 0) sprites[i].edge = 5;
        }
    }

    public final void draw(Graphics g){
        g.setColor(9167615);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        int h = GameWorld.world.grid.rows * 24;
        // th is the top of the ground: a 320-pixel screen with 5 rows of 24 gives th = 200.
        int th = GameCanvas.screenHeight - h;
        this.baseY = th - ImageBank.instance.logoImage.getHeight() + 24;
        int wi = ImageBank.instance.logoImage.getWidth();
        for (int i = 0; i < GameCanvas.screenWidth; i += wi) {
                g.drawImage(ImageBank.instance.logoImage, i, this.baseY, Graphics.TOP | Graphics.LEFT);
        }
 
        GameWorld.world.drawGround(g, 0, th);
        
        int nl = GameWorld.world.grid.columns * 24;
        if (nl < GameCanvas.screenWidth) {
                int abcd = (GameCanvas.screenWidth - nl) / 24 + 1;
                GameWorld.world.drawGround(g, nl, th, abcd, GameWorld.world.grid.rows);
        }

        g.drawImage(ImageBank.instance.tileImageB, GameCanvas.halfWidth + 50, th + 14, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(ImageBank.instance.tileImageB, GameCanvas.halfWidth - 80, th + 18, Graphics.BOTTOM | Graphics.LEFT);
        wi = ImageBank.instance.tileImageA.getWidth();
		int third = GameCanvas.screenWidth / 3;
		// tico centres tileImageA vertically on the ground line; the 3×3 grid below is also laid
		// out from it.
		int tico = th - (ImageBank.instance.tileImageA.getHeight() >> 1);
		int i = 0;
		while(i<third){
                        g.drawImage(ImageBank.instance.tileImageA,i,tico+4, Graphics.TOP | Graphics.LEFT);
                        i+=wi;
                }
		i = GameCanvas.screenWidth;
		while(i>GameCanvas.twoThirdsWidth){
                        g.drawImage(ImageBank.instance.tileImageA,i,tico+4, Graphics.TOP | Graphics.RIGHT);
                        i-=wi;
                }
        int idx = 0;
        // The first readyCount cells, row by row, use tile 27 and the rest use tile 26: with
        // readyCount 4, all of row 0 and the first cell of row 1 are marked.
        for (int ju = 0; ju < 3; ju++) {
          for (int far = 0; far < 3; far++) {
                  idx = ju * 3 + far;
                  if (idx < this.readyCount)
                    GameWorld.tiles.drawTile(27, (far + 4) * 24, tico + (ju + 3) * 24, 0, g); 
                  else 
                    GameWorld.tiles.drawTile(26, (far + 4) * 24, tico + (ju + 3) * 24, 0, g); 
                } 
        }        
        for (int ko = 0; ko < sprites.length; ko++) {
                // Only indices 0 to 2 have an image, alternating menuFrames 0, 1, 0.
                if (ko == 0) g.drawImage(ImageBank.instance.menuFrames[0], sprites[ko].posX, sprites[ko].posY, Graphics.HCENTER | Graphics.VCENTER);
                if (ko == 1) g.drawImage(ImageBank.instance.menuFrames[1], sprites[ko].posX, sprites[ko].posY, Graphics.HCENTER | Graphics.VCENTER);
                if (ko == 2) g.drawImage(ImageBank.instance.menuFrames[0], sprites[ko].posX, sprites[ko].posY, Graphics.HCENTER | Graphics.VCENTER);
        }

        ChatTabDrawer.fillRoundedBox(g, GameCanvas.screenWidth - 90, 30, 85, 10, 10, 26004);
        // The bar fills as the timer runs down: timer 900 gives (3600 - 900) * 85 / 3600 = 63 of
        // 85 pixels, and timer 0 gives the full width.
        ChatTabDrawer.fillRoundedBox(g, GameCanvas.screenWidth - 90, 30, (60 * 60 - this.timer) * 85 / (60 * 60), 10, 10, 54015);
        
        g.setColor(0);
        g.drawRoundRect(GameCanvas.screenWidth - 90, 30, 85, 10, 10, 10);
        // These counters advance per draw, so the smoke rate and the bob speed follow the paint
        // rate, not update.
        this.frameCounter++;
        if (this.frameCounter % 3 == 0) 
          this.animTick++; 
        if (this.frameCounter % 10 == 0 && this.level > 0) {
          PetEffect effEmiter = new PetEffect();
          effEmiter.init(this.startX + 76, this.startY - 57, 1, 1, (byte)13);
        } 
        int x = this.startX, y = this.startY;
        byte b = this.level;
        // kk flips every third draw, moving the building up and down by one pixel.
        byte kk = (byte)(this.animTick % 2);
        switch (b) {
          case 0:
            g.drawImage(ImageBank.instance.bannerImage, x, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ImageBank.instance.signImage, x, y - 37 + ((kk == 0) ? 1 : 0), Graphics.TOP | Graphics.LEFT);
            break;
          case 1:
            g.drawImage(ImageBank.instance.bannerImage, x, y, Graphics.TOP | Graphics.LEFT);
            ImageBank.instance.animStripH.drawFrame(0, x, y - 69 + ((kk == 0) ? 1 : 0), 0, g);
            break;
          case 2:
            g.drawImage(ImageBank.instance.bannerImage, x, y, Graphics.TOP | Graphics.LEFT);
            ImageBank.instance.animStripH.drawFrame(1, x, y - 69 + ((kk == 0) ? 1 : 0), 0, g);
            break;
          case 3:
            g.drawImage(ImageBank.instance.bannerImage, x, y, Graphics.TOP | Graphics.LEFT);
            ImageBank.instance.animStripH.drawFrame(2, x, y - 69 + ((kk == 0) ? 1 : 0), 0, g);
            break;
          case 4:
            // Levels 4 and 5 sit 7 pixels lower and use the wide banner and the second animation
            // strip.
            y += 7;
            g.drawImage(ImageBank.instance.bannerWideImage, x, y, Graphics.TOP | Graphics.LEFT);
            ImageBank.instance.animStripI.drawFrame(0, x, y - 82 + ((kk == 0) ? 1 : 0), 0, g);
            break;
          case 5:
            y += 7;
            g.drawImage(ImageBank.instance.bannerWideImage, x, y, Graphics.TOP | Graphics.LEFT);
            ImageBank.instance.animStripI.drawFrame(1, x, y - 82 + ((kk == 0) ? 1 : 0), 0, g);
            break;
        } 
        super.draw(g);
    }

    public static void goBack(){
        PetFarmScreen.getInstance().enter();
    }
        
    /**
     * Static accessors let the soft-key actions read the private level and readyCount.
     */
    public static byte getLevel(FactoryScreen fs) {
        return fs.level;
    } 
    
    public static int getReadyCount(FactoryScreen fs) {
        return fs.readyCount;
    } 

    public final void update() {
        this.tickCounter++;
        // every 20 ticks the countdown advances; when it runs out one more unit ripens, up to 6
        if (this.tickCounter % 20 == 0) {
          // With 3600 steps of 20 ticks, one unit ripens every 72000 updates. At 6 the timer is
          // pinned to 0 and this branch stops adding.
          if (this.timer > 0)
            this.timer--;
          if (this.timer <= 0 && this.readyCount < 6) {
            this.readyCount++;
            this.timer = (short)(60 * 60);
            if (this.readyCount == 6)
              this.timer = 0; 
          } 
        } 
        for (int i = 0; i < this.sprites.length; i++) {
          this.sprites[i].posX += this.sprites[i].edge;
          // A sprite more than 50 pixels beyond either edge restarts at x = -40, with a new height
          // within the sky band and a new speed.
          if (this.sprites[i].posX < -50 || this.sprites[i].posX > GameCanvas.screenWidth + 50) {
            this.sprites[i].posX = -40;
            this.sprites[i].posY = MathUtil.randomBetween(0, this.baseY) - 20;
            this.sprites[i].edge = MathUtil.randomBetween(1, 5);
          } 
        } 
    }

    /**
     * An idFood of -1 shows a miss message. A known food adds one to type-1 stock and floats a
     * "+1" label with its icon, while an unknown id shows nothing. Both the ready count and the
     * timer are always overwritten with the values passed in.
     */
    public final void onHarvestResult(short idFood, byte readyCount, short timer) {
        if (idFood == -1) {
          FloatingText txt = new FloatingText();
          txt.setText("Hụt rồi!", GameCanvas.halfWidth, GameCanvas.halfHeight, 16776960, 0);
        } else {
          ListEntry fo = GameDataCache.getInstance().findFood(idFood);
          if (fo != null) {
            GameDataCache.getInstance().updateStock((byte)1, idFood, 1);
            FloatingText txt = new FloatingText();
            txt.setTextAndIcon("+1 " + fo.label, GameCanvas.halfWidth, GameCanvas.halfHeight, (byte)1, idFood);
          } 
        } 
        this.readyCount = readyCount;
        this.timer = timer;
      } 
 
    /**
     * Places the building at x = 10 on the ground line and resets the touch scroll fields, so the
     * scene opens unscrolled.
     */
    public final void open(byte level, byte readyCount, short timer) {
        super.enter();
        GameWorld.world.setLevel(0);
        this.startX = 10;
        this.startY = GameCanvas.screenHeight - GameWorld.world.grid.rows * 24;
        this.level = level;
        this.readyCount = readyCount;
        this.timer = timer;
        touchLastX = 0;
        touchStartX = 0;
    }

    /**
     * Each option is its own action: Gold sends (1, 0), Dina sends (1, 1) and Không only closes
     * the dialog.
     */
    public final void showUpgradeChoice(int goldCost, byte successGold, int dinaCost, byte successDina) {
        String msg = "Chi phí nâng cấp: " + goldCost + " gold, tỷ lệ thành công " + successGold + "% hoặc " + dinaCost + " dina, tỷ lệ thành công " + successDina + "%.";
        Vector options = new Vector();
        options.addElement(new LabelItem("Gold", new GoldPayAction(this)));
        options.addElement(new LabelItem("Dina", new DinaPayAction(this)));
        options.addElement(new LabelItem("Không", new CancelAction(this)));
        GameCanvas.showDialog(msg, options);
    }

    /**
     * An unchanged level counts as a failed upgrade; otherwise the new level is stored, cast to
     * byte.
     */
    public final void upgrade(int nextLevel) {
        if (this.level == nextLevel) {
          GameCanvas.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
        } else {
          GameCanvas.showMessage("Bạn đã nâng cấp thành công nhà máy lên cấp độ " + nextLevel);
          this.level = (byte)nextLevel;
        } 
    }

    /**
     * Only type 5 (a dish) is handled. On success, count is added to the dish's stock; on failure,
     * a message quotes its first cost in gold. Either way the ingredients are deducted. itemIds
     * holds comma-separated id and count pairs, so "3,2,7,1" takes 2 of food 3 and 1 of food 7
     * from type-1 stock, and any unpaired last value is ignored. The dish lines are then reset.
     */
    public static void processProduct(boolean res, byte type, int index, int count) {
        if (type == 5) {
          ShopGrid item = GameDataCache.getInstance().findDish(index);
          if (res) {
            GameDataCache.getInstance().updateStock(type, index, count);
          } else {
            GameCanvas.showMessage("Tạo ra sản phẩm thất bại, bạn bị mất " + item.costs[0] + " gold");
          } 
          String segments[] = TextUtil.split(item.itemIds, ",");
          for (int ko = 0; ko < segments.length / 2; ko++) {
            int ingrIndex = Integer.parseInt(segments[ko << 1]);
            int ingrCount = Integer.parseInt(segments[(ko << 1) + 1]);
            GameDataCache.getInstance().updateStock((byte)1, ingrIndex, -ingrCount);
          } 
          for (int i = 0; i < GameDataCache.getInstance().getDishList().size(); i++) {
            ((ShopGrid)GameDataCache.getInstance().getDishList().elementAt(i)).resetLines();
          }
        } 
      }

    public static void cinitclone() {
    }
    
    /**
     * Drops the singleton so the next getInstance builds a new screen with new sprites.
     */
    public final static void clears() {
    	instance = null;
    }
}
