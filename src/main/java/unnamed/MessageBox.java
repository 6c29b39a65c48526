/*
 * Modal message panel drawn over the scene that was current when open ran. open stores the text,
 * the optional extra entry and the right and center commands, computes a centred panel and enters.
 * draw repaints the background scene before the bubble and the extra entry, and update forwards to
 * the background. close clears the commands and re-enters the background.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MessageBox extends BaseScreen
{
	  private String text;
	  private ListEntry extra;
	  private static MessageBox instance;
	  private BaseScreen background;
	  
	  public static MessageBox getInstance()
	  {
	    if (instance == null) {
	      instance = new MessageBox();
	    }
			
			return instance;
	  }
	  
	  public final void open(String label, int width, int height, ListEntry extra, LabelItem leftButton, LabelItem centerButton, LabelItem rightButton) {
	    this.text = label;
	    this.leftCommand = null;
	    this.rightCommand = rightButton;
	    this.centerCommand = centerButton;
	    this.extra = extra;
	    // The panel is 160 wide and the given height tall, centred: on a 240x320 screen, height
	    // 100 gives panelX 40 and panelY 110.
	    this.panelWidth = 160;
	    this.panelHeight = height;
	    this.panelX = ((GameCanvas.screenWidth - this.panelWidth) / 2);
	    this.panelY = ((GameCanvas.screenHeight - this.panelHeight) / 2);
	    // The background is captured here because draw, update and close depend on it.
	    this.background = GameCanvas.currentScene;
	    super.enter();
	  }
	  
	  public final void draw(Graphics g)
	  {
	    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	    this.background.draw(g);
	    g.translate(-g.getTranslateX(), -g.getTranslateY());
	    ChatTabDrawer.drawBubble(g, this.text, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 10216959, 3968448);
	    if (this.extra != null) {
	      // The extra entry is drawn 5 px in from the left edge of the panel and 40 px below its
	      // top, below the title text.
	      this.extra.drawOverlay(g, this.panelX + 5, this.panelY + 40);
	    }
	    super.draw(g);
	  }
	  
	  public final void close() {
	    this.centerCommand = null;
	    this.rightCommand = null;
	    this.leftCommand = null;
	    // Re-entering the background hands control back to the screen that opened the box.
	    this.background.enter();
	  }
	  
	  public final void update() {
	    this.background.update();
	  }

	  public static void cinitclone()
	  {
	    instance = null;
	  }

	  static {
		    Static.regClass(14);
		    cinitclone();
	  }
	  
	  public static void clears()
	  {
	    instance = null;
	  }
}
