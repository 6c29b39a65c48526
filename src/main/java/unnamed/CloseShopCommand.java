/*
 * Closes the list screen after resetting the farm screen's selected tab to -1, so the tab checks
 * in the gold and VIP commands pass again.
 */
package unnamed;

public final class CloseShopCommand implements Action {
    CloseShopCommand(ShopMenuCommand parent) {
    }

    @Override
    public final void run() {
        if (PetFarmScreen.getInstance().selectedTab != -1) {
            PetFarmScreen.getInstance().selectedTab = -1;
        }
        ListScreen.getInstance().close();
    }
}
