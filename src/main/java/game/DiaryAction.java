package game;

import game.ui.main.GameCanvas;

/**
 * "Nhật ký": asks for the player's diary, which FarmScreen.showDiary lists.
 */
public final class DiaryAction implements Actionable {

    DiaryAction(MainMenuAction parent) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendClose();
    }
}
