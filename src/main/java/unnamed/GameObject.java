/*
 * Abstract base for on-screen effects: spawn places an object and appends it to
 * GameCanvas.effects, while subclasses supply per-frame update and render.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public abstract class GameObject {
    protected Vector items;
    public VisibleRange state;
    protected int elapsed;

    public GameObject() {
        this.items = new Vector();
        this.state = new VisibleRange();
    }

    public void spawn(final int posX, final int posY) {
        this.state.posX = posX;
        this.state.posY = posY;
        this.elapsed = 0;
        // Each call appends again, so repeated spawns add duplicates.
        GameCanvas.effects.addElement(this);
    }

    public abstract void update();

    public abstract void render(final Graphics p0);
}
