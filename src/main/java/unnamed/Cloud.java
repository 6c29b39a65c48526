/*
 * Small falling, swaying sprite drawn from strip frames of ImageBank.sharedImage. reset fills
 * BaseScreen.dialogs with 20 instances and sets the periods. Every instance shares a static hidden
 * flag, which turns on and off when the global frame counter hits multiples of those periods.
 * reset must run before update, because update takes the counter modulo both periods and a period
 * of 0 throws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class Cloud{

    private int frame = 0;
    private int spriteWidth = 13;
    private int spriteHeight = 9;
    private int x = MathUtil.randomBetween(0, GameCanvas.screenWidth);
    private int y = MathUtil.randomBetween(-10, GameCanvas.screenHeight);
    private int dx = MathUtil.randomBetween(-3, 4);
    private int dy = MathUtil.randomBetween(1, 3);
    private boolean movingRight = false;
    /**
     * Hide and show periods are counted in global frames and shared by every cloud; clears sets
     * them back to 0.
     */
    private static int hidePeriod = 0;
    private static int showPeriod = 0;
    public static boolean hidden = false;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void reset() {
        showPeriod = MathUtil.randomBetween(300, 1000);
        hidePeriod = MathUtil.randomBetween(300, 1000);
        hidden = false;
        // Replaces whatever BaseScreen.dialogs held with 20 new clouds.
        BaseScreen.dialogs.removeAllElements();
        for (int ye = 0; ye < 20; ye++)
        BaseScreen.dialogs.addElement(new Cloud()); 
    }

    public Cloud() {
        // The starting sway direction follows the sign of the random dx.
        if (dx > 0) movingRight = true;
        frame = MathUtil.randomBetween(0, 4);
    }

      /**
       * frame picks a 13×9 cell stacked vertically in the strip: frame 2 reads from source y = 18.
       */
      public final void draw(Graphics g){
        if (ImageBank.sharedImage != null) 
          g.drawRegion(ImageBank.sharedImage, 0, this.frame * this.spriteHeight, this.spriteWidth, this.spriteHeight, 0, this.x, this.y, Graphics.TOP | Graphics.LEFT); 
      }

      
      public final void update() {
    	  // A hidden cloud set comes back when the counter divides by showPeriod, and new, longer
    	  // hide periods are drawn at that moment.
    	  if (hidden && GameCanvas.frameCounter % showPeriod == 0) {
          hidden = false;
          showPeriod = MathUtil.randomBetween(500, 1000);
          hidePeriod = MathUtil.randomBetween(1000, 8000);
        } 
        if (!hidden && GameCanvas.frameCounter % hidePeriod == 0)
          hidden = true; 
        // once hidden, sprites that have left the visible band stay parked
        if (hidden && (this.y >= GameCanvas.screenHeight || this.y < -GameCanvas.currentScene.topMargin))
          return; 
        // The animation advances on every second frame and wraps from 4 back to 0.
        if (GameCanvas.frameCounter % 2 == 0) 
          this.frame++; 
        if (this.frame >= 4) this.frame = 0; 
        this.x += this.dx;
        this.y += this.dy;
        // dx ramps one unit per update and reverses at ±3: starting at 2 and moving right, it goes
        // 3, then 2, 1, 0, ... -3, then back up.
        if (movingRight) {
          this.dx++;
        } else {
          this.dx--;
        } 
        if (this.dx >= 3) this.movingRight = false; 
        if (this.dx <= -3) this.movingRight = true; 
        // A cloud that falls off the bottom respawns above the screen, between -screenHeight and
        // -screenHeight/2, left of the current scene's right margin.
        if (this.y >= GameCanvas.screenHeight) {
          this.y = MathUtil.randomBetween(-GameCanvas.screenHeight, -GameCanvas.screenHeight / 2);
          this.x = MathUtil.randomBetween(0, GameCanvas.screenWidth - GameCanvas.currentScene.rightMargin);
        } 
      } 

    public static void cinitclone() {
  	}
    
    public final static void clears() {
        hidden = false;
        showPeriod = 0;
        hidePeriod = 0;
    }
}
