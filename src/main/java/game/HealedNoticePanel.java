/*
 * FarmAnimal whose small view draws its icon with a two-line notice text below it at fixed
 * offsets; the screen argument is not kept.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class HealedNoticePanel extends FarmAnimal {
   HealedNoticePanel(FarmScreen appState, int id) {
      super(id);
   }

   public final void drawSmall(Graphics g, int x, int y) {
      this.drawIcon(g, x, y);
      TextRenderer.drawText(g, "Vật nuôi đã được chữa", x + 3, y + 35, 3801118, 6);
      TextRenderer.drawText(g, " bệnh thành công", x + 3, y + 50, 3801118, 6);
   }
}
