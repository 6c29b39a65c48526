/*
 * Runs the login menu's update entry: with a non-empty cached server list it connects to element 0
 * and sends the provider id; with no servers it asks whether to open the update page instead.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class CheckUpdateAction implements Action {
   final LoginScreen owner;

   CheckUpdateAction(LoginScreen owner) {
      this.owner = owner;
   }

   public final void perform() {
      this.run();
   }

   public final void run() {
      // Element 0 is taken as it stands, and showMenu shuffles this same Vector in place, so which
      // server is used can change between calls.
      if(GameDataCache.getInstance().serverList != null && GameDataCache.getInstance().serverList.size() > 0) {
         TagItem item;
         GameConnection.getInstance().connect((item = (TagItem)GameDataCache.getInstance().serverList.elementAt(0)).tag, item.id);
         PacketSender.getInstance().sendShortO(NuoiThuMidlet.providerId);
      } else {
         GameCanvas.showConfirm("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", new OpenUpdatePageAction(this));
      }
   }
}
