/*
 * A short-lived sprite that removes itself from GameCanvas.effects once its lifetime or screen
 * bound is passed. setup places it and picks an image by type code, update moves and animates it
 * once per call, and draw paints the current frame. Types 1, 2, 4 and 5 get no image and do
 * nothing. Types 7 and 8 draw fixed regions of the shadow image chosen by frame number; the other
 * drawn types go through a FrameAnimation.
 */
package game;

import game.ui.main.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Effect extends Actor {

	private FrameAnimation sprite;
	private Image image;
	/**
	 * Per-tick velocity; update adds or subtracts it according to type, and several types raise
	 * speedY by one each tick.
	 */
	private int speedX, speedY;
	/**
	 * frame is the current animation frame; tick counts calls since the frame last advanced (see
	 * advanceFrame).
	 */
	private int frame, tick;
	/**
	 * param holds the frame delay for types 7 and 8, the drift step for type 8 and the lifetime in
	 * ticks for types 9 to 12.
	 */
	private byte type, param;

	public Effect() {
	}

	/**
	 * Places the effect, stores speed, type and param, restarts the animation from frame 0 and
	 * picks the image for the type.
	 */
	public final void setup(int x, int y, int sx, int sy, byte param, byte type) {
		super.placeAt(x, y);
		speedX = sx;
		speedY = sy;
		this.type = type;
		this.param = param;
		frame = 0;
		tick = 0;
		switch (this.type) {
		case 0:
			sprite = new FrameAnimation(ImageAssets.instance.doorImage, 30, 30);
			break;
		case 3:
			sprite = new FrameAnimation(ImageAssets.instance.bridgeImage, 10, 10);
			break;
		case 6:
			sprite = new FrameAnimation(ImageAssets.instance.iconImage, 15, 13);
			break;
		case 7:
		case 8:
			image = ImageAssets.instance.shadowImage;
			break;
		case 9:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[0], 7, 7);
			break;
		case 10:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[1], 7, 7);
			break;
		case 11:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[2], 7, 7);
			break;
		case 12:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[3], 7, 7);
			break;
		case 13:
			sprite = new FrameAnimation(ImageAssets.instance.defaultImage, 24, 10);
			break;
		}
	}

	/**
	 * Same as the other setup but with param set to 0, so types 7 and 8 advance a frame on every
	 * update and type 8 does not drift.
	 */
	public final void setup(int x, int y, int sx, int sy, byte type) {
		super.placeAt(x, y);
		speedX = sx;
		speedY = sy;
		this.type = type;
		frame = 0;
		tick = 0;
		param = 0;
		switch (this.type) {
		case 0:
			sprite = new FrameAnimation(ImageAssets.instance.doorImage, 30, 30);
			break;
		case 3:
			sprite = new FrameAnimation(ImageAssets.instance.bridgeImage, 10, 10);
			break;
		case 6:
			sprite = new FrameAnimation(ImageAssets.instance.iconImage, 15, 13);
			break;
		case 7:
		case 8:
			image = ImageAssets.instance.shadowImage;
			break;
		case 9:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[0], 7, 7);
			break;
		case 10:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[1], 7, 7);
			break;
		case 11:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[2], 7, 7);
			break;
		case 12:
			sprite = new FrameAnimation(ImageAssets.instance.frameImages[3], 7, 7);
			break;
		case 13:
			sprite = new FrameAnimation(ImageAssets.instance.defaultImage, 24, 10);
			break;
		}
	}

	/**
	 * Most branches return right after removing the effect, so ticks is incremented only for
	 * effects that stay in the list.
	 */
	public final void update() {
		switch (type) {
		case 0:
			// Type 0 lives while ticks is at most 5 and y is not negative; y drops by speedY while
			// speedY grows by one per tick, and the frame stops at 4.
			if (ticks > 5 || position.y < 0) {
				GameCanvas.effects.removeElement(this);
				return;
			} else {
				advanceFrame(1);
				if (frame > 4) {
					frame = 4;
				}
				position.x += speedX;
				position.y -= speedY;
				speedY++;
			}
			break;
		case 1:
		case 2:
		case 4:
		case 5:
			break;
		case 3:
			// Keeps type 3 cycling through frames 4 to 8: the first call lifts frame 0 to 4, and
			// stepping past 8 wraps back to 4.
			if (type == 3) {
				advanceFrame(1);
				if (frame < 4) {
					frame += 4;
				}
				if (frame > 8) {
					frame = 4;
				}
			}
			// Type 3 falls with speedY growing each tick and is removed after 20 ticks or once
			// below the screen.
			if (ticks > 20 || position.y > GameCanvas.screenHeight) {
				GameCanvas.effects.removeElement(this);
				return;
			} else {
				position.x += speedX;
				position.y += speedY;
				speedY++;
			}
			break;
		case 6:
			// Type 6 shows frame 1 only while speedY is positive; speedX flips sign every tick, so
			// with speedX 3 x moves +3, -3, +3, and speedY rises only while below 2.
			advanceFrame(2);
			if (speedY <= 0 || frame > 1) {
				frame = 0;
			}
			if (ticks > 8) {
				GameCanvas.effects.removeElement(this);
				return;
			} else {
				position.x += speedX;
				position.y -= speedY;
				if (speedY < 2) {
					speedY++;
				}
				speedX = -speedX;
			}
			break;
		case 7:
			// Type 7 stays in place and advances a frame every param+1 updates; draw shows nothing
			// past frame 2.
			advanceFrame(param);
			if (ticks > 100) {
				GameCanvas.effects.removeElement(this);
				return;
			}
			break;
		case 8:
			// drifts by param per tick in the direction of the speed signs, then animates like type 7
			if (speedX > 0) {
				position.x += param;
			} else if (speedX < 0) {
				position.x -= param;
			}
			if (speedY > 0) {
				position.y += param;
			} else if (speedY < 0) {
				position.y -= param;
			}
			// From frame 2 on, type 8 also rises 2 pixels per tick.
			if (frame > 1) {
				position.y -= 2;
			}

			advanceFrame(param);
			if (ticks > 100) {
				GameCanvas.effects.removeElement(this);
				return;
			}
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			// Types 9 to 12 advance a frame every 5 updates and fall with growing speedY, removed
			// once ticks passes param or y passes the screen height.
			advanceFrame(4);
			if (ticks > param || position.y > GameCanvas.screenHeight) {
				GameCanvas.effects.removeElement(this);
				return;
			} else {
				position.x += speedX;
				position.y += speedY;
				speedY++;
			}
			break;
		case 13:
			advanceFrame(2);
			if (speedY <= 0 || frame > 1) {
				frame = 0;
			}
			if (ticks > 20) {
				GameCanvas.effects.removeElement(this);
				return;
			} else {
				position.x += speedX;
				position.y -= speedY;
				if (speedY < 2) {
					speedY++;
				}
				speedX = -speedX;
			}
			break;
		default:
			break;
		}
		ticks++;
	}

	/**
	 * Advances frame once every delay+1 calls: with delay 2 the frame moves on the 3rd, 6th and
	 * 9th call. The frame is not bounded here, so callers clamp or wrap it.
	 */
	private final void advanceFrame(int delay) {
		tick++;
		if (tick > delay) {
			frame++;
			tick = 0;
		}
	}

	public final void draw(Graphics g) {
		switch (type) {
		case 0:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 1:
		case 2:
		case 4:
		case 5:
			break;
		case 3:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 6:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 7:
			// Anchor 3 is HCENTER plus VCENTER in MIDP Graphics, so each region is centred on the
			// position.
			switch (frame) {
			case 0: {
				g.drawRegion(image, 0, 56, 16, 16, 0, position.x, position.y, 3);
				break;
			}
			case 1: {
				g.drawRegion(image, 0, 72, 33, 32, 0, position.x, position.y, 3);
				break;
			}
			case 2: {
				g.drawRegion(image, 0, 104, 16, 16, 0, position.x, position.y, 3);
				break;
			}
			default:
				break;
			}
			break;
		case 8:
			// Type 8 uses four regions from the top of the same image, drawn by frames 0 to 3.
			switch (frame) {
			case 0: {
				g.drawRegion(image, 0, 48, 8, 8, 0, position.x, position.y, 3);
				break;
			}
			case 1: {
				g.drawRegion(image, 0, 37, 10, 11, 0, position.x, position.y, 3);
				break;
			}
			case 2: {
				g.drawRegion(image, 0, 21, 16, 16, 0, position.x, position.y, 3);
				break;
			}
			case 3: {
				g.drawRegion(image, 0, 0, 22, 21, 0, position.x, position.y, 3);
				break;
			}
			default:
				break;
			}
			break;
		case 9:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 10:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 11:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 12:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		case 13:
			sprite.drawFrameAt(frame, position.x, position.y, 0, 3, g);
			break;
		default:
			break;
		}
	}
}
