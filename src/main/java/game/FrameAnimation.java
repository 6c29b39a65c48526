/*
 * Draws single frames from a vertical strip image, where frame i covers rows i*frameHeight to
 * (i+1)*frameHeight-1 starting at x 0. drawNextFrame steps a private counter that wraps back to
 * frame 0.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Frames are stacked vertically in a single image strip.
public final class FrameAnimation
{
  private Image image;
  private int imageHeight;
  private int frameCount;
  private int frameWidth;
  public int frameHeight;
  private int currentFrame = 0;

  public FrameAnimation()
  {
  }

  public FrameAnimation(Image paramImage, int paramInt1, int paramInt2)
  {
    image = paramImage;
    frameWidth = paramInt1;
    frameHeight = paramInt2;
    imageHeight = paramImage.getHeight();
    // Integer division drops any partial frame at the bottom, so a 100-pixel strip with 21-pixel
    // frames gives 4 frames; a frameHeight of 0 throws ArithmeticException.
    frameCount = (imageHeight / frameHeight);
    currentFrame = 0;
  }

  public final void drawFrame(int frameIndex, int x, int y, int transform, Graphics g)
  {
    if ((frameIndex >= 0) && (frameIndex < frameCount))
    {
      int sourceY = frameIndex * frameHeight;
      // Anchor 20 is TOP|LEFT, so (x, y) is the frame's top-left corner; drawFrameAt's anchor 3 is
      // HCENTER|VCENTER, which centres the frame on (x, y).
      g.drawRegion(image, 0, sourceY, frameWidth, frameHeight, transform, x, y, 20);
    }
  }

  public final void drawFrameAt(int frameIndex, int x, int y, int unused1, int unused2, Graphics g)
  {
    if ((frameIndex >= 0) && (frameIndex < frameCount))
    {
      int sourceY = frameIndex * frameHeight;
      g.drawRegion(image, 0, sourceY, frameWidth, frameHeight, 0, x, y, 3);
    }
  }

  public final void drawNextFrame(int x, int y, int transform, Graphics g)
  {
    currentFrame += 1;
    if (currentFrame >= frameCount)
      currentFrame = 0;
    int sourceY = currentFrame * frameHeight;
    g.drawRegion(image, 0, sourceY, frameWidth, frameHeight, transform, x, y, 20);
  }
}
