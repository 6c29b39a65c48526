/*
 * Animates a flock of small sprites that drift down the screen and weave from side to side.
 * spawnBirds refills the shared Screen.birds vector with twenty birds and sets the static swoop
 * and rest periods. move runs once per bird and reads and may flip the static swooping flag, which
 * the whole flock shares. draw cuts the current frame out of a vertical strip in
 * ImageAssets.backgroundImage.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class Bird {

    /**
     * Animation frame from 0 to 3; draw reads the strip row starting at frame * frameHeight.
     */
    private int frame = 0;
    private int frameWidth = 13;
    private int frameHeight = 9;
    private int posX = GameUtils.randomRange(0, GameCanvas.screenWidth);
    private int posY = GameUtils.randomRange(-10, GameCanvas.screenHeight);
    private int speedX = GameUtils.randomRange(-3, 4);
    private int speedY = GameUtils.randomRange(1, 3);
    /**
     * Direction of the speed ramp: true raises speedX by one on each move, false lowers it.
     */
    private boolean movingUp = false;

    public static boolean swooping = false;
    private static int swoopPeriod = 0;
    private static int restPeriod = 0;

    public Bird() {
        // Start the ramp in the direction the bird already moves, so a positive speedX keeps
        // growing.
        if (this.speedX > 0) {
            this.movingUp = true;
        }
        this.frame = GameUtils.randomRange(0, 4);
    }

    /**
     * Must run before move: clears leaves both periods at 0, and move takes frameCount
     * modulo them.
     */
    public static void spawnBirds() {
        swoopPeriod = GameUtils.randomRange(300, 1000);
        restPeriod = GameUtils.randomRange(300, 1000);
        swooping = false;

        Screen.birds.removeAllElements();

        for (int i = 0; i < 20; i++) {
            Screen.birds.addElement(new Bird());
        }
    }

    public void draw(Graphics g) {
        if (ImageAssets.backgroundImage != null) {
            g.drawRegion(
                    ImageAssets.backgroundImage,
                    0,
                    this.frame * this.frameHeight,
                    this.frameWidth,
                    this.frameHeight,
                    0,
                    this.posX,
                    this.posY,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    public void move() {
        // The first bird to see the period boundary ends the swoop for all birds and picks new,
        // longer rest timing.
        if (swooping && GameCanvas.frameCount % swoopPeriod == 0) {
            swooping = false;
            swoopPeriod = GameUtils.randomRange(500, 1000);
            restPeriod = GameUtils.randomRange(1000, 8000);
        }

        if (!swooping && GameCanvas.frameCount % restPeriod == 0) {
            swooping = true;
        }

        // While swooping, only birds at least partly on screen keep moving; the others freeze.
        if (!swooping || (swooping && this.posY < GameCanvas.screenHeight && this.posY >= -this.frameHeight)) {
            if (GameCanvas.frameCount % 2 == 0) {
                this.frame++;
            }

            if (this.frame >= 4) {
                this.frame = 0;
            }

            this.posX += this.speedX;
            this.posY += this.speedY;

            // speedX swings between -3 and 3. Rising from 1 it goes 2, 3, then falls 2, 1, 0 down
            // to -3 and rises again, so x weaves while y only grows.
            if (this.movingUp) {
                this.speedX++;
            } else {
                this.speedX--;
            }

            if (this.speedX >= 3) {
                this.movingUp = false;
            }

            if (this.speedX <= -3) {
                this.movingUp = true;
            }

            // Past the bottom, respawn between one and half a screen height above the top, with x
            // chosen so the 13-pixel width fits.
            if (this.posY >= GameCanvas.screenHeight) {
                this.posY = GameUtils.randomRange(-GameCanvas.screenHeight, -GameCanvas.screenHeight / 2);
                this.posX = GameUtils.randomRange(0, GameCanvas.screenWidth - this.frameWidth);
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        swooping = false;
        swoopPeriod = 0;
        restPeriod = 0;
    }

    static {
        Static.regClass(12);

        cinitclone();
    }
}
