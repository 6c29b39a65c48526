/*
 * Farm popup that passes its time to the superclass and overlays a two-line healed message on the
 * small frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HealedPopup extends FarmAnimal {
    HealedPopup(PetFarmScreen screen, int time) {
        super(time);
    }

    @Override
    public final void drawOverlay(Graphics g, int x, int y) {
        drawSmall(g, x, y);
        TextUtil.drawText(g, "Vật nuôi đã được chữa", x + 3, y + 35, 0x3a001e, 6); // Vật nuôi đã được chữa
        TextUtil.drawText(g, " bệnh thành công", x + 3, y + 50, 0x3a001e, 6); // Bệnh thành công
    }
}
