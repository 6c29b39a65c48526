/*
 * Plays Bầu cua rounds against a Bot "ban", with tests in name order sharing the bot and whatever
 * table the previous test left. Key presses drive the phone and packets from the bot drive the
 * other seat, and each outcome is checked against what the bot received: the dice through
 * FeedScreen's private diceValues and the gold through the money packet for this player. The first
 * test hosts table 1, the second leaves it and plays at ban's table 2, and the third stays there
 * while the host leaves mid round.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Bầu cua rounds with "ban" (a second client): the phone as host (shake, open) and as a player (bets). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameADiceTest {
    /**
     * Created once in startPhone; the second test calls clear() on it before awaiting new packets.
     */
    static Bot ban;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
        ban = new Bot("ban", 6);
        MiniGameALobbyTest.openTables(2);
    }

    static Phone.Check center(final String caption) {
        // Each round phase is detected by this caption on the center command with no dialog on
        // top.
        return () -> FeedScreen.getInstance().centerCommand != null
                && caption.equals(FeedScreen.getInstance().centerCommand.caption) && GameCanvas.activeView == null;
    }

    /** The three dice of the result packet (21) that the bot got, and checks the phone shows the same. */
    static void sameDice() throws Exception {
        DataInputStream result = ban.await(21);
        // Three bytes come before the dice; the next three bytes must equal the phone's
        // diceValues.
        result.skipBytes(3);
        final byte[] dice = {result.readByte(), result.readByte(), result.readByte()};
        final Field f = FeedScreen.class.getDeclaredField("diceValues");
        f.setAccessible(true);
        Phone.waitFor("the dice", () -> {
            try {
                return java.util.Arrays.equals(dice, (byte[]) f.get(FeedScreen.getInstance()));
            } catch (IllegalAccessException e) {
                return false;
            }
        });
    }

    /** The money change (22) the bot got for this player id. */
    static int delta(int id) throws Exception {
        // Reads money packets until one carries this id after its 2 skipped bytes; packets for
        // other ids are passed over.
        while (true) {
            DataInputStream money = ban.await(22);
            money.skipBytes(2);
            if (money.readInt() == id) return money.readInt();
        }
    }

    @Test
    public void a_theHostShakesAndOpensTheBowl() throws Exception {
        Phone.press(Phone.FIRE); // table 1
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 1);
        ban.send(3, 1, 1, "");
        ban.send(6, 1, 1, true);
        // The host may only start once the bot's seat is marked isPrimary.
        Phone.waitFor("the guest ready", () -> FeedScreen.getInstance().findSeat(ban.id).isPrimary);
        // Gold is read before the round, so the expected total is this value plus the change the
        // bot sees for this player.
        final int gold = NuoiThuMidlet.appData.currency[0];
        Phone.press(Phone.LEFT_SOFT); // "Bắt đầu"
        Phone.waitFor("the shake button", center("Lắc"));
        Phone.press(Phone.FIRE);
        ban.await(19);
        ban.send(18, 1, 1, 0, 2, 4, 1); // two on cell 0, one on cell 4
        Phone.waitFor("the open button", center("Mở"));
        final FeedScreen s = FeedScreen.getInstance();
        // feedCounts is indexed by seat, then by cell, matching the bot's two units on cell 0 and
        // one on cell 4.
        assertEquals(2, s.feedCounts[s.indexOfSeat(ban.id)][0]);
        assertEquals(1, s.feedCounts[s.indexOfSeat(ban.id)][4]);
        Phone.press(Phone.FIRE);
        sameDice();
        // E.g. 1000 gold with a change of -50 gives 950, which the wait below expects in
        // currency[0].
        final int mine = gold + delta(NuoiThuMidlet.appData.index);
        Phone.waitFor("the host's winnings", () -> NuoiThuMidlet.appData.currency[0] == mine);
        Phone.waitFor("the bowl lifted", center("Tiếp tục"));
        Phone.press(Phone.FIRE);
        // The round is over when the table is not started and the left command reads "Bắt đầu"
        // again.
        Phone.waitFor("the table again", () -> !s.isStarted() && "Bắt đầu".equals(s.leftCommand.caption));
    }

    @Test
    public void b_aPlayerPlacesBetsAndSeesTheResult() throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE); // "Rời sàn"
        MiniGameALobbyTest.waitForTables();
        // Clearing first means the await below sees the reply to the bot's own request to sit at
        // table 2.
        ban.clear();
        ban.send(3, 1, 2, ""); // ban hosts table 2
        ban.await(3);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        MiniGameALobbyTest.waitForTable(FeedScreen.class, 2);
        Phone.press(Phone.LEFT_SOFT); // "Sẵn sàng"
        ban.await(6);
        ban.send(7, 1, 2); // start
        ban.send(19, 1, 2); // shake
        Phone.waitFor("the place button", center("Đặt"));
        FeedScreen s = FeedScreen.getInstance();
        assertTrue(s.selectedIndex < 30); // the round's countdown runs
        assertEquals(GameCanvas.centerX - 80, s.posX); // and the board stays where it is
        final int gold = NuoiThuMidlet.appData.currency[0];
        // Cell 1 gets three units in total; the move to cell 2 then finds the limit of 3 reached.
        Phone.press(Phone.RIGHT); // cell 1
        Phone.press(Phone.FIRE); // one unit
        Phone.press(Phone.DOWN); // two
        Phone.press(Phone.DOWN); // three
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT); // cell 2: no units left for it
        Phone.press(Phone.FIRE);
        LoginJobsTest.waitForDialog("Bạn chỉ được đặt tối đa 3 đơn vị");
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT_SOFT); // "Xong"
        // The bet packet holds 2 skipped bytes, the player's id, a boolean, then cell 1 and 3
        // units and nothing more, so the refused cell 2 bet is never sent.
        DataInputStream bets = ban.await(18);
        bets.skipBytes(2);
        assertEquals(NuoiThuMidlet.appData.index, bets.readInt());
        bets.readBoolean();
        assertEquals(1, bets.readByte());
        assertEquals(3, bets.readByte());
        assertEquals(0, bets.available());
        ban.send(16, 1, 2); // open
        sameDice();
        final int mine = gold + delta(NuoiThuMidlet.appData.index);
        Phone.waitFor("the player's result", () -> NuoiThuMidlet.appData.currency[0] == mine);
    }

    @Test
    public void c_aHostLeavingMidRoundCallsItOffAndHandsTheTableOver() throws Exception {
        // Starts from the lifted bowl at the end of the previous test's round.
        Phone.waitFor("the bowl lifted", center("Tiếp tục"));
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT); // "Sẵn sàng"
        ban.await(6);
        final FeedScreen s = FeedScreen.getInstance();
        ban.send(7, 1, 2);
        // Started with no center command marks the new round before any shake.
        Phone.waitFor("the next round", () -> s.isStarted() && s.centerCommand == null);
        ban.send(4, 1, 2); // the host goes
        Phone.waitFor("the round called off", center("Tiếp tục"));
        Phone.press(Phone.FIRE);
        // One active seat after the host left means the phone alone remains and it now holds the
        // start command.
        Phone.waitFor("the table handed over",
                () -> !s.isStarted() && "Bắt đầu".equals(s.leftCommand.caption) && s.countActiveSeats() == 1);
    }
}
