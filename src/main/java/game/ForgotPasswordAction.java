/*
 * Opens the server list with an OK command whose ForgotConfirmAction keeps this action, so it can
 * reach the login screen.
 */
package game;

public final class ForgotPasswordAction implements Actionable {
    final LoginScreen screen;

    ForgotPasswordAction(LoginScreen screen){
        this.screen = screen;
    }

    public final void execute() {
        ActionLabel ok = new ActionLabel("OK", new ForgotConfirmAction(this));
        screen.showZooDialog(ok);
    }
}
