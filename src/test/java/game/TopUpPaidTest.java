/*
 * Starts the phone against a GameServer subclass that accepts one card (serial 1234, pin 56) and
 * checks that paying with it raises dina by 100 through the -37 money change. Ports 0 make each
 * ServerSocket bind a free port.
 */
package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import server.GameServer;

/** A card the server takes as paid (only here, in the tests): the -37 money change reaches the player's dina. */
public class TopUpPaidTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start(new GameServer(0, 0) {
            // Overrides the hook that by default refuses every card; GameServer then adds 100 dina
            // and sends the -37 change.
            protected boolean acceptCard(String serial, String pin) {
                return serial.equals("1234") && pin.equals("56");
            }
        });
        Phone.logIn("test", "123456");
    }

    @Test
    public void aPaidCardAddsItsDina() throws Exception {
        TopUpCardTest.openPackages();
        // "Chọn" on the first package, a card, opens the form on the pin field, with the serial
        // field one DOWN below.
        Phone.press(Phone.FIRE);
        Phone.press('5');
        Phone.press('6');
        Phone.press(Phone.DOWN);
        Phone.type("1234");
        final int dina = NuoiThuMidlet.appData.currency[1];
        Phone.press(Phone.FIRE);
        Phone.waitFor("100 dina more", new Phone.Check() {
            public boolean ok() {
                return NuoiThuMidlet.appData.currency[1] == dina + 100;
            }
        });
        // Waits a second more and checks again, so a credit applied twice would show.
        Thread.sleep(1000);
        assertEquals(dina + 100, NuoiThuMidlet.appData.currency[1]);
    }
}
