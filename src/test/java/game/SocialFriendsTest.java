/*
 * Tests the friend features by pressing keys on the client and checking both what the client shows
 * and what GameServer holds, through the server's read accessors. The tests run in name order and
 * chain: c deletes the only friend, d searches from that empty list, and e asks ban again. f logs
 * in as ban to accept, and g makes ban unfriend test and ask again, then declines as test. The
 * static helpers here (field, dialog, waitDialog, waitList, openFriends, mainMenu, logOutAndIn,
 * selected) are imported by the other Social tests.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Friends ("Bạn bè"): list, info, visit, delete, search, ask, and the other side's "Có"/"Không". */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialFriendsTest {
    /**
     * Runs once for the class, so the login state carries through all seven ordered tests.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /**
     * Reads a field by reflection, private ones included. Only fields declared on the object's own
     * runtime class are found, so an inherited field ends in an AssertionError that fails the
     * test; callers need not handle the checked exception.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Joins the open message dialog's lines with single spaces, or gives "" when no MessageDialog
     * is active, so a contains check just stays false.
     */
    static String dialog() {
        return GameCanvas.activeView instanceof MessageDialog ? String.join(" ", (String[]) field(GameCanvas.activeView, "lines")) : "";
    }

    /**
     * Matches any part of the joined text, so a phrase split across dialog lines still matches
     * where the join puts a space.
     */
    static void waitDialog(final String text) throws Exception {
        waitFor("a dialog saying " + text, () -> dialog().contains(text));
    }

    /**
     * A list counts as shown only with no view over it and the given title, so a list that is
     * still covered by a view is not yet taken as ready.
     */
    static void waitList(final String title) throws Exception {
        waitFor("the list " + title, () -> GameCanvas.scene == ItemListScreen.getInstance() && GameCanvas.activeView == null
                && title.equals(field(ItemListScreen.getInstance(), "title")));
    }

    /** Farm "Chọn" toolbar, "Bạn bè" (the next to last entry). */
    static void openFriends() throws Exception {
        press(FIRE);
        press(UP);
        press(UP);
        press(FIRE);
        waitList("Bạn bè");
    }

    /** Farm "Menu", entry n (0 Đổi Dina, 1 Nạp Tiền, 2 Tin nhắn, 3 Nhật ký, 4 Cá Nhân, 5 Đổi mật khẩu, 6 Bảng Xếp Hạng, 7 Diễn đàn, 8 Thoát). */
    static void mainMenu(int n) throws Exception {
        // The n DOWN presses select entry n only if the menu opens on entry 0.
        press(LEFT_SOFT);
        for (int i = 0; i < n; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    static void logOutAndIn(String account) throws Exception {
        // Entry 8 is "Thoát"; its confirm dialog contains "Cập nhập", and FIRE accepts it.
        mainMenu(8);
        waitDialog("Cập nhập");
        press(FIRE);
        // Also waits for the server to drop the old session, so the next login starts a new one.
        waitFor("the login screen", () -> GameCanvas.scene instanceof LoginScreen && !server.isOnline(NuoiThuMidlet.appData.displayName));
        // Both login fields are emptied before logging in as another account.
        GameCanvas.touchController.accountField.setText("");
        GameCanvas.touchController.passwordField.setText("");
        press(UP);
        Phone.logIn(account, "123456");
    }

    /**
     * The cast fails if the selected list item is not a PlayerInfo.
     */
    static PlayerInfo selected() {
        return (PlayerInfo) ItemListScreen.getInstance().getSelected();
    }

    /**
     * GameServer seeds test and ban as each other's only friend, so the list holds ban alone.
     */
    @Test
    public void a_friendListShowsBanAndHisInfo() throws Exception {
        openFriends();
        assertEquals(1, ItemListScreen.getInstance().getItemCount());
        assertEquals("ban", selected().displayName);
        // ban's seeded exp is 50, while GameServer's level for him is 1 + 50 / 100 = 1, so the
        // value that equals 50 here is his exp.
        assertEquals(50, selected().getLevel()); // "Kinh nghiệm" is ban's exp, "Cấp độ" his level
        press(LEFT_SOFT);
        press(DOWN);
        press(FIRE); // Menu, "Xem thông tin"
        waitFor("the info box", () -> GameCanvas.scene == MessageBox.getInstance());
        assertEquals("ban", ((PlayerInfo) field(MessageBox.getInstance(), "body")).displayName);
        press(RIGHT_SOFT);
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }

    @Test
    public void b_visitFriendsFarmAndGoHome() throws Exception {
        openFriends();
        press(RIGHT_SOFT); // "Thăm nhà"
        // Visiting sends ban's id in -7; GameServer answers with ban's farm, where the seed gives
        // him one pet.
        waitFor("ban's farm", () -> FarmScreen.getInstance().ownerId == server.idOf("ban") && GameCanvas.activeView == null);
        assertEquals(1, FarmScreen.getInstance().pets.size());
        press(RIGHT_SOFT); // "Về nhà"
        // Back home, the farm's owner is the player's own index again.
        waitFor("the own farm", () -> FarmScreen.getInstance().ownerId == NuoiThuMidlet.appData.index && GameCanvas.activeView == null);
    }

    @Test
    public void c_deleteFriend() throws Exception {
        openFriends();
        press(LEFT_SOFT);
        press(FIRE); // Menu, "Xóa"
        // GameServer sends no reply to -31, so the test waits on the server state in both
        // directions; the client clears its list and cache on its own.
        waitFor("the friendship gone on the server", () -> !server.areFriends("test", "ban") && !server.areFriends("ban", "test"));
        assertEquals(0, ItemListScreen.getInstance().getItemCount());
        assertEquals(0, GameData.getInstance().serverCache.size());
    }

    /**
     * Starts on the farm with the friend list emptied by c, so its menu has only "Tìm kiếm" and
     * "Đóng".
     */
    @Test
    public void d_searchRefusesOwnNameAndReportsNoMatch() throws Exception {
        press(LEFT_SOFT);
        press(FIRE); // Menu (empty list: "Tìm kiếm", "Đóng")
        waitFor("the search form", () -> GameCanvas.scene == Navigator.getInstance());
        // Searching for the player's own name must be refused.
        type("test");
        press(FIRE);
        waitDialog("Không hợp lệ");
        press(FIRE);
        // Keeps the form's fields to check focus after the form is opened again.
        InputField[] fields = Navigator.getItems(Navigator.getInstance());
        fields[0].setText("");
        press(DOWN);
        press(DOWN);
        type("12"); // the gold field takes each press as a digit: 111111112222, too long for a number
        press(FIRE);
        waitDialog("Không hợp lệ");
        press(FIRE);
        press(LEFT_SOFT); // "Đóng"
        openFriends();
        press(LEFT_SOFT);
        press(FIRE); // Menu, "Tìm kiếm": the form opens again on the name
        waitFor("the search form", () -> GameCanvas.scene == Navigator.getInstance());
        assertEquals(0, Navigator.getInstance().selectedField);
        assertTrue(fields[0].focused && !fields[2].focused);
        // Clears the gold field left from the first visit, so only the name "xyz", typed next into
        // the focused name field, drives the search; no account name contains it.
        fields[2].setText("");
        type("xyz");
        press(FIRE);
        waitDialog("Không tìm thấy bạn");
        press(FIRE);
        // After the no-match dialog the client is back on the farm.
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }

    /**
     * ban is found by name, then asked; GameServer stores the request in ban's friendRequests and,
     * with ban offline, sends nothing more.
     */
    @Test
    public void e_searchAndAskToBeFriends() throws Exception {
        openFriends();
        press(LEFT_SOFT);
        press(FIRE); // "Tìm kiếm"
        waitFor("the search form", () -> GameCanvas.scene == Navigator.getInstance());
        // The name field may still hold text from test d.
        Navigator.getItems(Navigator.getInstance())[0].setText("");
        type("ban");
        press(FIRE);
        waitList("Tìm kiếm");
        assertEquals("ban", selected().displayName);
        press(FIRE); // "Kết bạn"
        waitDialog("Đã gửi lời mời kết bạn tới ban");
        waitFor("the request held by the server", () -> server.asked("test", "ban"));
        press(FIRE);
        press(RIGHT_SOFT);
    }

    /**
     * As ban, the request stored in e arrives through GameServer's welcome step after login and
     * shows as a chat tab under test's id.
     */
    @Test
    public void f_theOtherSideAcceptsWithCo() throws Exception {
        logOutAndIn("ban");
        waitFor("the request tab, counted unread", () -> ChatScreen2.getInstance().findTab(server.idOf("test")) != null && Screen.unread > 0);
        mainMenu(2); // "Tin nhắn"
        waitFor("the chat", () -> GameCanvas.scene == ChatScreen2.getInstance());
        // On the request tab FIRE is "Có"; test g uses the right soft key for "Không".
        assertEquals("Có", ChatScreen2.getInstance().centerCommand.caption);
        press(FIRE);
        // A yes in -30 adds each account to the other's friends and removes the request, after
        // which the client drops the request tab.
        waitFor("friends again", () -> server.areFriends("ban", "test"));
        assertNull(ChatScreen2.getInstance().findTab(server.idOf("test")));
        press(LEFT_SOFT);
        press(FIRE); // chat Menu, "Đóng"
        mainMenu(3); // "Nhật ký" holds the new friendship
        waitList("Nhật ký");
        // GameServer's log puts the newest line first in both diaries, so the friendship line is
        // entry 0.
        assertEquals("Bạn và test đã là bạn bè", ((BaseItemPanel) GameData.getInstance().diary.elementAt(0)).caption);
        press(RIGHT_SOFT);
    }

    /**
     * Still logged in as ban: unfriends test, asks test again, then logs in as test and declines
     * with "Không".
     */
    @Test
    public void g_theOtherSideDeclinesWithKhong() throws Exception {
        openFriends();
        press(LEFT_SOFT);
        press(FIRE); // "Xóa" test
        waitFor("unfriended", () -> !server.areFriends("ban", "test"));
        press(LEFT_SOFT);
        press(FIRE); // "Tìm kiếm"
        waitFor("the search form", () -> GameCanvas.scene == Navigator.getInstance());
        Navigator.getItems(Navigator.getInstance())[0].setText("");
        type("test");
        press(FIRE);
        waitList("Tìm kiếm");
        press(FIRE);
        waitFor("the request held by the server", () -> server.asked("ban", "test"));
        press(FIRE);
        press(RIGHT_SOFT);
        logOutAndIn("test");
        waitFor("the request tab", () -> ChatScreen2.getInstance().findTab(server.idOf("ban")) != null);
        mainMenu(2);
        waitFor("the chat", () -> GameCanvas.scene == ChatScreen2.getInstance());
        press(RIGHT_SOFT); // "Không"
        // A no in -30 removes the request without adding friends on either side.
        waitFor("the request answered", () -> !server.asked("ban", "test"));
        assertFalse(server.areFriends("test", "ban"));
        // After declining, the client's pendingId still holds ban's id.
        assertEquals(server.idOf("ban"), MessageHandler.getInstance().pendingId);
    }
}
