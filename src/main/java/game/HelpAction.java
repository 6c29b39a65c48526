package game;

import game.ui.main.GameCanvas;

/**
 * "Hướng dẫn" in the prize wheel's price menu: asks for the guide of game 2 (Quay số).
 */
public final class HelpAction implements Actionable {

    HelpAction(FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendSelection(2);
    }
}
