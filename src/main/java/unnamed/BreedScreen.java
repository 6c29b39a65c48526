/*
 * Singleton screen that animates two farm animals meeting to breed and then reports the result.
 * setItems copies the parents, resets their positions and starts the walk. update grows a clip
 * from the centre outward and moves the pair together. When they meet, update spawns effects and
 * opens a win or lose dialog, chosen by the flag that setResult stored. The constructor renders
 * the static background once into breedImage, and draw blits it before the animals. setItems must
 * run before draw, which reads items, and setResult must run before the animals meet, because
 * update checks success at that moment.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class BreedScreen extends BaseScreen {
    private static BreedScreen instance = null;
    private Image breedImage;
    private Vector items = null;
    /**
     * Slot 0 starts at the left and slot 1 at the right, and each slot's edge value is passed as
     * the last argument of paintFrame. setItems resets both slots to these same start values.
     */
    private Position sprites[] = new Position[2];
    /**
     * Half-width of the visible clip around the screen centre, grown by update so the scene opens
     * outward from the middle.
     */
    private int slide;
    /**
     * Taken from the first parent's stats[1] and added to each side in the contact test, so the
     * walk stops while the two x positions are still about twice this far apart.
     */
    private int slideOffset;
    private int step;
    /**
     * After a win, hatching stays true until the winner walks off; after a loss it stays true, so
     * draw keeps using frame 3.
     */
    private boolean hatching = false;
    private boolean running = false;
    private boolean success = false;
    private boolean finished = false;
    /**
     * Set by setResult and shown in the result dialog.
     */
    private String resultName = "";
    private LabelItem chooseAction;

    static {
        Static.regClass(13);
        cinitclone();
    }
    
    public static BreedScreen getInstance() {
        if (instance == null) {
        	instance = new BreedScreen();
        }
        return instance;
    }

    /**
     * Builds the soft keys and prerenders the background, whose height is the logo height plus 72,
     * so draw only needs one drawImage for the scenery.
     */
    public BreedScreen() {
        this.leftCommand = new LabelItem("Menu", new BreedSelectAction(this));
        this.chooseAction = new LabelItem("Chọn", new ChooseAction(this));
        LabelItem exitAction = new LabelItem("Thoát", new ExitBreedAction(this));
        this.sprites[0] = new Position(10, GameCanvas.screenHeight - 50);
        this.sprites[0].edge = 0;
        this.sprites[1] = new Position(GameCanvas.screenWidth - 50, this.sprites[0].posY);
        this.sprites[1].edge = 1;
        this.hatching = false;
        this.running = false;
        this.finished = false;
        GameWorld.world.setLevel(0);
        int h = ImageBank.instance.logoImage.getHeight() + 72;
        breedImage = Image.createImage(GameCanvas.screenWidth, h);
        Graphics tg = breedImage.getGraphics();
        tg.setColor(9167615);
        tg.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int wi = ImageBank.instance.logoImage.getWidth();
        // Tiles the logo across the width: a 240-pixel screen with a 100-pixel logo draws it at x
        // = 0, 100 and 200.
        for (int i = 0; i < GameCanvas.screenWidth; i += wi) {
          tg.drawImage(ImageBank.instance.logoImage, i, 20, Graphics.TOP | Graphics.LEFT);
        } 
        GameWorld.world.drawGround(tg, 0, ImageBank.instance.logoImage.getHeight());
        // Each ground column is 24 pixels wide. With 8 columns (192 px) on a 240-pixel screen,
        // (240 - 192) / 24 + 1 = 3 extra columns are drawn from x = 192 to cover the rest.
        int nl = GameWorld.world.grid.columns * 24;
        if (nl < GameCanvas.screenWidth) {
          int abcd = (GameCanvas.screenWidth - nl) / 24 + 1;
          GameWorld.world.drawGround(tg, nl, ImageBank.instance.logoImage.getHeight(), abcd, GameWorld.world.grid.rows);
        } 
        tg.drawImage(ImageBank.instance.tileImageB, GameCanvas.halfWidth + 50, ImageBank.instance.logoImage.getHeight() - 38, Graphics.TOP | Graphics.LEFT);
        tg.drawImage(ImageBank.instance.tileImageB, GameCanvas.halfWidth - 80, ImageBank.instance.logoImage.getHeight() - 35, Graphics.TOP | Graphics.LEFT);
        int third = GameCanvas.screenWidth / 3;
        wi = ImageBank.instance.tileImageA.getWidth();
        int i = 0;
        // Fills the left third with tileImageA from x = 0; the next loop anchors tiles by their
        // right edge and steps leftward from the screen edge down to twoThirdsWidth.
        while (i < third) {
          tg.drawImage(ImageBank.instance.tileImageA, i, ImageBank.instance.logoImage.getHeight() - 10, Graphics.TOP | Graphics.LEFT);
          i += wi;
        } 
        i = GameCanvas.screenWidth;
        while (i > GameCanvas.twoThirdsWidth) {
          tg.drawImage(ImageBank.instance.tileImageA, i, ImageBank.instance.logoImage.getHeight() - 10, Graphics.TOP | Graphics.RIGHT);
          i -= wi;
        } 
      }

      public final void enter() {
        super.enter();
        GameCanvas.closeDialog();
        System.gc();
      }

      /**
       * Each entry is replaced by a new FarmAnimal built from the source's type id, and
       * src.copyStateTo fills it in, so the list holds these new objects, not the ones passed in.
       */
      public final void setItems(Vector items) {
        if (this.items != null)
          this.items = null; 
        this.items = new Vector();
        for (int i = 0; i < items.size(); i++) {
          FarmAnimal src = (FarmAnimal)items.elementAt(i);
          FarmAnimal newItem = new FarmAnimal(src.type.id);
          src.copyStateTo(newItem);
          this.items.addElement(newItem);
        } 
        this.step = 2;
        this.slide = 0;
        this.sprites[0].posX = 10;
        this.sprites[0].posY = GameCanvas.screenHeight - 50;
        this.sprites[0].edge = 0;
        this.sprites[1].posX = GameCanvas.screenWidth - 50;
        this.sprites[1].posY = this.sprites[0].posY;
        this.sprites[1].edge = 1;
        this.hatching = true;
        this.success = false;
        this.finished = false;
        // Reads the argument's first element, so an empty vector throws here.
        this.slideOffset = ((FarmAnimal)items.elementAt(0)).type.stats[1];
        this.running = true;
        // Clearing the centre and right commands leaves no action but the left Menu key while the
        // walk runs; update restores the centre command at the meeting point.
        this.centerCommand = null;
        this.rightCommand = null;
      }

      public final void draw(Graphics g) {
        // Undoes any translation left by earlier drawing so the clip and positions below are in
        // screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The clip spans slide pixels on each side of the centre: with halfWidth 120 and slide 40,
        // only x = 80 to 160 is painted.
        g.setClip(GameCanvas.halfWidth - this.slide, 0, this.slide << 1, GameCanvas.screenHeight);
        g.setColor(9167615);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(this.breedImage, 0, GameCanvas.screenHeight - this.breedImage.getHeight() - GameCanvas.padding, Graphics.TOP | Graphics.LEFT);
        if (!this.finished) {
          for (int i = 0; i < this.items.size(); i++) {
            FarmAnimal a = (FarmAnimal)this.items.elementAt(i);
            // The parents use frame 0 while standing and frame 1 while walking.
            if (!this.running) {
              a.paintFrame(g, (byte)1, (byte)0, this.sprites[i].posX, this.sprites[i].posY, this.sprites[i].edge);
            } else {
              a.paintFrame(g, (byte)1, (byte)1, this.sprites[i].posX, this.sprites[i].posY, this.sprites[i].edge);
            } 
          } 
        } else {
          // After the meeting only the first animal is drawn. It uses frame 1 while a winner walks
          // off, frame 0 once it has stopped (hatching cleared), and frame 3 after a loss.
          FarmAnimal avatar = (FarmAnimal)this.items.elementAt(0);
          if (this.success) {
            avatar.paintFrame(g, (byte)1, (byte)1, this.sprites[0].posX, this.sprites[0].posY, this.sprites[0].edge);
          } else if (!this.hatching) {
            avatar.paintFrame(g, (byte)1, (byte)0, this.sprites[0].posX, this.sprites[0].posY, this.sprites[0].edge);
          } else {
            avatar.paintFrame(g, (byte)1, (byte)3, this.sprites[0].posX, this.sprites[0].posY, this.sprites[0].edge);
          } 
        } 
        super.draw(g);
      }

      /**
       * Each of the three breed exit actions leaves through this call, which sends the current
       * session id with sendInt.
       */
      public static void goBack(){
        PacketSender.getInstance().sendInt(NuoiThuMidlet.sessionData.id);
      }
      
      public final void update() {
        // With halfWidth 120 the slide goes 0, 20, ... 120, then one more step to 140, and stops
        // growing.
        if (this.slide <= GameCanvas.halfWidth)
          this.slide += 20; 
        if (this.running) {
          // the two parents walk toward each other until they meet
          int delta = this.sprites[0].posX + this.slideOffset - (this.sprites[1].posX - this.slideOffset);
          if (delta < 0) {
            this.sprites[0].posX += this.step;
            this.sprites[1].posX -= this.step;
          } else {
            this.running = false;
            this.finished = true;
            // Ten particles burst at the meeting point: i 0 to 4 use type 3, 5 to 7 use type 2 and
            // 8 to 9 use type 1.
            for (int i = 0; i < 10; i++) {
              int rand1 = MathUtil.random(2);
              int rand2 = MathUtil.random(2);
              // When both random values are 0, rand1 is forced to 1, so the pair passed on is
              // never (0, 0).
              if (rand1 == 0 && rand1 == rand2)
                rand1 = 1; 
              byte type = 3;
              if (i > 4) type = 2; 
              if (i > 7) type = 1; 
              PetEffect effEmiter = new PetEffect();
              effEmiter.initWithExtra(this.sprites[0].posX + this.slideOffset, GameCanvas.screenHeight - 70, rand1, rand2, type, (byte)8);
            } 
            PetEffect ieff = new PetEffect();
            ieff.initWithExtra(this.sprites[0].posX + this.slideOffset, GameCanvas.screenHeight - 70, 0, 0, (byte)2, (byte)7);
            this.centerCommand = this.chooseAction;
            // success is read only now, so a setResult call that comes after the meeting is too
            // late and the loss dialog is shown, since setItems reset success to false.
            if (this.success) {
              GameCanvas.showOkDialog("Chúc mừng bạn đã có được con thú: " + this.resultName + "!", new BreedWinAction(this));
            } else {
              GameCanvas.showOkDialog("Quá trình lai thú thất bại, bạn đã bị mất đi con thú: " + this.resultName + "!", new BreedLoseAction(this));
            } 
          } 
        } 
        // After a win the animal keeps walking right until screenWidth - 50. Clearing both flags
        // then stops this branch and switches draw to frame 0.
        if (!this.running && this.finished && this.success) {
          if (this.sprites[0].posX < GameCanvas.screenWidth - 50) {
            this.sprites[0].posX += this.step;
          } else {
            this.hatching = false;
            this.success = false;
          } 
          return;
        } 
      }

      public final void handleKeys() {
        super.handleKeys();
      }

      /**
       * On a loss, the named animal is the first parent whose variant differs from the given one.
       * With parent variants 3 and 5 and variant 3, it is the second parent, labelled with " 5".
       * If no parent differs, resultName keeps its old text.
       */
      public final void setResult(boolean ok, short species, short variant) {
        this.success = ok;
        if (this.success) {
          FarmAnimal ima = new FarmAnimal(species);
          ima.variant = variant;
          this.resultName = ima.type.name + " " + ima.variant;
        } else {
          for (int i = 0; i < this.items.size(); i++) {
            FarmAnimal ea = (FarmAnimal)this.items.elementAt(i);
            if (variant != ea.variant) {
              this.resultName = ea.type.name + " " + ea.variant;
              break;
            } 
          } 
        } 
      }

      public static void cinitclone() {
      }
      
      /**
       * Drops the singleton, so the next getInstance builds a new screen and renders the
       * background again.
       */
      public final static void clears() {
    	  instance = null;
      }
}
