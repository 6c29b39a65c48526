/*
 * Ends quantity editing on the shared ItemGridPanel without closing it. It marks the input field
 * finished, clears the editing flag and puts back the close and store soft keys.
 */
package game;

public final class ConfirmCloseAction
        implements Actionable {

	private ItemGridPanel layout;

    ConfirmCloseAction(ItemGridPanel panel) {
        this.layout = panel;
    }

    @Override
    public final void execute() {
        this.layout.quantityField.finished = true;
        ItemGridPanel.clearEditing(this.layout, false);
        this.layout.rightCommand = this.layout.closeButton;
        this.layout.leftCommand = FarmScreen.getInstance().storeButton;
    }
}
