/*
 * Switches LoginScreen into register mode, clearing forgot mode, focusing the account field and
 * replaying the field slide-in.
 */
package game;

public final class RegisterModeAction implements Actionable {
    private LoginScreen screen;

    RegisterModeAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.registerMode = true;
        this.screen.forgotMode = false;
        this.screen.confirmField.focused = false;
        this.screen.passwordField.focused = false;
        this.screen.accountField.focused = true;
        this.screen.rightCommand = this.screen.accountField.command;
        // Swaps the y values when the account sits below the password, so the account is back on
        // top after forgot mode moved it down.
        if (this.screen.accountField.y > this.screen.passwordField.y) {
            int y = this.screen.passwordField.y;
            this.screen.passwordField.y = this.screen.accountField.y;
            this.screen.accountField.y = y;
        }
        this.screen.layoutFields();
    }
}
