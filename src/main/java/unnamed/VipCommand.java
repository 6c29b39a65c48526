/*
 * Opens the tab-0 ranking: shows the cached pendingStock list if present, otherwise closes the
 * list, shows a wait dialog and requests tab 0 from the server.
 */
package unnamed;

import main.GameCanvas;

public final class VipCommand implements Action {
    private ShopMenuCommand parent;

    VipCommand(ShopMenuCommand parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Running again while tab 0 is already selected does nothing; CloseShopCommand resets the
        // tab to -1.
        if (parent.screen.selectedTab != 0) {
            if (GameDataCache.getInstance().pendingStock == null) {
                ListScreen.getInstance().close();
                GameCanvas.showWaitDialog("Xin chờ"); // Xin chờ
                parent.screen.selectedTab = 0;
                PacketSender.getInstance().sendShortC(parent.screen.selectedTab);
            } else {
                parent.screen.showRankList(GameDataCache.getInstance().pendingStock);
            }
        }
    }
}
