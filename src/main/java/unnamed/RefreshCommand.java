/*
 * Action that asks the owning login screen to show its main menu.
 */
package unnamed;

public final class RefreshCommand implements Action {
    private LoginScreen owner;

    RefreshCommand(LoginScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showMainMenu();
    }
}
