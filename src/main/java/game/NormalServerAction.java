/*
 * Menu action for ranking view 0: when view 0 isn't current, it shows the cached previewList or,
 * with nothing cached, closes the list, shows a waiting notice, selects view 0 and sends that
 * index.
 */
package game;

import game.ui.main.GameCanvas;

public final class NormalServerAction
implements Actionable {
    
    private ServerMenuAction parent;

    NormalServerAction(ServerMenuAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        if (parent.owner.selectedIndex != 0) {
            if (GameData.getInstance().previewList == null) {
                ItemListScreen.getInstance().close();
                GameCanvas.showWaiting("Xin chờ");
                parent.owner.selectedIndex = 0;
                PacketSender2.getInstance().sendShortJ(parent.owner.selectedIndex);
                return;
            }
            parent.owner.showRanking(GameData.getInstance().previewList);
        }
    }
}
