/*
 * Draws frames from one image whose frames are stacked top to bottom, so frame n starts at row
 * frameHeight * n. drawFrame and drawFrameClipped skip out-of-range indices, while drawNextFrame
 * steps a stored counter that wraps to 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedStrip {
	private int frameWidth;
	public int frameHeight;
	private int frameCount;
	private int currentFrame = 0;
	private Image image;
	private int imageHeight;
	
	public AnimatedStrip() {
	}
	
	public AnimatedStrip(Image img, int frameW, int frameH) {
		image = img;
		frameWidth = frameW;
		frameHeight = frameH;

		imageHeight = img.getHeight();
		
		// Integer division drops a partial frame: a 100-pixel-tall image with 16-pixel frames
		// gives 6 frames.
		frameCount = imageHeight / frameH;
		currentFrame = 0;
	}
	
	public final void drawFrame(int frame, int posX, int posY, int anchor, Graphics g) {
		if (!(frame < 0) && !(frame >= frameCount)) {
			// The anchor argument fills drawRegion's transform slot; the frame's top-left corner
			// is placed at posX, posY.
			g.drawRegion(image, 0, frameHeight * frame, 
						frameWidth, frameHeight, 
						anchor, 
						posX, posY, 
						Graphics.LEFT | Graphics.TOP);
		}
	}
	
	public final void drawFrameClipped(int frame, int posX, int posY, int w, int h, Graphics g) {
		if (!(frame < 0) && !(frame >= frameCount)) {
			// Centres the frame on posX, posY, with no transform.
			g.drawRegion(image, 0, frameHeight * frame, 
						frameWidth, frameHeight, 
						0, 
						posX, posY, 
						Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	
	public final void drawNextFrame(int posX, int posY, int anchor, Graphics g) {
		// The counter advances before drawing, so the first call after construction shows frame 1
		// when there are two or more frames.
		currentFrame += 1;
		if (currentFrame >= frameCount) currentFrame = 0;
		g.drawRegion(image, 
					0, frameHeight * currentFrame, 
					frameWidth, frameHeight, 
					anchor, 
					posX, posY, 
					Graphics.LEFT | Graphics.TOP);
	}

}
