/*
 * Abstract base for placed visual effects, whose subclasses supply per-tick update and draw;
 * placeAt puts an actor into the shared GameCanvas.effects list.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public abstract class Actor {

	protected Vector entries = new Vector();

	public ScreenPoint position = new ScreenPoint();

	protected int ticks;

	/**
	 * Vector allows duplicates, so calling this twice on one actor lists it twice in
	 * GameCanvas.effects.
	 */
	public void placeAt(int x, int y) {
		position.x = x;
		position.y = y;
		ticks = 0;
		GameCanvas.effects.addElement(this);
	}

	public abstract void update();

	public abstract void draw(Graphics g);
}
