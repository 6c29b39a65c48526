/*
 * Scatters a few falling sprites below a point. placeAt or startRain seed spawnCount points near
 * the given position, each with a random fall speed. update moves each point down and respawns it
 * at the top once it is more than 50 px below the position; draw paints each point with one of the
 * loaded animations. After lifeTicks updates the effect clears its points and animations and
 * removes itself from GameCanvas.effects.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class RainEffect extends Actor {
    /**
     * Number of update calls after which the effect removes itself.
     */
    private int lifeTicks = 50;
    private int spawnCount = 5;
    private FrameAnimation[] sprites;

    /**
     * Seeds points within 10 px to the right of the first argument and loads four animations that
     * are cycled across the points.
     */
    public final void placeAt(int targetSide, int y) {
        super.placeAt(targetSide, y);
        this.entries.removeAllElements();
        for (int i = 0; i < this.spawnCount; i++) {
            ScreenPoint point = new ScreenPoint(GameUtils.randomInt(10) + targetSide, y);
            // side is used as each point's fall speed per update: 4 minus randomInt(3).
            point.side = 4 - GameUtils.randomInt(3);
            this.entries.addElement(point);
        }

        this.sprites = new FrameAnimation[4];
        for (int i = 0; i < 4; i++) {
            this.sprites[i] = new FrameAnimation(ImageAssets.instance.frameImages[i], 7, 7);
        }
    }

    /**
     * Works like placeAt, but spreads points over 20 px and loads a single animation.
     */
    public final void startRain(int targetSide, int y, int direction, int targetIndex) {
        super.placeAt(targetSide, y);
        this.entries.removeAllElements();
        for (int i = 0; i < this.spawnCount; ++i) {
            ScreenPoint point = new ScreenPoint(GameUtils.randomInt(20) + targetSide, y);
            point.side = 4 - GameUtils.randomInt(3);
            this.entries.addElement(point);
        }

        this.sprites = new FrameAnimation[1];
        this.sprites[0] = new FrameAnimation(ImageAssets.instance.frameImages[3], 7, 7);
    }

    public final void draw(Graphics g) {
        int count = this.entries.size();
        for (int i = 0; i < count; i++) {
            ScreenPoint point = (ScreenPoint) this.entries.elementAt(i);
            // i modulo the animation count spreads the four placeAt animations across the points,
            // or gives every point the one animation from startRain.
            this.sprites[i % this.sprites.length].drawNextFrame(point.x, point.y, 0, g);
        }
    }

    public final void update() {
        int count = this.entries.size();
        for (int i = 0; i < count; i++) {
            ScreenPoint point = (ScreenPoint) this.entries.elementAt(i);
            ScreenPoint p = point;
            p.y += p.side;
            // The replacement goes into the same slot, so the point count stays the same. Respawns
            // always use a 10 px spread, even after startRain.
            if (p.y > this.position.y + 50) {
                this.entries.removeElementAt(i);
                point = new ScreenPoint(GameUtils.randomInt(10) + this.position.x, this.position.y);
                point.side = 4 - GameUtils.randomInt(3);
                this.entries.insertElementAt(point, i);
            }
        }

        this.ticks++;
        if (this.ticks > this.lifeTicks) {
            // Clearing entries first makes draw's loop run zero times if draw is called again
            // after sprites is set to null.
            GameUtils.clearVector(this.entries);

            for (int i = 0, len = this.sprites.length; i < len; i++) {
                this.sprites[i] = null;
            }

            this.sprites = null;
            GameCanvas.effects.removeElement(this);
        }
    }
}
