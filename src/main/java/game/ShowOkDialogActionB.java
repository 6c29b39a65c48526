/*
 * Opens the login screen's zoo dialog with an OK item whose ConfirmSaveAction logs in, rather than
 * registering, on the chosen server.
 */
package game;

public final class ShowOkDialogActionB
implements Actionable {
    
    final LoginScreen antiMercuryTest;

    ShowOkDialogActionB(LoginScreen loginScreen) {
        antiMercuryTest = loginScreen;
    }

    public final void execute() {
        ActionLabel okItem = new ActionLabel("OK", new ConfirmSaveAction(this));
        antiMercuryTest.showZooDialog(okItem);
    }
}
