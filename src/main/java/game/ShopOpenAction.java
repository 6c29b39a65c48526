package game;

import game.ui.main.GameCanvas;

/**
 * "Bảng Xếp Hạng": shows the "Cao thủ" ranking (selectedIndex 0), from the cache when it is
 * loaded. Its "Khác" menu switches to the other rankings.
 */
public final class ShopOpenAction implements Actionable {
    private MainMenuAction parent;

    ShopOpenAction(MainMenuAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        FarmScreen screen = this.parent.antiMercuryTest;
        screen.selectedIndex = 0;
        if (GameData.getInstance().previewList == null) {
            GameCanvas.showWaiting("Xin chờ");
            PacketSender2.getInstance().sendShortJ(screen.selectedIndex);
            return;
        }
        screen.showRanking(GameData.getInstance().previewList);
    }
}
