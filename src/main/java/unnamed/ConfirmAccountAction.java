/*
 * Handles OK in the server list opened for a password reset: the selected entry's tag and id
 * become the login host and port, the list closes, the connection is marked not connected, and the
 * reset check starts.
 */
package unnamed;

import main.NuoiThuMidlet;

public final class ConfirmAccountAction implements Action {
   private ForgotPasswordAction owner;

   ConfirmAccountAction(ForgotPasswordAction owner) {
      this.owner = owner;
   }

   public final void run() {
      TagItem item = (TagItem)ListScreen.getInstance().selectedItem();
      ListEntry entry = item;
      NuoiThuMidlet.serverHost = item.tag;
      NuoiThuMidlet.serverPort = entry.id;
      ListScreen.getInstance().close();
      GameConnection.getInstance().connected = false;
      LoginScreen.requestPasswordReset(this.owner.owner);
   }

}
