/*
 * Opens the login menu's row 5 entry, confirms its dialog and checks that the emulator no longer
 * reports the game's MIDlet as the current one.
 */
package game;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** "Thoát" in the login menu: confirmed, the MIDlet tells the host it is done. */
public class LoginExitTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        // The game's own instance must be current before the exit, so the final not-same check
        // shows a real change.
        assertSame(NuoiThuMidlet.instance, MIDletBridge.getCurrentMIDlet());
        LoginMenuTest.menu(5);
        LoginJobsTest.waitForDialog("Cập nhật các bản hỗ trợ game tại");
        Phone.press(Phone.FIRE); // "Có"
        System.out.println("DBG " + MIDletBridge.getCurrentMIDlet());
        assertNotSame(NuoiThuMidlet.instance, MIDletBridge.getCurrentMIDlet());
    }
}
