/*
 * Confirm action for the support dialog that exits the app through LoginScreen.
 */
package unnamed;

public final class SupportLinkCommand implements Action {
    private SupportCommand owner;

    SupportLinkCommand(SupportCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginScreen.exitApp();
    }
}
