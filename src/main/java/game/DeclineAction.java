package game;

import game.ui.main.NuoiThuMidlet;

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
        this.screen.leftCommand = FarmScreen.getMenuButton(this.screen);
        this.screen.centerCommand = FarmScreen.getBackButton(this.screen);
        if (this.screen.ownerId != NuoiThuMidlet.appData.index) {
            this.screen.rightCommand = FarmScreen.getHomeButton(this.screen);
        } else {
            this.screen.rightCommand = null;
        }
    }
}
