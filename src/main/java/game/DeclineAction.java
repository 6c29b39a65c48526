package game;

/**
 * "Không" on the prize wheel: hides the wheel and puts the farm's own soft keys back.
 */
public final class DeclineAction implements Actionable {
    private FarmScreen screen;

    DeclineAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.wheelVisible = false;
        this.screen.isWheelActive = false;
        this.screen.restoreCommands();
    }
}
