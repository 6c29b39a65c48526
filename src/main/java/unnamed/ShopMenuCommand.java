/*
 * Builds and shows the ranking menu: the tab-1 and tab-0 lists, the player's own position, two
 * farm-screen commands and a close item.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class ShopMenuCommand implements Action {
    final PetFarmScreen screen;

    ShopMenuCommand(PetFarmScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        Vector menu = new Vector();
        // Child commands keep this so they can read and set the farm screen's selectedTab through
        // the screen field.
        menu.addElement(new LabelItem("Đại gia gold", new GoldShopCommand(this)));
        menu.addElement(new LabelItem("Cao thủ", new VipCommand(this))); // Cao thủ
        menu.addElement(new LabelItem("Vị trí của tôi", new LocationCommand(this))); // Vị trí của tôi
        menu.addElement(PetFarmScreen.getAddFriendCommand(screen));
        menu.addElement(PetFarmScreen.getVisitCommand(screen));
        menu.addElement(new LabelItem("Đóng", new CloseShopCommand(this))); // Đóng
        GameCanvas.pauseMenu.show(menu, 0);
    }
}
