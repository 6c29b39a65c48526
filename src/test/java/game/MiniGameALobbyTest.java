/*
 * Tests the Bầu cua lobby with a Bot "ban" whose seat moves carry from test to test, so name order
 * matters. The first test refreshes to see ban's table 2 and joins and leaves table 1; the second
 * has ban lock table 3 and joins it after a wrong password; the third goes back to the zones and
 * auto-find seats the phone at ban's table 4 in zone 2. The row, table and wait helpers are shared
 * with the dice and chat tests.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Bầu cua lobby: zones, tables, "Cập nhật", joining (with a password where set) and leaving. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameALobbyTest {
    /**
     * Created once; each test relies on where the previous one left the bot seated.
     */
    static Bot ban;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
        ban = new Bot("ban", 6);
    }

    static AreaListScreen tables() {
        return AreaListScreen.getInstance();
    }

    /**
     * Reads the private items vector; reflection errors become unchecked so waitFor lambdas can
     * call this.
     */
    static SlotData row(int i) {
        try {
            java.lang.reflect.Field f = AreaListScreen.class.getDeclaredField("items");
            f.setAccessible(true);
            return (SlotData) ((java.util.Vector) f.get(tables())).elementAt(i);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks the game in the farm's Game menu and the first zone; waits for its table list. */
    static void openTables(int row) throws Exception {
        MiniGameAHubTest.pickGame(row);
        // Waits for state 4 plus the row, e.g. row 2 waits for game 6, matching waitForLobby's
        // check.
        MiniGameAHubTest.waitForLobby(4 + row);
        Phone.press(Phone.FIRE);
        waitForTables();
    }

    static void waitForTables() throws Exception {
        // A non-null selected item means the table rows have arrived.
        Phone.waitFor("the table list",
                () -> GameCanvas.scene instanceof AreaListScreen && GameCanvas.activeView == null && tables().getSelectedItem() != null);
    }

    static void waitForTable(final Class<?> screen, final int players) throws Exception {
        // The cast relies on the given screen class being a TableScreen.
        Phone.waitFor("the table room", () -> screen.isInstance(GameCanvas.scene) && GameCanvas.activeView == null
                && ((TableScreen) GameCanvas.scene).countActiveSeats() == players);
    }

    @Test
    public void a_zonesTablesRefreshJoinAndLeave() throws Exception {
        openTables(2);
        assertEquals(1, tables().zoneNumber);
        // Table 2 starts empty, so the refresh below must change its slotType from 0 to 1.
        assertEquals(0, row(1).slotType);
        ban.send(3, 1, 2, ""); // someone sits at table 2
        ban.await(3);
        Phone.press(Phone.LEFT_SOFT); // "Menu"
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Cập nhật"
        Phone.waitFor("the list fetched again", () -> GameCanvas.activeView == null && row(1).slotType == 1);
        Phone.press(Phone.FIRE); // table 1
        waitForTable(FeedScreen.class, 1);
        assertEquals(1, FeedScreen.getInstance().court);
        Phone.press(Phone.RIGHT_SOFT); // host "Menu"
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE); // "Rời sàn", the last row
        waitForTables();
        assertEquals(0, row(0).slotType); // the server let the seat go
        // Ban leaves table 2 before the next test seats it at table 3.
        ban.send(4, 1, 2);
    }

    @Test
    public void b_aTableWithAPasswordAsksForIt() throws Exception {
        ban.send(3, 1, 3, "");
        ban.await(3);
        ban.send(10, 1, 3, "hai");
        // Awaits the -50 reply so the password is set before the refresh.
        ban.await(-50);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Cập nhật"
        Phone.waitFor("the locked table", () -> GameCanvas.activeView == null && row(2).locked);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // table 3
        // The password prompt appears as GameCanvas.world on top of the table list.
        assertTrue(GameCanvas.activeView == GameCanvas.world);
        Phone.type("ba");
        Phone.press(Phone.FIRE); // "OK", in the middle of a dialog's soft keys
        LoginJobsTest.waitForDialog("Sai mật khẩu");
        Phone.press(Phone.FIRE);
        // After the wrong password, one FIRE closes the dialog and the next picks table 3 again
        // for the second try.
        Phone.press(Phone.FIRE);
        Phone.type("hai");
        Phone.press(Phone.FIRE);
        waitForTable(FeedScreen.class, 2);
        // court holds the table number joined.
        assertEquals(3, FeedScreen.getInstance().court);
    }

    @Test
    public void c_thoatGoesBackToTheZonesWhereAutoFindSeatsTheFullestTable() throws Exception {
        Phone.press(Phone.RIGHT_SOFT); // a guest's "Menu"
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE); // "Rời sàn"
        waitForTables();
        ban.send(3, 2, 4, ""); // ban moves to zone 2, table 4
        ban.await(3);
        Phone.press(Phone.RIGHT_SOFT); // "Thoát"
        // Back at game 6's zone list, where auto-find looks across zones.
        MiniGameAHubTest.waitForLobby(6);
        Phone.press(Phone.LEFT_SOFT); // "Menu"
        Phone.press(Phone.FIRE); // "Tự tìm bàn chơi"
        // Two active seats: ban and the phone.
        waitForTable(FeedScreen.class, 2);
        assertEquals(2, FeedScreen.getInstance().zone);
        assertEquals(4, FeedScreen.getInstance().court);
    }
}
