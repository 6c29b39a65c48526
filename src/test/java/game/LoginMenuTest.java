/*
 * Checks two login menu entries: the about dialog's version text, and that clearing data deletes
 * the catalog records while keeping the stored server list. The menu helper is reused by the
 * update and exit tests.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The login menu's "Giới thiệu" and "Xóa dữ liệu". */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Rows count from 0 below the first one, e.g. menu(3) presses DOWN three times to reach "Xóa
     * dữ liệu" and menu(4) reaches "Giới thiệu".
     */
    static void menu(int item) throws Exception {
        Phone.press(Phone.LEFT_SOFT);
        for (int i = 0; i < item; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        menu(4);
        LoginJobsTest.waitForDialog("Version 1.0.3");
        Phone.press(Phone.FIRE);
        assertEquals(null, GameCanvas.activeView);
    }

    static final String[] STORED = {"ItemType0", "ItemType1", "BigImg1", "ListToyInfo", "ListAnimalInfo",
        "ListFoodInfo", "ListDrugInfo", "ListAvatarInfo", "ListDishInfo"};

    @Test
    public void clearDataDropsTheStoredCatalogButNotTheServerList() throws Exception {
        // what a log in leaves behind
        for (String name : STORED) {
            // Writes a one-byte record under each name, so the wait below can see every one of
            // them disappear.
            GameUtils.saveRecord(name, new byte[] {0});
        }
        // Waits for the server list to be stored first, so the final assert shows that clearing
        // kept it rather than that it was not yet written.
        Phone.waitFor("the server list", new Phone.Check() {
            public boolean ok() {
                return GameUtils.loadRecord("serverList") != null;
            }
        });
        // No confirmation press follows; the wait below passes only when every name in STORED
        // loads as null.
        menu(3);
        Phone.waitFor("the catalog gone", new Phone.Check() {
            public boolean ok() {
                for (String name : STORED) {
                    if (GameUtils.loadRecord(name) != null) {
                        return false;
                    }
                }
                return true;
            }
        });
        assertNotNull(GameUtils.loadRecord("serverList"));
        assertTrue(GameCanvas.scene instanceof LoginScreen);
    }
}
