/*
 * Menu update check. With a non-empty server list, it connects to the first entry, using the title
 * as host and the index as port, and sends providerId. A null or empty list instead shows a
 * confirm dialog that leads to OpenUpdatePageAction.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class UpdateCheckAction implements Actionable {
    final LoginScreen screen;

    UpdateCheckAction(LoginScreen screen){
        this.screen = screen;
    }

    public final void execute() {
        if(GameData.getInstance().servers != null && GameData.getInstance().servers.size() > 0) {
            NameLabel label = (NameLabel)GameData.getInstance().servers.elementAt(0);
            SocketClient.getInstance().connect(label.title, ((Drawable)label).index);
            PacketSender2.getInstance().sendShortO(NuoiThuMidlet.providerId);
        } else {
            GameCanvas.showConfirm("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", new OpenUpdatePageAction(this));
        }
    }
}
