package game;

import game.ui.main.GameCanvas;

/**
 * "Bán hàng loạt": asks the price of selling every grown pet at once. The server answers with a
 * confirmation (Option1Action / Option2Action), then with the money, which FarmScreen.addGold
 * applies.
 */
public final class BulkSellAction implements Actionable {

    BulkSellAction(FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendFlag(0);
    }
}
