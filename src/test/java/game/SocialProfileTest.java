/*
 * Edits the own profile from the farm menu and checks the saved status on both sides: on the
 * server and in the client's appData. The form must open with the account name in its first field.
 */
package game;

import static game.Phone.*;
import static game.SocialFriendsTest.mainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

/** Farm "Menu", "Cá Nhân": the own profile form, edited and saved to the server. */
public class SocialProfileTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void changeStatusAndSave() throws Exception {
        mainMenu(4);
        waitFor("the profile form", () -> GameCanvas.scene == GlobalCache.getInstance());
        assertEquals("test", GlobalCache.getInstance().items[0].getText());
        press(DOWN); // status
        type("ok");
        press(FIRE); // "Lưu"
        // GameServer's -53 stores the name, status, phone and gender and echoes them back; the
        // client's copy updates from that reply.
        waitFor("the saved status on the server", () -> "ok".equals(server.status("test")));
        waitFor("the saved status in the game", () -> "ok".equals(NuoiThuMidlet.appData.status));
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }
}
