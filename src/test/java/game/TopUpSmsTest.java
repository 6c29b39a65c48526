/*
 * Picks the SMS package and checks that the client reports how the send went, returns to the farm,
 * and leaves dina unchanged. GameServer's package list gives the SMS text and short code, and no
 * money change follows an SMS.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

/** "Nạp Tiền" by SMS: the package's text goes to its short code through the platform's sms connection. */
public class TopUpSmsTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void anSmsPackageSendsTheSmsAndShowsHowItWent() throws Exception {
        TopUpCardTest.openPackages();
        // GameServer's -36 lists three card packages, then the SMS one, so three DOWN presses
        // reach the fourth.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN); // to "Nạp 10.000đ qua SMS", the last package
        }
        final int dina = NuoiThuMidlet.appData.currency[1];
        Phone.press(Phone.FIRE);
        Phone.waitFor("the SMS result", new Phone.Check() {
            public boolean ok() {
                try {
                    return TopUpCardTest.dialogText().startsWith("Gửi tin nhắn");
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // Either outcome passes, since whether the platform's SMS send succeeds is outside the
        // test's control.
        assertTrue(TopUpCardTest.dialogText(), TopUpCardTest.dialogText().matches("Gửi tin nhắn (thành công|thất bại)"));
        assertTrue(GameCanvas.scene instanceof FarmScreen);
        Thread.sleep(500);
        // No -37 change comes for an SMS, so dina stays as it was.
        assertEquals(dina, NuoiThuMidlet.appData.currency[1]);
    }
}
