/*
 * Loads the game's images from the image pack by numeric index and keeps them in public fields for
 * drawing code to read. The static initializer registers the class and calls cinitclone, so the
 * first use of ImageBank builds the single instance, and its constructor loads every image at
 * once. Some pack images are wrapped in AnimatedStrip objects with fixed frame sizes, and some are
 * cut into sub-images. clears drops the instance and the static sharedImage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBank {
	
	/**
	 * Set by cinitclone and reset by clears; callers read images through this instance.
	 */
	public static ImageBank instance = null;
	
	public Image logoImage;
	public Image panelImage;
	public Image titleImage;
	public Image headerImage;
	public Image[] frameImages;
	public Image boardImage;
	public Image tileImageA;
	public Image tileImageB;
	public Image tileImageC;
	public Image tileImageD;
	public Image tileImageE;
	public Image tileImageF;
	public Image tileImageG;
	public Image[] cursorFrames;
	public Image overlayImageA;
	public Image overlayImageB;
	public Image[] menuFrames;
	public Image menuImageA;
	public Image menuImageB;
	public Image menuImageC;
	public Image menuImageD;
	public Image overlayImageC;
	public Image menuImageE;
	public Image menuImageF;
	public Image menuImageG;
	public Image overlayImageD;
	public Image buttonImage;
	public Image overlayImageE;
	public Image overlayImageF;
	public Image overlayImageG;
	public Image overlayImageH;
	public Image overlayImageI;
	public Image bannerImage;
	public Image bannerWideImage;
	public Image bannerNarrowImage;
	public Image iconImage;

	/**
	 * Field initializers run before the constructor body, so the font image is loaded ahead of all
	 * the images loaded in the constructor.
	 */
	public Image fontImage = ImagePackLoader.loadImage(43);
	
	public AnimatedStrip spriteStripA;
	public AnimatedStrip spriteStripB;
	public AnimatedStrip spriteStripC;
	public AnimatedStrip spriteStripD;
	public AnimatedStrip spriteStripE;
	public AnimatedStrip spriteStripF;
	public AnimatedStrip spriteStripG;
	
	public AnimatedStrip animStripH;
	public AnimatedStrip animStripI;
	public AnimatedStrip animStripJ;

	/**
	 * Builds a new bank each time it runs, which reloads every image.
	 */
	public static void cinitclone () { instance = new ImageBank (); }
	
	/**
	 * Static yet assigned in the constructor, so it holds the image from the most recently built
	 * bank until clears sets it to null.
	 */
	public static Image sharedImage;
	
	/**
	 * Draws a frame of spriteStripB with no transform, placed by its top-left corner at x, y.
	 */
	public final void drawAnimation(Graphics g, int frame, int x, int y, int idx) {
		spriteStripB.drawFrame(frame, x, y, 0, g);
	}
	
	public ImageBank() {
		headerImage = ImagePackLoader.loadImage(24); // imagepack index 24
		sharedImage = ImagePackLoader.loadImage(32); // imagepack index 32
		
		// Frames are 60 by 60, so the frame count is the image height divided by 60.
		animStripJ = new AnimatedStrip(ImagePackLoader.loadImage(21), 60, 60);
		
		menuImageG = ImagePackLoader.loadImage(8);
		menuImageE = ImagePackLoader.loadImage(7);
		menuImageF = ImagePackLoader.loadImage(29);
		
		menuFrames = new Image[2];
		menuFrames[0] = ImagePackLoader.loadImage(11);
		menuFrames[1] = ImagePackLoader.loadImage(12);
		
		iconImage = ImagePackLoader.loadImage(3);
		menuImageA = ImagePackLoader.loadImage(13);
		menuImageB = ImagePackLoader.loadImage(52);
		menuImageC = ImagePackLoader.loadImage(50);
		menuImageD = ImagePackLoader.loadImage(51);
		overlayImageD = ImagePackLoader.loadImage(14);
		buttonImage = ImagePackLoader.loadImage(44);
		overlayImageE = ImagePackLoader.loadImage(2);
		overlayImageF = ImagePackLoader.loadImage(1);
		overlayImageG = ImagePackLoader.loadImage(5);
		overlayImageH = ImagePackLoader.loadImage(46);
		overlayImageI = ImagePackLoader.loadImage(38);
		overlayImageA = ImagePackLoader.loadImage(42);
		overlayImageC = ImagePackLoader.loadImage(37);
		overlayImageB = ImagePackLoader.loadImage(16);
		logoImage = ImagePackLoader.loadImage(0);
		panelImage = ImagePackLoader.loadImage(33);
		titleImage = ImagePackLoader.loadImage(31);
		tileImageB = ImagePackLoader.loadImage(49);
		tileImageA = ImagePackLoader.loadImage(18);
		tileImageC = ImagePackLoader.loadImage(22);
		tileImageD = ImagePackLoader.loadImage(4);
		tileImageE = ImagePackLoader.loadImage(19);
		tileImageF = ImagePackLoader.loadImage(20);
		tileImageG = ImagePackLoader.loadImage(10);
		
		spriteStripE = new AnimatedStrip(ImagePackLoader.loadImage(30), 24, 24);
		spriteStripC = new AnimatedStrip(ImagePackLoader.loadImage(23), 23, 21);
		spriteStripD = new AnimatedStrip(ImagePackLoader.loadImage(15), 27, 17);
		spriteStripF = new AnimatedStrip(ImagePackLoader.loadImage(17), 20, 20);
		spriteStripG = new AnimatedStrip(ImagePackLoader.loadImage(34), 11, 11);
		spriteStripB = new AnimatedStrip(ImagePackLoader.loadImage(41), 16, 16);
		
		cursorFrames = new Image[2];
		cursorFrames[0] = ImagePackLoader.loadImage(40);
		cursorFrames[1] = ImagePackLoader.loadImage(39);
		
		// Two banners are cut from pack image 45: rows 0 to 41 at width 74, and rows 42 to 76 at
		// width 123. createImage throws IllegalArgumentException if a region runs past the source
		// image.
		bannerImage = Image.createImage(ImagePackLoader.loadImage(45), 0, 0, 74, 42, 0);
		bannerWideImage = Image.createImage(ImagePackLoader.loadImage(45), 0, 42, 123, 35, 0);
		bannerNarrowImage = Image.createImage(ImagePackLoader.loadImage(35), 0, 32, 73, 40, 0);
		
		// Pack image 35 is also the source of bannerNarrowImage above; here it is split into 85 by
		// 69 frames.
		animStripH = new AnimatedStrip(ImagePackLoader.loadImage(35), 85, 69);
		animStripI = new AnimatedStrip(ImagePackLoader.loadImage(36), 123, 84);

		frameImages = new Image[4];
		frameImages[0] = ImagePackLoader.loadImage(25);
		frameImages[1] = ImagePackLoader.loadImage(26);
		frameImages[2] = ImagePackLoader.loadImage(27);
		frameImages[3] = ImagePackLoader.loadImage(28);
		
		boardImage = ImagePackLoader.loadImage(9);
		
		spriteStripA = new AnimatedStrip(ImagePackLoader.loadImage(6), 16, 16);
		
	}
	
	static { Static.regClass(38); cinitclone(); }

	/**
	 * Once the instance reference is cleared, the images held only by it can be collected. A later
	 * cinitclone call builds a fresh bank.
	 */
	public static void clears() {
		instance = null;
		sharedImage = null;
	}
}
