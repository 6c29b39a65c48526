package game;

import game.ui.main.GameCanvas;
import java.util.Vector;

public final class MainMenuAction implements Actionable {
    
    final AppState antiMercuryTest;

    MainMenuAction(AppState appState) {
        antiMercuryTest = appState;
    }

    /**
     * List order is the on-screen order. The first two entries are shared BaseScreen2 items, and
     * the third comes from the app state.
     */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(BaseScreen2.menuItemOne);
        items.addElement(BaseScreen2.menuItemTwo);
        items.addElement(antiMercuryTest.headerItem);
        items.addElement(new MenuItem("Nhật ký", new DiaryAction(this)));
        items.addElement(new MenuItem("Cá Nhân", new ItemUseNothingAction(this)));
        items.addElement(new MenuItem("Đổi mật khẩu", new ReturnToMenuAction(this)));
        items.addElement(new MenuItem("Bảng Xếp Hạng", new ShopOpenAction(this)));
        items.addElement(new MenuItem("Diễn đàn", new ForumAction(this)));
        items.addElement(new MenuItem("Thoát", new ExitAction(this)));
        GameCanvas.overlay.showList(items, 0);
    }
}
