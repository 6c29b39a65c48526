package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/**
 * Single table list. Each row is 40 pixels tall, and setTables, the scroll bar and draw all use
 * that same 40.
 */
public final class NetClient extends BaseScreen
{
    private static NetClient instance;
    private Vector tables = null;
    public static String title;
    public static byte tableStatus;
    public static byte gameType;
    public static LabelItem autoFindItem;

    public static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    public NetClient() {
        this.leftCommand = new LabelItem("Menu", new TableOptionsAction(this));
        this.centerCommand = new LabelItem("Chọn", new PlayTableAction(this));
        this.rightCommand = new LabelItem("Thoát", new BackAction(this));
    }

    public final void clearTables() {
        MathUtil.clearVector(this.tables);
    }

    /**
     * The old vector is cleared before it is replaced, and the new one must be non-null because
     * size() is read. Example: 5 tables give a content height of 200.
     */
    public final void setTables(final Vector tables) {
        MathUtil.clearVector(this.tables);
        this.tables = tables;
        ScrollBarIndicator.getInstance().setRange(GameCanvas.screenHeight - 50, this.tables.size() * 40, PagedScroller.scrollY);
        GameCanvas.scroller.init(20, BaseScreen.titleHeight + 50, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40, this.tables.size() * 40, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - BaseScreen.titleHeight * 3 - 40, this.tables.size());
    }

    @Override
    public final void enter() {
        super.enter();
        // gameType 9 selects the other auto-find label. The shared autoFindItem is relabelled on
        // every entry.
        if (NetClient.gameType == 9) {
            NetClient.autoFindItem.label = "Tự tìm bàn chat";
        }
        else {
            NetClient.autoFindItem.label = "Tự tìm bàn chơi";
        }
        // The selection returns to the first row on every entry.
        this.selectedIndex = 0;
        GameCanvas.closeDialog();
        System.gc();
    }

    /**
     * Shows the wait dialog, sends code 0, then empties the current list until a new one is set.
     */
    public final void reload() {
        GameCanvas.showWaitDialog("Xin chờ");
        PacketSender.getInstance().sendCode(0);
        MathUtil.clearVector(this.tables);
    }

    @Override
    public final void update() {
        ScrollBarIndicator.getInstance().updatePosition(PagedScroller.scrollY, PagedScroller.targetScrollY);
    }

    @Override
    public final void draw(final Graphics graphics) {
        // Until a list has been set, nothing is drawn, not even the soft keys.
        if (this.tables == null) {
            return;
        }
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(3968448);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ChatTabDrawer.fillRoundedBox(graphics, 10, 10, 126, 30, 10, 5334430);
        TextUtil.drawText(graphics, NetClient.title, 73, 25, 16777215, 3);
        final int n = GameCanvas.screenWidth - 40;
        ChatTabDrawer.drawFramedRect(graphics, n, 10, 32, 32, 1, 5334430, 2844041);
        NuoiThuMidlet.sessionData.avatar.draw(graphics, n, 10);
        ChatTabDrawer.drawScore(graphics, 50, 45, NuoiThuMidlet.sessionData.money);
        final Graphics graphics2 = graphics;
        final int n2 = 0;
        final int n3 = BaseScreen.titleHeight + 50;
        graphics2.translate(n2, n3);
        graphics2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ScrollBarIndicator.getInstance().draw(graphics2, GameCanvas.screenWidth - 10, 20);
        // visible index range of the list for the current scroll offset
        final Position scrollBounds = GameCanvas.createScrollBounds(PagedScroller.scrollY, 40, this.tables.size(), 1, GameCanvas.screenHeight - 60);
        int n4 = 0;
        // Y of the first visible row. For example, first visible index 3 gives 120.
        n4 += 40 * scrollBounds.posX;
        int n5 = 0;
        // Screens narrower than 150 pixels get a list clip 10 pixels taller.
        if (GameCanvas.screenWidth < 150) {
            n5 = 10;
        }
        graphics2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 70 - BaseScreen.titleHeight + n5);
        graphics2.translate(0, -PagedScroller.scrollY);
        for (int i = scrollBounds.posX; i < scrollBounds.posY; ++i) {
            final ZoneItem zoneItem = (ZoneItem) this.tables.elementAt(i);
            // The flag stays on the item after drawing, so only the selected row keeps highlighted
            // set.
            zoneItem.highlighted = (i == this.selectedIndex);
            zoneItem.drawAt(graphics2, 10, n4, GameCanvas.screenWidth - 20, 32, i == this.selectedIndex);
            n4 += 40;
        }
        // The soft keys are drawn last, over the list. The base draw also resets the translation.
        super.draw(graphics);
    }

    static Vector getTables(final NetClient tableListScreen) {
        return tableListScreen.tables;
    }

    /**
     * Drops the singleton and the static fields. cinitclone() must run again before enter(), which
     * reads autoFindItem.
     */
    public static void clears() {
        NetClient.instance = null;
        NetClient.title = null;
        NetClient.tableStatus = 0;
        NetClient.gameType = 0;
        NetClient.autoFindItem = null;
    }

    static {
        // Builds autoFindItem when the class loads, so enter() and the options menu find it set.
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
        NetClient.autoFindItem = new LabelItem("Tự tìm bàn chơi", new FindTableAction());
    }
}
