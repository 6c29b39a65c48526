package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;

/** "Nhớ thông tin": the account and password come back in a login form built again (as after a restart). */
public class LoginRememberTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void aRememberedLoginIsFilledInAgain() throws Exception {
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Nhớ" on the check box row
        assertTrue(GameCanvas.touchController.rememberLogin);
        Phone.press(Phone.DOWN);
        Phone.logIn("test", "123456");
        LoginScreen again = new LoginScreen();
        assertTrue(again.rememberLogin);
        assertEquals("test", again.accountField.getText());
        assertEquals("123456", again.passwordField.getText());
    }
}
