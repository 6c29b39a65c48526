/*
 * Opens the login screen's zoo dialog with an OK item whose ConfirmLoadAction registers on the
 * chosen server.
 */
package game;

public final class ShowOkDialogAction implements Actionable {
   final LoginScreen antiMercuryTest;

   ShowOkDialogAction(LoginScreen loginScreen) {
      this.antiMercuryTest = loginScreen;
   }

   public final void execute() {
      ActionLabel okItem = new ActionLabel("OK", new ConfirmLoadAction(this));
      this.antiMercuryTest.showZooDialog(okItem);
   }
}
