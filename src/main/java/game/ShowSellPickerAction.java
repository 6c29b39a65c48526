/*
 * Opens the screen's sell picker with the fixed argument 5.
 */
package game;

public final class ShowSellPickerAction implements Actionable {

    private FarmScreen screen;

    ShowSellPickerAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.showSellPicker(5);
    }
}
