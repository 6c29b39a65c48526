/*
 * Returns to plain login mode: clears both mode flags, focuses the account field, and swaps the y
 * values back if forgot mode left account below password, then restarts the slide-in.
 */
package unnamed;

public final class SelectLoginModeAction implements Action {
   private LoginScreen owner;

   SelectLoginModeAction(LoginScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.registerMode = false;
      this.owner.forgotMode = false;
      this.owner.confirmInput.active = false;
      this.owner.passwordInput.active = false;
      this.owner.accountInput.active = true;
      this.owner.rightCommand = this.owner.accountInput.cursor;
      if(this.owner.accountInput.y > this.owner.passwordInput.y) {
         int swapY = this.owner.passwordInput.y;
         this.owner.passwordInput.y = this.owner.accountInput.y;
         this.owner.accountInput.y = swapY;
      }

      this.owner.layoutFields();
   }
}
