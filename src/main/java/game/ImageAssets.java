/*
 * Loads the game's images once, when the class is initialised. The static block builds the shared
 * instance, and its constructor fetches images from ImageLoader by index, cuts a few sub-images
 * with Image.createImage and wraps vertical frame strips in FrameAnimation objects. Other code
 * reads the public fields through instance. clears drops both instance and the static background
 * image, and cinitclone builds a fresh set.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageAssets
{
  /**
   * Built by cinitclone from the static initializer, and null after clears until cinitclone runs
   * again.
   */
  public static ImageAssets instance;
  public Image titleImage;
  /**
   * This is static even though the constructor assigns it, so each new ImageAssets replaces the
   * shared value. clears nulls it together with instance.
   */
  public static Image backgroundImage;
  public Image[] frameImages;
  public Image panelImage;
  public Image buttonImage;
  public FrameAnimation pointerSprite;
  public FrameAnimation spinnerAnim;
  public FrameAnimation flameAnim;
  public FrameAnimation gemAnim;
  public FrameAnimation coinAnim;
  public FrameAnimation starAnim;
  public FrameAnimation sparkAnim;
  public Image shadowImage;
  public Image shineImage;
  public Image boxImage;
  public Image ribbonImage;
  public Image bannerImage;
  public Image kennelImage;
  public Image kennelDecorImage;
  public Image pathImage;
  public Image kennelTopImage;
  public Image cursorImage;
  public Image[] arrowImages;
  public Image doorImage;
  public Image bridgeImage;
  public Image gateImage;
  public Image crateImage;
  public Image keyImage;
  public Image lockImage;
  public Image pipeImage;
  public Image fenceImage;
  public Image boardImage;
  public Image[] pillarImages;
  public Image hatImage;
  public Image mailboxDecorImage;
  public Image mailboxImage;
  public Image mailboxFlagImage;
  public Image cardImage;
  public Image signImage;
  public Image counterImage;
  public Image hudPanel;
  public Image hudBar;
  public Image hudBadge;
  public FrameAnimation hudAnim;
  public FrameAnimation hudWide;

  public FrameAnimation fightSprite;
  public Image iconImage;
  /**
   * Field initializers run before the constructor body, so this image is fetched ahead of all the
   * ones the constructor loads.
   */
  public Image defaultImage = ImageLoader.getImage(43);

  /**
   * regClass runs before cinitclone, and the constructor loads images during class initialisation,
   * so ImageLoader must already serve these indices when ImageAssets is first touched.
   */
  static
  {
    Static.regClass(38);
    cinitclone();
  }

  public static void cinitclone()
  {
    instance = new ImageAssets();
  }

  /**
   * Draws the chosen spinnerAnim frame with (x, y) as its top-left corner and no transform; a
   * frame index outside the strip draws nothing.
   */
  public final void drawFrame(Graphics g, int frame, int x, int y, int paramInt4)
  {
    spinnerAnim.drawFrame(frame, x, y, 0, g);
  }

  public ImageAssets()
  {
    iconImage = ImageLoader.getImage(24);
    backgroundImage = ImageLoader.getImage(32);
    // Uses 60x60 frames; FrameAnimation works out how many there are from the strip's height.
    fightSprite = new FrameAnimation(ImageLoader.getImage(21), 60, 60);
    counterImage = ImageLoader.getImage(8);
    cardImage = ImageLoader.getImage(7);
    signImage = ImageLoader.getImage(29);
    pillarImages = new Image[2];
    this.pillarImages[0] = ImageLoader.getImage(11);
    this.pillarImages[1] = ImageLoader.getImage(12);
    titleImage = ImageLoader.getImage(3);
    hatImage = ImageLoader.getImage(13);
    mailboxDecorImage = ImageLoader.getImage(52);
    mailboxImage = ImageLoader.getImage(50);
    mailboxFlagImage = ImageLoader.getImage(51);
    crateImage = ImageLoader.getImage(14);
    shadowImage = ImageLoader.getImage(44);
    keyImage = ImageLoader.getImage(2);
    lockImage = ImageLoader.getImage(1);
    pipeImage = ImageLoader.getImage(5);
    fenceImage = ImageLoader.getImage(46);
    boardImage = ImageLoader.getImage(38);
    doorImage = ImageLoader.getImage(42);
    gateImage = ImageLoader.getImage(37);
    bridgeImage = ImageLoader.getImage(16);
    shineImage = ImageLoader.getImage(0);
    panelImage = ImageLoader.getImage(33);
    boxImage = ImageLoader.getImage(31);
    bannerImage = ImageLoader.getImage(49);
    ribbonImage = ImageLoader.getImage(18);
    kennelImage = ImageLoader.getImage(22);
    kennelDecorImage = ImageLoader.getImage(4);
    pathImage = ImageLoader.getImage(19);
    kennelTopImage = ImageLoader.getImage(20);
    cursorImage = ImageLoader.getImage(10);
    coinAnim = new FrameAnimation(ImageLoader.getImage(30), 24, 24);
    flameAnim = new FrameAnimation(ImageLoader.getImage(23), 23, 21);
    gemAnim = new FrameAnimation(ImageLoader.getImage(15), 27, 17);
    starAnim = new FrameAnimation(ImageLoader.getImage(17), 20, 20);
    sparkAnim = new FrameAnimation(ImageLoader.getImage(34), 11, 11);
    spinnerAnim = new FrameAnimation(ImageLoader.getImage(41), 16, 16);
    arrowImages = new Image[2];
    this.arrowImages[0] = ImageLoader.getImage(40);
    this.arrowImages[1] = ImageLoader.getImage(39);
    // createImage copies a region, so hudPanel is the 74x42 block at the top-left of image 45 and
    // hudBar is the 123x35 block that starts directly below it at y 42.
    hudPanel = Image.createImage(ImageLoader.getImage(45), 0, 0, 74, 42, 0);
    hudBar = Image.createImage(ImageLoader.getImage(45), 0, 42, 123, 35, 0);
    // Image 35 feeds both this 73x40 cut-out at y 32 and hudAnim's 85x69 frames, so the two read
    // overlapping parts of one picture.
    hudBadge = Image.createImage(ImageLoader.getImage(35), 0, 32, 73, 40, 0);
    hudAnim = new FrameAnimation(ImageLoader.getImage(35), 85, 69);
    hudWide = new FrameAnimation(ImageLoader.getImage(36), 123, 84);
    // Slots 0 to 3 hold images 25 to 28 in that order.
    frameImages = new Image[4];
    this.frameImages[0] = ImageLoader.getImage(25);
    this.frameImages[1] = ImageLoader.getImage(26);
    this.frameImages[2] = ImageLoader.getImage(27);
    this.frameImages[3] = ImageLoader.getImage(28);
    buttonImage = ImageLoader.getImage(9);
    pointerSprite = new FrameAnimation(ImageLoader.getImage(6), 16, 16);
  }

  /**
   * The static initializer does not run again, so callers that need assets after this must call
   * cinitclone themselves.
   */
  public static void clears()
  {
    instance = null;
    backgroundImage = null;
  }
}
