package game;

public final class ClearBreedingAction implements Actionable {

    private FarmScreen screen;

    ClearBreedingAction(FarmScreen screen) {
        this.screen = screen;
    }

    /**
     * Leaves breeding mode: the right command is removed and the left one goes back to the back
     * button.
     */
    public final void execute() {
        this.screen.isBreeding = false;
        this.screen.rightCommand = null;
        this.screen.leftCommand = FarmScreen.getBackButton(this.screen);
    }
}
