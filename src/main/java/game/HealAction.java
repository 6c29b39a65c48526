package game;

import game.ui.main.GameCanvas;

/**
 * "Chữa bệnh": treats the selected pet's illness with the medicine of the same id (ids 1..3), if
 * the player has it. The reply reaches FarmScreen.onPetStat, which shows the healed notice.
 */
public final class HealAction implements Actionable {
    private FarmScreen screen;

    HealAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmAnimal pet = this.screen.selectedPet;
        if (pet == null) {
            return;
        }
        if (pet.status <= 0) {
            GameCanvas.showMessage("Vật nuôi không bị bệnh");
            return;
        }
        if (GameData.getInstance().getQuantity(2, pet.status) <= 0) {
            GameCanvas.showMessage("Bạn không có thuốc chữa bệnh này");
            return;
        }
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendAreaRect(this.screen.ownerId, pet.type.index, pet.index, pet.status);
    }
}
