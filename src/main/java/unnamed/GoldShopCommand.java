/*
 * Opens the tab-1 ranking: shows the cached pendingSales list if present, otherwise closes the
 * list, shows a wait dialog and requests it from the server.
 */
package unnamed;

import main.GameCanvas;

public final class GoldShopCommand implements Action {
    private ShopMenuCommand parent;

    GoldShopCommand(ShopMenuCommand parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Running again while tab 1 is already selected does nothing.
        if (parent.screen.selectedTab != 1) {
            if (GameDataCache.getInstance().pendingSales == null) {
                ListScreen.getInstance().close();
                GameCanvas.showWaitDialog("Thế Giới Game Mobile \n www.gameportal.example ");
                // The tab is set before sending because its value is what goes into the request.
                parent.screen.selectedTab = 1;
                PacketSender.getInstance().sendShortC(parent.screen.selectedTab);
            } else {
                parent.screen.showRankList(GameDataCache.getInstance().pendingSales);
            }
        }
    }
}
