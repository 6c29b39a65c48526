package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class ClearBreedingAction implements Actionable {

    private FarmScreen screen;

    ClearBreedingAction(FarmScreen screen) {
        this.screen = screen;
    }

    /**
     * "Thoát" in garden mode: leaves it, the right command goes back to the home key while
     * visiting (none at home) and the centre one to the select button. A decoration that was being
     * moved goes back to the cell it is drawn on (quantity2 and bonus hold its pixel position); one
     * taken from the store stays in the store.
     */
    public final void execute() {
        TimedItemTile plant = this.screen.selectedPlant;
        if (plant != null) {
            if (this.screen.plants.contains(plant)) {
                plant.col = (short) (plant.quantity2 / 24);
                plant.row = (short) ((GameCanvas.screenHeight - GameCanvas.barHeight - plant.bonus) / 24);
            }
            plant.highlighted = false;
        }
        this.screen.selectedPlant = null;
        this.screen.gardenMode = false;
        this.screen.rightCommand = null;
        if (this.screen.ownerId != NuoiThuMidlet.appData.index) {
            this.screen.rightCommand = FarmScreen.getHomeButton(this.screen);
        }
        this.screen.centerCommand = FarmScreen.getBackButton(this.screen);
    }
}
