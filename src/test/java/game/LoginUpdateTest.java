/*
 * Checks the login menu's update entry: its answer dialog is confirmed and the resulting platform
 * request is caught by a message listener that records the URL. startWithServerList adds that
 * listener before starting the phone and waits for one server; confirmOpens is shared with the
 * offline variant, which empties the list first.
 */
package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.GameCanvas;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** "Cập nhật" in the login menu: asks the server (-15), confirms its answer (-45), opens the link. */
public class LoginUpdateTest {
    /** What the host was asked to open (MicroEmulator reports each platformRequest as a message). */
    static final Vector<String> opened = new Vector<String>();

    @BeforeClass
    public static void startPhone() throws Exception {
        startWithServerList();
    }

    static void startWithServerList() throws Exception {
        // A listener is added on each call and the opened vector is static, so confirmOpens
        // removes the URL it checks.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                if (text != null && text.contains("following URL: ")) {
                    // The 5 skips "URL: ", e.g. text ending "following URL: abc" stores "abc".
                    opened.add(text.substring(text.indexOf("URL: ") + 5));
                }
            }
        });
        Phone.start();
        Phone.waitFor("the server list", new Phone.Check() {
            public boolean ok() {
                return GameData.getInstance().servers.size() == 1;
            }
        });
    }

    static void confirmOpens(String dialog, String url) throws Exception {
        LoginMenuTest.menu(2);
        LoginJobsTest.waitForDialog(dialog);
        Phone.press(Phone.FIRE); // "Có"
        Phone.waitFor("the link opened", new Phone.Check() {
            public boolean ok() {
                return opened.size() > 0;
            }
        });
        // remove(0) takes the oldest recorded URL, so it is not seen again by a later call.
        assertEquals(url, opened.remove(0));
        assertEquals(null, GameCanvas.activeView);
    }

    @Test
    public void theServersAnswerIsConfirmedAndItsLinkOpened() throws Exception {
        confirmOpens("Bạn đang dùng phiên bản mới nhất", "http://127.0.0.1/capnhat");
    }
}
