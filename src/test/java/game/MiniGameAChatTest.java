/*
 * Opens the chat game from the farm, joins room 1, and has a Bot named "ban" join, talk and leave
 * while the test watches the chat's item list. The phone's own message is read back from the bot's
 * stream, and the bot's sends are checked by waiting for the lines they produce.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import game.ui.main.GameCanvas;
import java.io.DataInputStream;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tám chuyện: the room list, joining a room, another user ("ban") coming, talking and going, and leaving. */
public class MiniGameAChatTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    static boolean chatSays(String line) {
        // Compares whole line texts exactly, e.g. "ban: chao" must match the full entry.
        Vector items = ChatScreen.getInstance3().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((MessageEntry) items.elementAt(i)).text.equals(line)) return true;
        }
        return false;
    }

    static void waitForLine(final String line) throws Exception {
        Phone.waitFor("the chat line " + line, () -> chatSays(line));
    }

    @Test
    public void roomsUsersComingTalkingAndGoing() throws Exception {
        // Row 5 of the Game menu is the chat entry, so the lobby waited for is game 9.
        MiniGameALobbyTest.openTables(5);
        assertEquals("Phòng chat 1", MiniGameALobbyTest.row(0).caption);
        Phone.press(Phone.FIRE); // room 1
        Phone.waitFor("the chat room", () -> GameCanvas.scene instanceof ChatTabs && GameCanvas.activeView == null);
        waitForLine("test đã vào phòng chat");
        Bot ban = new Bot("ban", 9);
        ban.send(3, 1, 1, "");
        waitForLine("ban đã vào phòng chat");
        Phone.press(Phone.RIGHT); // the "Chém gió" tab
        Phone.type("xin");
        Phone.press(Phone.FIRE); // "Chat"
        // Six bytes come before the UTF text in packet 9; the phone's typed "xin" is read after
        // them.
        DataInputStream line = ban.await(9);
        line.skipBytes(6);
        assertEquals("xin", line.readUTF());
        assertSame(true, chatSays("test: xin"));
        ban.send(9, 1, 1, "chao");
        waitForLine("ban: chao");
        ban.send(4, 1, 1);
        waitForLine("ban đã rời phòng chat");
        Phone.press(Phone.FIRE); // "Đóng"
        MiniGameALobbyTest.waitForTables();
        assertEquals(0, MiniGameALobbyTest.row(0).slotType); // nobody left in room 1
    }
}
