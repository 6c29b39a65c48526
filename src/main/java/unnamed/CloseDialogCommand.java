/*
 * Action that closes the shared message box singleton when run.
 */
package unnamed;

public final class CloseDialogCommand implements Action {
    CloseDialogCommand(ItemInfoCommand owner) {
    }

    @Override
    public final void run() {
        MessageBox.getInstance().close();
    }
}
