/*
 * Flips the login screen's rememberLogin flag each time it runs, so two runs restore the original
 * value.
 */
package game;

public final class ToggleFlagAction implements Actionable {
   private LoginScreen owner;

   ToggleFlagAction(LoginScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      if(this.owner.rememberLogin) {
         this.owner.rememberLogin = false;
      } else {
         this.owner.rememberLogin = true;
      }

   }
}
