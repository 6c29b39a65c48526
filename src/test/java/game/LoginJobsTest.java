package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.GameCanvas;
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
        Phone.type("test");
        Phone.press(Phone.DOWN);
        Phone.type("123456");
        Phone.press(Phone.FIRE);
        Phone.waitFor("the server list", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof ItemListScreen;
            }
        });
        Phone.press(Phone.FIRE);
        Phone.waitFor("the farm", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof FarmScreen && FarmScreen.getInstance().pets.size() == 3;
            }
        });
        assertEquals("test", NuoiThuMidlet.appData.displayName);
    }
}
