/*
 * Drives the phone client through the farm by key presses and checks what it shows against the
 * server's data: the own farm after log-in, a visit to a friend's farm from the friend list, and
 * the way home. The tests run in name order, and b ends back on the own farm, which c needs
 * because it reruns b. The class also holds helpers for the other farm tests: farm() returns the
 * screen singleton, dialog and waitDialog read the open message box, toolbar picks a menu entry,
 * and start starts the phone and logs in as "test".
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Farm jobs: the own farm as drawn after log-in, a friend's farm, "Về nhà". Also holds the farm tests' key helpers. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmAViewTest {
    static FarmScreen farm() {
        return FarmScreen.getInstance();
    }

    /** The text of the canvas's message box, or "" when none is up. */
    static String dialog() throws Exception {
        if (!(GameCanvas.activeView instanceof MessageDialog)) {
            return "";
        }
        // The message box keeps its text only in a private array of lines, so it is read by
        // reflection. A space follows each line, so the result ends with a space and callers match
        // it with contains, never equality.
        java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        StringBuilder b = new StringBuilder();
        for (String line : (String[]) f.get(GameCanvas.activeView)) {
            b.append(line).append(' ');
        }
        return b.toString();
    }

    /**
     * Any reflection failure counts as "not yet" and does not fail the test, so polling goes on
     * until Phone.waitFor gives up.
     */
    static void waitDialog(final String part) throws Exception {
        Phone.waitFor("a message with " + part, new Phone.Check() {
            public boolean ok() {
                try {
                    return dialog().contains(part);
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /** "Chọn" on the farm, then the n-th toolbar entry. */
    static void toolbar(int n) throws Exception {
        // FIRE opens the menu on its first entry and each DOWN moves one entry on; toolbar(7)
        // lands on "Bạn bè", as test b uses.
        Phone.press(Phone.FIRE);
        for (int i = 0; i < n; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    static void start() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    @Test
    public void a_ownFarmHoldsMapPetsTilesAndMoney() throws Exception {
        FarmScreen f = farm();
        // The owner id is how the tests tell the own farm from a visited one: b waits for it to
        // differ, then to match again.
        assertEquals(NuoiThuMidlet.appData.index, f.ownerId);
        assertEquals(20, f.rowCount);
        assertEquals(15, MapManager.instance.tileMap.height);
        assertEquals(3, f.pets.size());
        assertEquals(1, f.plants.size());
        TimedItemTile tile = (TimedItemTile) f.plants.elementAt(0);
        // 3 * 24 = 72 is the expected value of the tile's second quantity.
        assertEquals(3 * 24, tile.quantity2);
        assertEquals(1, GameData.getInstance().notices.size());
        assertEquals(5000, NuoiThuMidlet.appData.currency[0]);
        assertEquals(50, NuoiThuMidlet.appData.currency[1]);
        // The own farm has no right command; a friend's farm gets "Về nhà" there.
        assertNull(f.rightCommand);
    }

    @Test
    public void b_friendsFarmThenGoHome() throws Exception {
        toolbar(7); // "Bạn bè"
        Phone.waitFor("the friend list", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof ItemListScreen;
            }
        });
        // On the list, RIGHT_SOFT runs VisitHomeAction, which closes the list, shows "Xin chờ" and
        // sends the selected player's index.
        Phone.press(Phone.RIGHT_SOFT); // "Thăm nhà"
        Phone.waitFor("the friend's farm", new Phone.Check() {
            public boolean ok() {
                // An empty activeView shows that the waiting box put up by the visit is gone, so
                // the farm shown is the loaded friend's farm.
                return GameCanvas.scene == farm() && farm().ownerId != NuoiThuMidlet.appData.index && GameCanvas.activeView == null;
            }
        });
        assertEquals(1, farm().pets.size());
        assertEquals("Về nhà", farm().rightCommand.caption);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the own farm", new Phone.Check() {
            public boolean ok() {
                return farm().ownerId == NuoiThuMidlet.appData.index && GameCanvas.activeView == null;
            }
        });
        // Back home, the farm holds the player's own 3 pets again and has neither a right command
        // nor an overlay.
        assertEquals(3, farm().pets.size());
        assertNull(farm().rightCommand);
        assertTrue(farm().overlay == null);
    }

    /** Two pets hugging when the farm's pets are swapped for the friend's: the visit and the way home still work. */
    @Test
    public void c_visitDuringAHug() throws Exception {
        // Puts the first two pets in hungryPets and sets eventTimer to 300 with hungryActive on,
        // as a hug in progress would.
        java.util.Vector hug = (java.util.Vector) SocialFriendsTest.field(farm(), "hungryPets");
        hug.addElement(farm().pets.elementAt(0));
        hug.addElement(farm().pets.elementAt(1));
        java.lang.reflect.Field timer = FarmScreen.class.getDeclaredField("eventTimer");
        java.lang.reflect.Field on = FarmScreen.class.getDeclaredField("hungryActive");
        timer.setAccessible(true);
        on.setAccessible(true);
        timer.setInt(farm(), 300); // as resolveCollision starts a hug
        on.setBoolean(farm(), true);
        // The full visit and return must still pass with the hug running; afterwards the hug list
        // must be empty and its flag off.
        b_friendsFarmThenGoHome();
        assertTrue(hug.isEmpty() && !on.getBoolean(farm()));
    }
}
