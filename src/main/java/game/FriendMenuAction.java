/*
 * Builds the friend menu as an overlay list. Delete and view-info entries appear only when the
 * server cache holds at least one friend. Search and close are always present.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

public final class FriendMenuAction implements Actionable {

    FriendMenuAction(final FarmScreen screen) {
    }

    public final void execute() {
        final Vector vector = new Vector();
        if (GameData.getInstance().serverCache.size() > 0) {
            vector.addElement(new ActionLabel("Xóa", new DeleteFriendAction(this)));
            vector.addElement(new ActionLabel("Xem thông tin", new ViewInfoAction(this)));
        }
        vector.addElement(new ActionLabel("Tìm kiếm", new SearchAction(this)));
        vector.addElement(new ActionLabel("Đóng", new CloseMenuAction(this)));
        GameCanvas.overlay.showList(vector, 0);
    }
}
