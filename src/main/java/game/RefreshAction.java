/*
 * Action that re-shows the login screen's menu through its stored owner.
 */
package game;

public final class RefreshAction implements Actionable {
   private LoginScreen owner;

   RefreshAction(LoginScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.showMenu();
   }
}
