/*
 * Flips the login screen's rememberChecked flag each time it runs, so two runs restore the
 * original value.
 */
package unnamed;

public final class ToggleFlagCommand implements Action {
    private LoginScreen owner;

    ToggleFlagCommand(LoginScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.rememberChecked) {
            owner.rememberChecked = false;
        } else {
            owner.rememberChecked = true;
        }
    }
}
