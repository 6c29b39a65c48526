package game;

import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Recover a password from the login menu: the server's SMS goes to the platform. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginForgotTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.press(Phone.LEFT_SOFT); // Menu
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);      // Quên mật khẩu
    }

    static void recover(String account) throws Exception {
        GameCanvas.touchController.accountField.setText("");
        Phone.type(account);
        LoginJobsTest.pickServer();
        LoginJobsTest.waitForDialog("Chỉ có thể lấy lại mật khẩu bằng SĐT đã đăng ký");
        Phone.press(Phone.FIRE);
    }

    @Test
    public void a_anUnknownAccountShowsTheServersMessage() throws Exception {
        assertTrue(GameCanvas.touchController.forgotMode);
        recover("khong");
        LoginJobsTest.waitForDialog("Tài khoản không tồn tại");
        Phone.press(Phone.FIRE);
    }

    @Test
    public void b_recoveryHandsTheSmsToThePlatform() throws Exception {
        recover("test");
        // MicroEmulator's sms:// connection is an empty stand-in (open gives null), so the send fails
        LoginJobsTest.waitForDialog("Gửi tin nhắn thất bại");
    }
}
