package game;

import static org.junit.Assert.assertFalse;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import java.lang.reflect.Field;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.InputMethodImpl;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** GameCanvas.run ends the game when no key was pressed nor the screen touched for 5 minutes, checked every 10000 frames. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IdleExitTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    static boolean destroyed() throws Exception {
        Field f = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
        f.setAccessible(true);
        return f.getBoolean(NuoiThuMidlet.instance);
    }

    /** Moves the last input the given time into the past. */
    static void lastInputAgo(long millis) throws Exception {
        Field f = GameCanvas.class.getDeclaredField("lastInputTime");
        f.setAccessible(true);
        f.setLong(GameCanvas.instance, System.currentTimeMillis() - millis);
    }

    /** Moves the last key press the given time into the past and brings the next idle check. */
    static void lastKeyAgo(long millis) throws Exception {
        lastInputAgo(millis);
        GameCanvas.frameCount = 10000;
    }

    static void idleCheckKeepsTheGame() throws Exception {
        Phone.waitFor("the idle check", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.frameCount < 10000;
            }
        });
        Thread.sleep(300);
        assertFalse(destroyed());
    }

    @Test
    public void a_aKeyWithinFiveMinutesKeepsTheGame() throws Exception {
        lastKeyAgo(290000L);
        idleCheckKeepsTheGame();
    }

    /** A player on a touch screen plays by taps alone: a tap counts as input. */
    @Test
    public void a_aTapWithinFiveMinutesKeepsTheGame() throws Exception {
        lastInputAgo(301000L);
        InputMethodImpl touch = (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
        touch.pointerPressed(120, 10);
        touch.pointerReleased(120, 10);
        GameCanvas.frameCount = 10000;
        idleCheckKeepsTheGame();
    }

    @Test
    public void b_fiveIdleMinutesEndTheGame() throws Exception {
        lastKeyAgo(301000L);
        Phone.waitFor("the game to end", new Phone.Check() {
            public boolean ok() {
                try {
                    return destroyed();
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }
}
