/*
 * Walks the farm's Game menu through the four table games, checking that each sets NetClient to
 * its lobby with its name and installs its handler class as the message handler's fallback, and
 * that "Thoát" restores the farm with state 0 and no fallback. pickGame and waitForLobby are
 * reused by the lobby, dice and chat tests.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Game menu of the farm: each table game switches (-61) to its lobby, and "Thoát" goes back to the farm (-61 0). */
public class MiniGameAHubTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /** Opens the farm's Game menu and picks row `row` (0 English, 1 lottery, 2 dice, 3 guess, 4 cards, 5 chat). */
    static void pickGame(int row) throws Exception {
        Phone.press(Phone.FIRE);
        // Six DOWNs reach the toolbar's Game entry; the next FIRE opens it and row more DOWNs
        // choose the game.
        for (int i = 0; i < 6; i++) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        for (int i = 0; i < row; i++) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
    }

    static void waitForLobby(final int game) throws Exception {
        // A lobby counts as ready when NetClient.state equals the game and three zones are listed.
        Phone.waitFor("the zones of game " + game, () -> GameCanvas.scene instanceof NetClient && GameCanvas.activeView == null
                && NetClient.state == game && NetClient.getTables(NetClient.getInstance()).size() == 3);
    }

    @Test
    public void eachTableGameOpensItsLobbyAndThoatGoesBackToTheFarm() throws Exception {
        String[] names = {"Bầu cua", "Đoán thú", "Tiến lên", "Tám chuyện"};
        Class<?>[] handlers = {GameHandler.class, GlobalState.class, PacketHandler.class, ChatHandler.class};
        for (int g = 0; g < 4; g++) {
            // Menu row and state differ by 4, e.g. g=0 picks row 2 and waits for state 6, g=3
            // picks row 5 and waits for 9.
            pickGame(2 + g);
            waitForLobby(6 + g);
            assertEquals(names[g], NetClient.gameName);
            assertSame(handlers[g], MessageHandler.getInstance().fallback.getClass());
            Phone.press(Phone.RIGHT_SOFT); // "Thoát"
            Phone.waitFor("the farm again",
                    () -> GameCanvas.scene instanceof FarmScreen && GameCanvas.activeView == null && NetClient.state == 0);
            assertEquals(null, MessageHandler.getInstance().fallback);
        }
    }
}
