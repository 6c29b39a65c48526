/*
 * Puts an OK item on the login screen menu whose action connects to the selected server and
 * registers.
 */
package unnamed;

public final class ExitConfirmCommand implements Action {
    final LoginScreen owner;

    ExitConfirmCommand(LoginScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LabelItem ok = new LabelItem("OK", new ExitCommand(this));
        owner.showMenu(ok);
    }
}
