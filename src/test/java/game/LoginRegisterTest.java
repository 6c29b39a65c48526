/*
 * Exercises the register form reached from the login menu: two inputs the form rejects, then a
 * successful registration and a log in with the new account. fill clears all three fields and
 * types account, password and confirmation row by row before submitting through the server list,
 * so each call starts from an empty form. The tests run in name order because the second one needs
 * the form still in register mode.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Register an account from the login menu, the form's checks, then log in with the new account. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginRegisterTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.press(Phone.LEFT_SOFT); // Menu
        Phone.press(Phone.FIRE);      // Đăng ký
    }

    static void fill(String account, String password, String confirm) throws Exception {
        LoginScreen form = GameCanvas.touchController;
        form.accountField.setText("");
        form.passwordField.setText("");
        form.confirmField.setText("");
        Phone.type(account);
        Phone.press(Phone.DOWN);
        Phone.type(password);
        Phone.press(Phone.DOWN);
        Phone.type(confirm);
        Phone.press(Phone.DOWN);
        LoginJobsTest.pickServer();
    }

    @Test
    public void a_theFormRefusesOddNamesAndAnUnequalConfirmation() throws Exception {
        assertTrue(GameCanvas.touchController.registerMode);
        // "a.b" trips the special-character rule; the two passwords match, so that is the only
        // rule broken.
        fill("a.b", "adgj", "adgj");
        LoginJobsTest.waitForDialog("Tài khoản không được có ký tự đặt biệt");
        Phone.press(Phone.FIRE);
        // A plain account with a confirmation that differs in its last letter triggers only the
        // mismatch message.
        fill("moi1", "adgj", "adgk");
        LoginJobsTest.waitForDialog("Mật khẩu không chính xác");
        Phone.press(Phone.FIRE);
    }

    @Test
    public void b_registerThenLogInWithTheNewAccount() throws Exception {
        fill("moi1", "adgj", "adgj");
        LoginJobsTest.waitForDialog("Đăng ký thành công");
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT); // Menu
        Phone.press(Phone.FIRE);      // Đăng nhập
        // Picking the first menu row again switches the form back to log in mode.
        assertTrue(!GameCanvas.touchController.registerMode);
        GameCanvas.touchController.accountField.setText("");
        GameCanvas.touchController.passwordField.setText("");
        Phone.logIn("moi1", "adgj");
        assertEquals("moi1", NuoiThuMidlet.appData.displayName);
        // The new account starts with one pet, against three for "test".
        assertEquals(1, FarmScreen.getInstance().pets.size());
    }
}
