/*
 * Builds and shows the pause menu for the farm screen, mixing shared commands with newly built
 * labelled items.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class MainMenuCommand implements Action {
    final PetFarmScreen screen;

    MainMenuCommand(PetFarmScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Order of addition is the order shown: two shared BaseScreen commands, the screen's
        // message command, then six labelled items.
        Vector menu = new Vector();
        menu.addElement(BaseScreen.exchangeCommand);
        menu.addElement(BaseScreen.topUpCommand);
        menu.addElement(screen.messageCommand);
        // Each action gets this command, so it can reach the farm screen through the screen field.
        menu.addElement(new LabelItem("Nhật ký", new OpenDiaryAction(this))); // Nhật ký
        menu.addElement(new LabelItem("Cá Nhân", new ReturnToGameAction(this))); // Cá nhân
        menu.addElement(new LabelItem("Đổi mật khẩu", new RefreshGameAction(this))); // Đổi mật khẩu
        menu.addElement(new LabelItem("Bảng Xếp Hạng", new BreedAction(this))); // Bảng Xếp Hạng
        menu.addElement(new LabelItem("Diễn đàn", new OpenShopAction2(this))); // Diễn đàn
        menu.addElement(new LabelItem("Thoát", new UpdateNoticeAction(this))); // Thoát
        GameCanvas.pauseMenu.show(menu, 0);
    }
}
