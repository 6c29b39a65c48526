package game;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server drops the line: "Mất kết nối", and OK leads back to the login screen. */
public class LostConnectionTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void aDroppedLineShowsLostConnectionThenTheLoginScreen() throws Exception {
        Thread.sleep(600); // a line lost within 500 ms of connecting counts as a failed connection
        Phone.server.drop("test");
        TopUpCardTest.waitForDialog("Mất kết nối");
        Phone.press(Phone.FIRE);
        Phone.waitFor("the login screen", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof LoginScreen && GameCanvas.activeView == null;
            }
        });
    }
}
