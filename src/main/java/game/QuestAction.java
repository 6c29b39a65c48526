package game;

import game.ui.main.GameCanvas;

/**
 * "Nhiệm vụ": asks for the current quest, which FarmScreen.showQuest shows.
 */
public final class QuestAction implements Actionable {

    QuestAction(FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendStop();
    }
}
