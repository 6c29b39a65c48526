/*
 * Confirmation popup at the bottom of the screen: wrapped text in a framed box, a focused Account
 * panel, "Đóng" on the left to close the dialog and "OK" on the right to run the given action. The
 * constructor makes the panel's command the center command. open resets the panel and builds the
 * commands, paint draws the box, text and panel, and key and input handling go to the panel before
 * the base menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class TextPopup extends MenuScreen
{
  private String[] lines;
  public Account panel;
  private Action confirmAction;
  private Action closeAction;
  private int boxHeight;
  
  public TextPopup()
  {
    this.panel = new Account();
    this.panel.focused = true;
    this.centerCommand = this.panel.command;
  }
  
  public final void open(String text, Action action, int w) {
    this.panel.setLabel("");
    this.panel.setIndex(w);
    // Wraps the text to the screen width minus 40 px.
    this.lines = TextUtil.renderer.wrap(text, GameCanvas.screenWidth - 40);
    this.confirmAction = action;
    this.closeAction = new ExitAction(this);
    this.leftCommand = new LabelItem("Đóng", this.closeAction);
    this.rightCommand = new LabelItem("OK", this.confirmAction);
    // Despite its name, this value is used as the box width in paint, and the panel is 40 px
    // narrower than it (80 px).
    this.boxHeight = 120;
    this.panel.width = (this.boxHeight - 40);
    this.panel.height = (BaseScreen.titleHeight + 2);
    this.panel.x = (GameCanvas.halfWidth - this.panel.width / 2);
    this.panel.y = (GameCanvas.screenHeight - 48);
    this.panel.setSpacing(50);
  }

  public final void paint(Graphics g) {
    ChatTabDrawer.drawFramedRect(g, GameCanvas.halfWidth - this.boxHeight / 2, GameCanvas.screenHeight - 87, this.boxHeight, 69, 1, 5348813, 3169657);
    // Centres the text block vertically around a point 85 px above the bottom: screenHeight 320, 4
    // lines of 14 px give 207, so the first line is drawn at 222.
    int baseY = GameCanvas.screenHeight - 35 - 50 - (this.lines.length >> 1) * TextUtil.renderer.lineHeight();
    int i = 0;
    for (baseY = baseY; i < this.lines.length; i++) {
      TextUtil.drawTextAligned(g, this.lines[i], GameCanvas.halfWidth, baseY + 15, 16776960, 3);
      baseY += TextUtil.renderer.lineHeight();
    }
    // The panel's y is reset on every paint, so it stays 48 px above the bottom edge.
    this.panel.y = (GameCanvas.screenHeight - 48);
    this.panel.draw(g);
    super.paint(g);
  }
  
  public final void onKey(int code) {
    this.panel.onKey(code);
    super.onKey(code);
  }
  
  public final void handleInput() {
    this.panel.update();
    super.handleInput();
  }
}
