/*
 * Shows a list received as a Vector under a header with the game name, an icon and the currency,
 * plus a scroll thumb from the shared BadgeRenderer. setTables swaps in a new list and sizes both
 * the thumb and the shared scroller. update moves the thumb each frame, and paint draws only the
 * rows inside the visible window. reload shows a waiting dialog, sends request code 0 and clears
 * the current list.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/**
 * Mini-game lobby: the list of zones of the current game. Each row is 40 pixels tall, and
 * setTables, the scroll bar and paint all use that same 40.
 */
public final class NetClient extends Screen
{
    private static NetClient instance;
    /**
     * Stays null until the first setTables, and paint draws nothing while it is null, not even the
     * soft keys.
     */
    private Vector tables = null;
    public static String gameName;
    public static byte gameId;
    public static byte state;
    public static ActionLabel updateItem;

    public static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    public NetClient() {
        this.leftCommand = new ActionLabel("Menu", new TableOptionsAction(this));
        this.centerCommand = new ActionLabel("Chọn", new PlayTableAction(this));
        this.rightCommand = new ActionLabel("Thoát", new LobbyBackAction(this));
    }

    public final void clearTables() {
        GameUtils.clearVector(this.tables);
    }

    public final void setTables(final Vector tables) {
        GameUtils.clearVector(this.tables);
        this.tables = tables;
        // The track is screenHeight - 50 long and the content is 40 per row. For example, 10 rows
        // on a 320-high screen give track 270 and content 400, so the thumb covers 27000 / 400 =
        // 67 percent.
        BadgeRenderer.getInstance().setRange(GameCanvas.screenHeight - 50, this.tables.size() * 40, PagedScroller.scrollY);
        GameCanvas.scroller.setup(20, Screen.titleHeight + 50, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40, this.tables.size() * 40, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - Screen.titleHeight * 3 - 40, this.tables.size());
    }

    @Override
    public final void onShow() {
        super.onShow();
        // state 9 selects the other auto-find label. The shared updateItem is relabelled on
        // every entry.
        if (NetClient.state == 9) {
            NetClient.updateItem.caption = "Tự tìm bàn chat";
        }
        else {
            NetClient.updateItem.caption = "Tự tìm bàn chơi";
        }
        this.selectedIndex = 0;
        GameCanvas.closeDialog();
        // Requests a garbage collection once the dialog is closed.
        System.gc();
    }

    public final void reload() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteCode(0);
        GameUtils.clearVector(this.tables);
    }

    @Override
    public final void update() {
        // Passes the current and target scroll, so the thumb is drawn only while they differ.
        BadgeRenderer.getInstance().updatePosition(PagedScroller.scrollY, PagedScroller.targetY);
    }

    @Override
    public final void paint(final Graphics graphics) {
        if (this.tables == null) {
            return;
        }
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(3968448);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        WidgetPainter.fillRoundRect(graphics, 10, 10, 126, 30, 10, 5334430);
        // 73 is the horizontal centre of the 126-wide box that starts at x 10.
        TextRenderer.drawText(graphics, NetClient.gameName, 73, 25, 16777215, 3);
        final int n = GameCanvas.screenWidth - 40;
        WidgetPainter.drawFramedRect(graphics, n, 10, 32, 32, 1, 5334430, 2844041);
        NuoiThuMidlet.appData.drawIcon(graphics, n, 10);
        WidgetPainter.drawScore(graphics, 50, 45, NuoiThuMidlet.appData.currency);
        final int n2 = 0;
        final int n3 = Screen.titleHeight + 50;
        // From here on, coordinates are relative to the list area that starts titleHeight + 50
        // down.
        graphics.translate(n2, n3);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BadgeRenderer.getInstance().draw(graphics, GameCanvas.screenWidth - 10, 20);
        // visible index range of the list for the current scroll offset
        final ScreenPoint scrollBounds = GameCanvas.computeScrollWindow(PagedScroller.scrollY, 40, this.tables.size(), 1, GameCanvas.screenHeight - 60);
        int n4 = 0;
        // Rows start at 40 times the first visible index, so they keep their list position, and
        // the translate by -scrollY then moves them into view. For example, first index 4 starts
        // at 160, which with scrollY 160 lands at the top.
        n4 += 40 * scrollBounds.x;
        int n5 = 0;
        // Screens narrower than 150 pixels get a list clip 10 pixels taller.
        if (GameCanvas.screenWidth < 150) {
            n5 = 10;
        }
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 70 - Screen.titleHeight + n5);
        graphics.translate(0, -PagedScroller.scrollY);
        // The window's y bound is exclusive, and every element must be a BuildingTile or the cast
        // fails.
        for (int i = scrollBounds.x; i < scrollBounds.y; ++i) {
            final BuildingTile zoneItem = (BuildingTile) this.tables.elementAt(i);
            zoneItem.highlighted = (i == this.selectedIndex);
            zoneItem.drawFull(graphics, 10, n4, GameCanvas.screenWidth - 20, 32, i == this.selectedIndex);
            n4 += 40;
        }
        super.paint(graphics);
    }

    static Vector getTables(final NetClient netClient) {
        return netClient.tables;
    }

    /**
     * Drops the singleton and the static fields. cinitclone() must run again before onShow(), which
     * reads updateItem.
     */
    public static void clears() {
        NetClient.instance = null;
        NetClient.gameName = null;
        NetClient.gameId = 0;
        NetClient.state = 0;
        NetClient.updateItem = null;
    }

    static {
        // Builds updateItem when the class loads, so onShow() and the options menu find it set.
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
        NetClient.updateItem = new ActionLabel("Tự tìm bàn chơi", new FindTableAction());
    }
}
