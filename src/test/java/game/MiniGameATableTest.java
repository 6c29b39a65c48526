/*
 * Drives the phone's table room through its common commands, with the phone as host and a second
 * client, ban, seated as guest. The tests run in name order and each starts from the screen and
 * seating the previous one left, sharing the static ban and room that startPhone sets up once.
 * Host actions are reached by counting DOWN presses in the host's "Menu". Each is checked both in
 * the phone's screen state and in the message ban receives, and ban's own sends then drive the
 * phone's side. From g on the roles swap: ban hosts table 2 and the phone joins it as a guest.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import java.io.DataInputStream;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The table room's common commands, on a Bầu cua table: the phone hosts, "ban" (a second client) sits down. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameATableTest {
    /**
     * The guest client, created once in startPhone and reused by every test; its id is how the
     * phone's room finds ban's seat.
     */
    static Bot ban;
    /**
     * The room the phone hosts from startPhone on; tests g to i fetch a fresh FeedScreen instance
     * after joining ban's table instead.
     */
    static FeedScreen room;

    @BeforeClass
    public static void startPhone() throws Exception {
        // Phone.start boots the emulator and server only once per JVM, so this class shares them
        // with any test class that ran before it.
        Phone.start();
        Phone.logIn("test", "123456");
        ban = new Bot("ban", 6);
        MiniGameALobbyTest.openTables(2);
        // FIRE enters the first table alone, which makes the phone its host; the wait's count goes
        // from 1 here to 2 once ban sits down.
        Phone.press(Phone.FIRE);
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 1);
        // Taken after the wait, so it refers to the room the phone has just entered.
        room = FeedScreen.getInstance();
        // The empty last argument joins a table with no password yet; d rejoins with "abc" once a
        // has set that password.
        ban.send(3, 1, 1, "");
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 2);
    }

    /** Opens the host's "Menu" and picks row `row` (with a guest seated: 0 invite, 2 bet, 3 password, 5 kick, last leave). */
    static void hostMenu(int row) throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        // Each DOWN moves one row, so row 0 opens the top entry with no extra presses.
        for (int i = 0; i < row; i++) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
    }

    /** Digits as keys, for a number field. */
    static void digits(String text) throws Exception {
        for (char c : text.toCharArray()) {
            // Raw key events carrying the character code, one press per digit with no pause,
            // unlike the multi-tap of Phone.type.
            GameCanvas.instance.keyPressed(c);
            GameCanvas.instance.keyReleased(c);
        }
    }

    @Test
    public void a_theHostSetsTheBetAndAPassword() throws Exception {
        hostMenu(2); // "Đặt cược"
        digits("200");
        Phone.press(Phone.FIRE); // "OK"
        // The bet is checked twice: here in the room's own betAmount, and below in ban's copy of
        // the message with code 5.
        Phone.waitFor("the new bet", () -> room.betAmount == 200);
        DataInputStream bet = ban.await(5);
        // In that message an int holding the bet follows 2 leading bytes.
        bet.skipBytes(2);
        assertEquals(200, bet.readInt());
        // The password "abc" set here is what ban sends when it rejoins in d.
        hostMenu(3); // "Mật khẩu"
        Phone.type("abc");
        Phone.press(Phone.FIRE);
        LoginJobsTest.waitForDialog("Đã đặt mật khẩu cho bàn");
        // Dismisses the confirmation so the next test starts with no dialog open.
        Phone.press(Phone.FIRE);
    }

    @Test
    public void b_roomChatGoesBothWays() throws Exception {
        Phone.type("hi"); // a key on the table opens the chat line
        Phone.press(Phone.FIRE); // "Chat"
        DataInputStream line = ban.await(9);
        // In ban's copy of the code 9 message, 6 bytes come before the chat text, which is read as
        // a modified-UTF string.
        line.skipBytes(6);
        assertEquals("hi", line.readUTF());
        ban.send(9, 1, 1, "chao");
        // The reverse direction: ban's line shows up as the caption on ban's seat.
        Phone.waitFor("the guest's line", () -> "chao".equals(room.findSeat(ban.id).caption));
    }

    @Test
    public void c_inviteAsksTheServerAboutThatPlayer() throws Exception {
        hostMenu(0); // "Kết bạn"
        Phone.press(Phone.FIRE); // ban
        // The test passes only when the server reports the two as already friends.
        LoginJobsTest.waitForDialog("Hai bạn đã là bạn bè");
        Phone.press(Phone.FIRE);
    }

    @Test
    public void d_theHostKicksTheGuest() throws Exception {
        hostMenu(5); // "Kick"
        Phone.press(Phone.FIRE); // ban
        // After the kick the room is back to one seat, and ban gets a message with code 8.
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 1);
        ban.await(8);
        // Rejoining with the password from a gives the later tests their guest again.
        ban.send(3, 1, 1, "abc"); // back again
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 2);
    }

    @Test
    public void e_startWaitsForTheGuestToBeReady() throws Exception {
        Phone.press(Phone.LEFT_SOFT); // "Bắt đầu"
        // Start is refused while ban is not ready.
        LoginJobsTest.waitForDialog("Còn người chưa sẵn sàng");
        Phone.press(Phone.FIRE);
        ban.send(6, 1, 1, true);
        // ban's code 6 message with true sets its seat's isPrimary flag, which the test takes as
        // ready.
        Phone.waitFor("the guest ready", () -> room.findSeat(ban.id).isPrimary);
        Phone.press(Phone.LEFT_SOFT);
        // A second Start counts as working once the room reports started with no dialog over it.
        Phone.waitFor("the round", () -> room.isStarted() && GameCanvas.activeView == null);
    }

    @Test
    public void f_leavingMidRoundAsksFirst() throws Exception {
        Phone.press(Phone.RIGHT_SOFT); // "Menu", the players' one during a round
        Phone.press(Phone.UP);
        // In the players' menu during a round, a single UP from the opening row reaches "Rời sàn".
        Phone.press(Phone.FIRE); // "Rời sàn"
        LoginJobsTest.waitForDialog("Bạn có muốn rời sàn không?");
        Phone.press(Phone.FIRE); // "Có"
        MiniGameALobbyTest.waitForTables();
        DataInputStream left = ban.await(4);
        assertEquals(NuoiThuMidlet.appData.index, left.readInt());
        // ban's code 4 message names the leaving player first and the new owner second, so hosting
        // passes to ban, the one left.
        assertEquals(ban.id, left.readInt()); // the table is ban's now
    }

    @Test
    public void g_aGuestGetsReadyAndLeaves() throws Exception {
        ban.clear();
        ban.send(3, 1, 2, "");
        ban.await(3);
        Phone.press(Phone.DOWN);
        // DOWN from the first row selects table 2, which ban now hosts alone, so the phone joins
        // as its second player.
        Phone.press(Phone.FIRE); // table 2, hosted by ban
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 2);
        final FeedScreen guestRoom = FeedScreen.getInstance();
        Phone.press(Phone.LEFT_SOFT); // "Sẵn sàng"
        // Ready is checked three ways: the phone's ready flag, its own seat's isPrimary flag, and
        // ban's code 6 message below, which carries the phone's index followed by true.
        Phone.waitFor("ready", () -> guestRoom.ready && guestRoom.findSeat(NuoiThuMidlet.appData.index).isPrimary
                && GameCanvas.activeView == null);
        DataInputStream ready = ban.await(6);
        assertEquals(NuoiThuMidlet.appData.index, ready.readInt());
        assertTrue(ready.readBoolean());
        Phone.press(Phone.RIGHT_SOFT); // "Menu"
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE); // "Rời sàn"
        MiniGameALobbyTest.waitForTables();
        DataInputStream left = ban.await(4);
        assertEquals(NuoiThuMidlet.appData.index, left.readInt());
        // After leaving, the current scene is no longer a table.
        assertFalse(GameCanvas.scene instanceof TableScreen);
    }

    @Test
    public void h_aKickedGuestIsToldAndSentBackToTheTables() throws Exception {
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // table 2, ban hosting
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 2);
        int me = NuoiThuMidlet.appData.index;
        // The kick comes from ban's side, with the phone's index packed big-endian into 4 bytes,
        // the layout DataOutputStream.writeInt uses; index 258, for example, goes as 0, 0, 1, 2.
        ban.send(8, 1, 2, new byte[] {(byte) (me >> 24), (byte) (me >> 16), (byte) (me >> 8), (byte) me});
        LoginJobsTest.waitForDialog("Bạn đã bị kick bởi chủ sàn");
        Phone.press(Phone.FIRE);
        MiniGameALobbyTest.waitForTables();
        assertEquals(1, MiniGameALobbyTest.row(1).slotType);
    }

    @Test
    public void i_whenTheHostLeavesTheGuestTakesOver() throws Exception {
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 2);
        final FeedScreen guestRoom = FeedScreen.getInstance();
        // Before the handover the phone sees the guest's left command, "Sẵn sàng".
        assertEquals("Sẵn sàng", guestRoom.leftCommand.caption);
        ban.send(4, 1, 2);
        // After ban's code 4 message for table 2, one active seat remains and the left command
        // becomes the host's "Bắt đầu".
        Phone.waitFor("the host's buttons", () -> guestRoom.countActiveSeats() == 1 && "Bắt đầu".equals(guestRoom.leftCommand.caption));
        assertTrue(guestRoom.findSeat(NuoiThuMidlet.appData.index).isLeader);
    }
}
