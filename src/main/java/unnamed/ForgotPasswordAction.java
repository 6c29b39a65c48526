/*
 * Opens the shuffled server list with an OK item that resets the password against the chosen
 * server.
 */
package unnamed;

public final class ForgotPasswordAction implements Action {
   final LoginScreen owner;

   ForgotPasswordAction(LoginScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      LabelItem okItem = new LabelItem("OK", new ConfirmAccountAction(this));
      this.owner.showMenu(okItem);
   }

}
