/*
 * Action that closes the shared message box singleton when run.
 */
package unnamed;

public final class InfoCloseCommand implements Action {
    InfoCloseCommand(PetFarmScreen screen) {
    }

    @Override
    public final void run() {
        MessageBox.getInstance().close();
    }
}
