package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Server list, log in and its form/server errors, on one fresh start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginJobsTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** The text of the dialog now on top ("" if none). */
    static String dialogText() throws Exception {
        // Returns an empty string rather than failing, so waitForDialog can keep polling before
        // any dialog is shown.
        Object view = GameCanvas.activeView;
        if (!(view instanceof MessageDialog)) {
            return "";
        }
        Field f = MessageDialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        StringBuilder b = new StringBuilder();
        for (String line : (String[]) f.get(view)) {
            // Joins the lines with single spaces and no leading space, e.g. lines {"a", "b"} give
            // "a b".
            b.append(b.length() == 0 ? "" : " ").append(line);
        }
        return b.toString();
    }

    static void waitForDialog(final String text) throws Exception {
        Phone.waitFor("a dialog saying " + text, new Phone.Check() {
            public boolean ok() {
                // Reflection errors count as not yet, so the poll goes on instead of throwing out
                // of the check.
                try {
                    return dialogText().contains(text);
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    static NameLabel firstServer() {
        // Reads entry 0 only, so callers must first wait for a non-empty list.
        return (NameLabel) GameData.getInstance().servers.elementAt(0);
    }

    /** Fire on the login form opens the server list ("Vườn thú"). */
    static void openServerList() throws Exception {
        Phone.press(Phone.FIRE);
        Phone.waitFor("the server list", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof ItemListScreen;
            }
        });
    }

    static void pickServer() throws Exception {
        openServerList();
        // The second FIRE presses OK in the list, which submits the form with the selected server.
        Phone.press(Phone.FIRE); // OK
    }

    @Test
    public void a_firstStartFetchesAndStoresTheServerList() throws Exception {
        Phone.waitFor("the server list", new Phone.Check() {
            public boolean ok() {
                return GameData.getInstance().servers.size() == 1;
            }
        });
        // An entry keeps the host in title and the game port in index, as these two asserts show.
        assertEquals("127.0.0.1", firstServer().title);
        assertEquals(Phone.server.gamePort(), firstServer().index);
        assertNotNull(GameUtils.loadRecord("serverList"));
    }

    @Test
    public void b_updateInTheServerDialogFetchesTheListAgain() throws Exception {
        // Writes a wrong port so the wait below can only pass once the list has been fetched again
        // and the port overwritten.
        firstServer().index = 1; // a stale port
        openServerList();
        Phone.press(Phone.LEFT_SOFT); // Cập nhật
        Phone.waitFor("the list fetched again", new Phone.Check() {
            public boolean ok() {
                // Also waits for activeView to be null, so no dialog takes the RIGHT_SOFT press
                // that closes the list.
                return firstServer().index == Phone.server.gamePort() && GameCanvas.activeView == null;
            }
        });
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(GameCanvas.scene instanceof LoginScreen);
    }

    @Test
    public void c_anEmptyAccountIsCaughtByTheForm() throws Exception {
        // Leaves the account empty, types only the password on the row below, then goes back up so
        // the submit starts from the account row.
        Phone.press(Phone.DOWN);
        Phone.type("123456");
        Phone.press(Phone.UP);
        pickServer();
        waitForDialog("Vui lòng nhập đầy đủ thông tin");
        // appData stays null because the form refused before anything reached the server.
        assertEquals(null, NuoiThuMidlet.appData);
        Phone.press(Phone.FIRE);
        // The password is cleared so the next test types into an empty form.
        GameCanvas.touchController.passwordField.setText("");
    }

    @Test
    public void d_aWrongPasswordShowsTheServersMessage() throws Exception {
        Phone.type("test");
        Phone.press(Phone.DOWN);
        Phone.type("654321");
        pickServer();
        waitForDialog("Sai tên đăng nhập hoặc mật khẩu");
        assertEquals(null, NuoiThuMidlet.appData);
        Phone.press(Phone.FIRE);
        // UP brings focus back to the account row, where the next test's logIn starts typing.
        Phone.press(Phone.UP);
        GameCanvas.touchController.accountField.setText("");
        GameCanvas.touchController.passwordField.setText("");
    }

    @Test
    public void e_logInReachesTheFarm() throws Exception {
        Phone.logIn("test", "123456");
        assertEquals("test", NuoiThuMidlet.appData.displayName);
        assertEquals(3, FarmScreen.getInstance().pets.size());
    }
}
