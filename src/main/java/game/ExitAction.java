/*
 * Leaves the result screen through backToMain, which sends the app data index; it closes no
 * dialog.
 */
package game;

public final class ExitAction implements Actionable {

    private HarvestResultScreen screen;

    ExitAction(HarvestResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        HarvestResultScreen.backToMain();
    }
}
