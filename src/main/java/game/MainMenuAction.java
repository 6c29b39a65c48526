package game;

import game.ui.main.GameCanvas;
import java.util.Vector;

public final class MainMenuAction implements Actionable {
    
    final FarmScreen antiMercuryTest;

    MainMenuAction(FarmScreen appState) {
        antiMercuryTest = appState;
    }

    /**
     * List order is the on-screen order. The first two entries are shared Screen items, and
     * the third comes from the app state.
     */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(Screen.menuItemOne);
        items.addElement(Screen.menuItemTwo);
        items.addElement(antiMercuryTest.backCommand);
        items.addElement(new ActionLabel("Nhật ký", new DiaryAction(this)));
        items.addElement(new ActionLabel("Cá Nhân", new ItemUseNothingAction(this)));
        items.addElement(new ActionLabel("Đổi mật khẩu", new ReturnToMenuAction(this)));
        items.addElement(new ActionLabel("Bảng Xếp Hạng", new ShopOpenAction(this)));
        items.addElement(new ActionLabel("Diễn đàn", new ForumAction(this)));
        items.addElement(new ActionLabel("Thoát", new LogoutNoticeAction(this)));
        GameCanvas.overlay.showList(items, 0);
    }
}
