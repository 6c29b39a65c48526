/*
 * Puts an OK item on the login screen menu whose action connects to the selected server and logs
 * in.
 */
package unnamed;

public final class LogoutConfirmCommand implements Action {
    final LoginScreen owner;

    LogoutConfirmCommand(LoginScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LabelItem ok = new LabelItem("OK", new LogoutCommand(this));
        owner.showMenu(ok);
    }
}
