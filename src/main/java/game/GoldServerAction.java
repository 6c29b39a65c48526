/*
 * Menu action for ranking view 1: unless view 1 is already current, it shows the cached shopList
 * or, when none is cached, closes the list, shows a waiting notice, selects view 1 and sends the
 * request.
 */
package game;

import game.ui.main.GameCanvas;

public final class GoldServerAction
implements Actionable {
    
    private ServerMenuAction parent;

    GoldServerAction(ServerMenuAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        if (parent.owner.selectedIndex != 1) {
            // list not loaded yet: request it from the server, otherwise show the cached one
            if (GameData.getInstance().shopList == null) {
                ItemListScreen.getInstance().close();
                GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
                // Set before sending because the selected index is itself the request argument.
                parent.owner.selectedIndex = 1;
                PacketSender2.getInstance().sendShortJ(parent.owner.selectedIndex);
                return;
            }
            parent.owner.showRanking(GameData.getInstance().shopList);
        }
    }
}
