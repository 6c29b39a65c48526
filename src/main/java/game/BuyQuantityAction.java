/*
 * Closes the choice menu and shows a wait screen. It then sends a mixed request with the selected
 * animal's type and index, the local player id and the stored quantity.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class BuyQuantityAction implements Actionable {

    private final int quantity;

    BuyQuantityAction(FarmScreen screen, int quantity) {
        this.quantity = quantity;
    }

    public final void execute() {
        ChoiceMenu.getInstance().close();
        GameCanvas.showWaiting("Xin chờ");
        // The selection is read after close() and cast to FarmAnimal, so the menu must hold
        // animals.
        final FarmAnimal animal = (FarmAnimal) ChoiceMenu.getInstance().getSelected();
        PacketSender2.getInstance().sendMixed(animal.type.index, animal.index, NuoiThuMidlet.appData.index, this.quantity);
    }
}
