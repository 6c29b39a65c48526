package game;

/**
 * "Đóng": leaves the pet or decoration list and puts the farm's own soft keys back. The right key
 * returns home only while visiting.
 */
public final class MenuBackAction implements Actionable {
    private FarmScreen screen;

    MenuBackAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.selectedPet != null) {
            this.screen.selectedPet.highlighted = false;
            this.screen.selectedPet = null;
        }
        if (this.screen.selectedPlant != null) {
            this.screen.selectedPlant.highlighted = false;
            this.screen.selectedPlant = null;
        }
        this.screen.petListMode = false;
        this.screen.plantListMode = false;
        this.screen.restoreCommands();
    }
}
