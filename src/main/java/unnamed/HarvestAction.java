/*
 * Harvest key of the factory screen: sends the harvest command only while at least one unit is
 * ready; otherwise it shows the out-of-stock message.
 */
package unnamed;

import main.GameCanvas;

public final class HarvestAction implements Action{

    private FactoryScreen screen;

    HarvestAction(FactoryScreen scr){
    	this.screen=scr;
    }

    public final void perform() {
        if (FactoryScreen.getReadyCount(this.screen) > 0) {
            PacketSender.getInstance().sendCommandK();
        } else {
            GameCanvas.showMessage("Đã hết rau!");
        }
    }
}
