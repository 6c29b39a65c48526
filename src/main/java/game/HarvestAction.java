/*
 * Sends a ping while the factory reports filled slots. With no filled slots, it shows a message
 * instead.
 */
package game;

import game.ui.main.GameCanvas;

public final class HarvestAction implements Actionable {

    private FactoryScreen factory;

    HarvestAction(FactoryScreen factory) {
        this.factory = factory;
    }

    @Override
    public void execute() {
        if (FactoryScreen.getFilled(this.factory) > 0) {
            PacketSender2.getInstance().sendPing();
        } else {
            GameCanvas.showMessage("Đã hết rau!");
        }
    }
}
