/*
 * Short-lived particle drawn from a sprite strip or a shared image chosen by kind. init or
 * initWithExtra resets motion and frame counters and picks the graphic. update then moves it,
 * advances its frame and removes it from GameCanvas.effects once its lifetime or a screen edge is
 * passed, and render draws the current frame. Kinds 1, 2, 4 and 5 neither move nor draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class PetEffect extends GameObject {
	private AnimatedStrip sprite;

	private Image image;

	private int speedX;

	private int speedY;

	private int frame;

	private int frameTicks;

	private byte kind;

	/**
	 * Per-tick step for kind 8, frame delay for kinds 7 and 8, and lifetime in ticks for kinds 9
	 * to 12; init sets it to 0.
	 */
	private byte extraSpeed;

	/**
	 * Starts the effect at x, y with no extra speed, so kinds 7 and 8 advance a frame on every
	 * tick.
	 */
	public final void init(int x, int y, int speedX, int speedY, byte kind) {
		super.spawn(x, y);
		this.speedX = speedX;
		this.speedY = speedY;
		this.kind = kind;
		this.frame = 0;
		this.frameTicks = 0;
		this.extraSpeed = 0;
		switch (kind) {
			case 0:
				this.sprite = new AnimatedStrip(ImageBank.Resources.largeSprite, 30, 30);
				break;
			case 3:
				this.sprite = new AnimatedStrip(ImageBank.Resources.smallSprite, 10, 10);
				break;
			case 6:
				this.sprite = new AnimatedStrip(ImageBank.Resources.mediumSprite, 15, 13);
				break;
			case 7:
			case 8:
				this.image = ImageBank.Resources.effectImage;
				break;
			case 9:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[0], 7, 7);
				break;
			case 10:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[1], 7, 7);
				break;
			case 11:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[2], 7, 7);
				break;
			case 12:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[3], 7, 7);
				break;
			case 13:
				this.sprite = new AnimatedStrip(ImageBank.Resources.wideSprite, 24, 10);
				break;
		}
	}

	/**
	 * Same as init but keeps extraSpeed, which kinds 7 to 12 read as their delay, step or
	 * lifetime.
	 */
	public final void initWithExtra(int x, int y, int speedX, int speedY, byte extraSpeed,
			byte kind) {
		super.spawn(x, y);
		this.speedX = speedX;
		this.speedY = speedY;
		this.kind = kind;
		this.extraSpeed = extraSpeed;
		this.frame = 0;
		this.frameTicks = 0;
		switch (kind) {
			case 0:
				this.sprite = new AnimatedStrip(ImageBank.Resources.largeSprite, 30, 30);
				break;
			case 3:
				this.sprite = new AnimatedStrip(ImageBank.Resources.smallSprite, 10, 10);
				break;
			case 6:
				this.sprite = new AnimatedStrip(ImageBank.Resources.mediumSprite, 15, 13);
				break;
			case 7:
			case 8:
				this.image = ImageBank.Resources.effectImage;
				break;
			case 9:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[0], 7, 7);
				break;
			case 10:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[1], 7, 7);
				break;
			case 11:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[2], 7, 7);
				break;
			case 12:
				this.sprite = new AnimatedStrip(ImageBank.Resources.dotSprites[3], 7, 7);
				break;
			case 13:
				this.sprite = new AnimatedStrip(ImageBank.Resources.wideSprite, 24, 10);
				break;
		}
	}

	public final void update() {
		switch (kind) {
			case 0:
				// Kind 0 rises by speedY as speedY grows by 1 each tick, holds at frame 4, and is
				// dropped after 5 ticks or above the top edge.
				if (elapsed > 5 || state.y < 0) {
					GameCanvas.effects.removeElement(this);
					return;
				}
				advanceFrame(1);
				if (frame > 4) {
					frame = 4;
				}
				state.x = state.x + speedX;
				state.y = state.y - speedY;
				speedY = speedY + 1;
				break;

			case 3:
				if (kind == 3) {
					advanceFrame(1);
					// Frames run 4, 4, 8, 4, 8: advanceFrame adds 1 every second tick, and 5 plus
					// 4 gives 9, which wraps to 4.
					frame = frame + 4;
					if (frame > 8) {
						frame = 4;
					}
				}
				// Kind 3 falls under gravity and is dropped after 20 ticks or once below the
				// screen.
				if (elapsed > 20 || state.y > GameCanvas.screenHeight) {
					GameCanvas.effects.removeElement(this);
					return;
				}
				state.x = state.x + speedX;
				state.y = state.y + speedY;
				speedY = speedY + 1;
				break;

			case 6:
				advanceFrame(2);
				// Frames alternate only between 0 and 1 while the particle is still rising; speedY
				// stops growing at 2.
				if (speedY <= 0 || frame > 1) {
					frame = 0;
				}

				if (elapsed > 8) {
					GameCanvas.effects.removeElement(this);
					return;
				}
				state.x = state.x + speedX;
				state.y = state.y - speedY;
				if (speedY < 2) {
					speedY = speedY + 1;
				}
				// Flipping speedX every tick makes x jitter between two positions, e.g. speedX 3
				// gives +3, -3, +3.
				speedX = -speedX;
				break;

			case 8:
				// Only the signs of speedX and speedY matter here: each axis moves extraSpeed
				// pixels, e.g. speedX -5 with extraSpeed 2 moves x by -2.
				if (speedX > 0) {
					state.x = state.x + extraSpeed;
				} else if (speedX < 0) {
					state.x = state.x - extraSpeed;
				}
				if (speedY > 0) {
					state.y = state.y + extraSpeed;
				} else if (speedY < 0) {
					state.y = state.y - extraSpeed;
				}
				// From frame 2 on, the particle also drifts 2 px up each tick.
				if (frame > 1) {
					state.y = state.y - 2;
				}
				// falls through to animate like kind 7

			case 7:
				// Kind 7 only animates in place; both 7 and 8 last 100 ticks, and frames past the
				// drawn range render nothing.
				advanceFrame(extraSpeed);
				if (elapsed > 100) {
					GameCanvas.effects.removeElement(this);
					return;
				}
				break;

			case 9:
			case 10:
			case 11:
			case 12:
				advanceFrame(4);
				// Kinds 9 to 12 fall under gravity with a lifetime of extraSpeed ticks.
				if (elapsed > extraSpeed || state.y > GameCanvas.screenHeight) {
					GameCanvas.effects.removeElement(this);
					return;
				}
				state.x = state.x + speedX;
				state.y = state.y + speedY;
				speedY = speedY + 1;
				break;

			case 13:
				advanceFrame(2);
				if (speedY <= 0 || frame > 1) {
					frame = 0;
				}
				// Kind 13 moves like kind 6 but lasts 20 ticks instead of 8.
				if (elapsed > 20) {
					GameCanvas.effects.removeElement(this);
					return;
				}
				state.x = state.x + speedX;
				state.y = state.y - speedY;
				if (speedY < 2) {
					speedY = speedY + 1;
				}
				speedX = -speedX;
				break;
		}
		elapsed = elapsed + 1;
	}

	/**
	 * The frame advances once every ticks + 1 calls, e.g. ticks 1 gives a new frame every second
	 * update.
	 */
	private void advanceFrame(int ticks) {
		frameTicks = frameTicks + 1;
		if (frameTicks > ticks) {
			frame = frame + 1;
			frameTicks = 0;
		}
	}

	public final void render(Graphics graphics) {
		switch (kind) {
			case 0:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 3:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 6:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 7:
				// Kind 7 draws three regions of the shared image centred on the position, since
				// anchor 3 is HCENTER | VCENTER.
				switch (frame) {
					case 0:
						graphics.drawRegion(image, 0, 56, 16, 16, 0, state.x, state.y, 3);
						return;

					case 1:
						graphics.drawRegion(image, 0, 72, 33, 32, 0, state.x, state.y, 3);
						return;

					case 2:
						graphics.drawRegion(image, 0, 104, 16, 16, 0, state.x, state.y, 3);
						return;
				}
				break;

			case 8:
				switch (frame) {
					case 0:
						graphics.drawRegion(image, 0, 48, 8, 8, 0, state.x, state.y, 3);
						break;

					case 1:
						graphics.drawRegion(image, 0, 37, 10, 11, 0, state.x, state.y, 3);
						return;

					case 2:
						graphics.drawRegion(image, 0, 21, 16, 16, 0, state.x, state.y, 3);
						return;

					case 3:
						graphics.drawRegion(image, 0, 0, 22, 21, 0, state.x, state.y, 3);
						return;
				}
				break;

			case 9:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 10:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 11:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 12:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 13:
				sprite.drawFrameClipped(frame, state.x, state.y, 0, 3, graphics);
				break;

			case 1:
			case 2:
			case 4:
			case 5:
			default:
				break;
		}
	}
}
