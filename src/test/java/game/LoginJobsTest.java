package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginJobsTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void logInReachesTheFarm() throws Exception {
        Phone.logIn("test", "123456");
        assertEquals("test", NuoiThuMidlet.appData.displayName);
        assertEquals(3, FarmScreen.getInstance().pets.size());
    }
}
