package game;

import game.ui.main.GameCanvas;

/**
 * "Thú nuôi": enters the pet list with the first pet selected. Left and right keys then step
 * through the pets, "Chọn" opens the care menu and "Đóng" leaves.
 */
public final class PetsAction implements Actionable {
    private FarmScreen screen;

    PetsAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.pets.size() == 0) {
            GameCanvas.showMessage("Chưa có thú nuôi");
            return;
        }
        this.screen.petListMode = true;
        this.screen.selectedPet = (FarmAnimal) this.screen.pets.elementAt(0);
        this.screen.selectedPet.highlighted = true;
        this.screen.centerCommand = FarmScreen.getChooseButton(this.screen);
        this.screen.rightCommand = FarmScreen.getMenuBackButton(this.screen);
    }
}
