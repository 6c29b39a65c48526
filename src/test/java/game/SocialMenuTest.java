/*
 * Walks the farm menu entries other than messages and friends: the diary and profile views, the
 * change-password form, logging out and back in, and a dina-to-gold exchange. The tests run in
 * name order; c logs in with the password that b sets, so c depends on b having passed.
 */
package game;

import static game.Phone.*;
import static game.SocialFriendsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Farm "Menu": diary, profile, change password, log out, "Đổi Dina sang Gold". */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialMenuTest {
    /**
     * Runs once for the class; the password change in b carries into c.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void a_diaryAndProfile() throws Exception {
        mainMenu(3);
        waitList("Nhật ký");
        // The list shows the same diary vector GameData holds, not a copy.
        assertSame(GameData.getInstance().diary, ItemListScreen.getInstance().getItems());
        press(RIGHT_SOFT);
        mainMenu(4);
        waitFor("the profile", () -> GameCanvas.scene == GlobalCache.getInstance());
        // The profile form's first field shows the player's display name.
        assertEquals(NuoiThuMidlet.appData.displayName, GlobalCache.getInstance().items[0].getText());
        press(LEFT_SOFT); // "Đóng"
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }

    /**
     * Opens "Đổi mật khẩu" (entry 5), fills the old, new and repeat fields one DOWN apart, then
     * sends.
     */
    static void passwordForm(String old, String fresh, String again) throws Exception {
        mainMenu(5);
        waitFor("the password form", () -> GameCanvas.scene == OptionMenu.getInstance());
        type(old);
        press(DOWN);
        type(fresh);
        press(DOWN);
        type(again);
        press(FIRE); // "Gửi"
    }

    @Test
    public void b_changePasswordChecksTheFormThenTheServer() throws Exception {
        // The first two dialogs differ from GameServer's -44 texts, so the client's form catches
        // an empty new password and a mismatched repeat itself; only the third and fourth tries
        // reach the server, which checks the old password first.
        passwordForm("123456", "", "");
        waitDialog("Bạn chưa nhập mật khẩu");
        press(FIRE);
        press(LEFT_SOFT); // "Đóng"
        passwordForm("123456", "abcd", "abce");
        waitDialog("Mật khẩu nhập lại không đúng");
        press(FIRE);
        press(LEFT_SOFT);
        passwordForm("654321", "abcd", "abcd");
        waitDialog("Mật khẩu cũ không đúng");
        // A wrong old password leaves the stored password unchanged.
        assertEquals("123456", server.password("test"));
        press(FIRE);
        passwordForm("123456", "abcd", "abcd");
        waitDialog("Đổi mật khẩu thành công");
        // abcd has 4 characters, the fewest GameServer's -44 accepts.
        assertEquals("abcd", server.password("test"));
        press(FIRE);
    }

    @Test
    public void c_logOutThenLogInWithTheNewPassword() throws Exception {
        mainMenu(8);
        waitDialog("Cập nhập");
        press(FIRE); // "Có"
        // Waits until the server no longer counts test online, so the login below starts a new
        // session.
        waitFor("the login screen, logged out", () -> GameCanvas.scene instanceof LoginScreen && !server.isOnline("test"));
        GameCanvas.touchController.accountField.setText("");
        GameCanvas.touchController.passwordField.setText("");
        press(UP);
        // The new password from b must now be accepted.
        Phone.logIn("test", "abcd");
        assertTrue(server.isOnline("test"));
    }

    @Test
    public void d_exchangeTwoDinaSettles() throws Exception {
        // currency[1] is dina and currency[0] gold, as the checks below use them.
        final int dina = NuoiThuMidlet.appData.currency[1], gold = NuoiThuMidlet.appData.currency[0];
        mainMenu(0);
        // Types 2 into the exchange amount.
        press('2');
        press(FIRE); // "OK"
        // GameServer's -75 gives 100 gold per dina and sends two -37 changes, one for each
        // currency: 2 dina give 200 gold.
        waitFor("2 dina less, 200 gold more", () -> NuoiThuMidlet.appData.currency[1] == dina - 2 && NuoiThuMidlet.appData.currency[0] == gold + 200);
        // Waits and checks again, so a money change applied twice would fail the test.
        Thread.sleep(500);
        assertEquals(dina - 2, NuoiThuMidlet.appData.currency[1]);
    }
}
