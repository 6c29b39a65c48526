/*
 * Plays the animal-guessing board game with the phone hosting and a bot guest that sends its own
 * hidden placement. In each round the phone's board fills with its five animals, the bot answers
 * the code 18 message with its placement, and guesses then go back and forth. The first test
 * guesses five cells and expects a 100-gold win. The second checks that a miss passes the turn and
 * that the bot's hit and miss land on the phone's own board. As the checks use them, a cell holds
 * 0 when empty, 1 for a hidden animal and 2 once that animal is found.
 */
package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Đoán thú: the phone hosts a board against a second client that hides its animals in row 0. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameBGuessTest {
    /**
     * Seated in test a and reused in b.
     */
    static Bot bot;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void a_keepTheBoardThenGuessEveryAnimalAndWin() throws Exception {
        MiniGameBCardsTest.enterTable(3); // "Đoán thú"
        Phone.waitFor("the board table", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof RoomState && GameCanvas.activeView == null;
            }
        });
        final RoomState room = RoomState.getInstance();
        bot = Bot.seatedReady("ban", 7, room);
        Phone.press(Phone.LEFT_SOFT); // "Bắt đầu"
        Phone.waitFor("the own board", new Phone.Check() {
            public boolean ok() {
                int n = 0;
                // Summing every cell gives 5 once the phone's five animals are on its board, each
                // cell holding 1.
                for (byte[] row : room.cells) for (byte c : row) n += c;
                return room.isStarted() && n == 5 && room.centerCommand != null;
            }
        });
        // The bot waits for the code 18 message before replying with its placement; the class
        // comment puts its animals in row 0.
        bot.await(18);
        bot.send(18, 1, 1, new byte[] {0, 0, 0, 1, 0, 2, 0, 3, 0, 4});
        // Read before the guesses, so the result can be checked as exactly 100 gold more.
        final int gold = NuoiThuMidlet.appData.currency[0];
        Phone.press(Phone.FIRE); // "Xong"
        for (int col = 0; col < 5; col++) {
            Phone.waitFor("my turn", new Phone.Check() {
                public boolean ok() {
                    return room.centerCommand != null && "Đoán".equals(room.centerCommand.caption);
                }
            });
            // Five guesses, one per column: the first is on the cursor's starting cell and each
            // later one moves RIGHT first.
            if (col > 0) Phone.press(Phone.RIGHT);
            // Each round of the loop waits for "Đoán" to come back before guessing, since a hit
            // keeps the phone's turn.
            Phone.press(Phone.FIRE); // "Đoán"
        }
        Phone.waitFor("the result", new Phone.Check() {
            public boolean ok() {
                return !room.isStarted();
            }
        });
        assertEquals(gold + 100, NuoiThuMidlet.appData.currency[0]);
    }

    @Test
    public void b_aMissHandsTheTurnOverAndTheOthersHitMarksTheOwnBoard() throws Exception {
        final RoomState room = RoomState.getInstance();
        // The second round needs the bot ready again before Start, shown by its seat's isPrimary
        // flag.
        bot.send(6, 1, 1, true);
        Phone.waitFor("the guest ready", new Phone.Check() {
            public boolean ok() {
                return room.findSeat(bot.id).isPrimary;
            }
        });
        bot.clear();
        Phone.press(Phone.LEFT_SOFT); // "Bắt đầu"
        bot.await(18);
        bot.send(18, 1, 1, new byte[] {0, 0, 0, 1, 0, 2, 0, 3, 0, 4});
        Phone.waitFor("the own board", new Phone.Check() {
            public boolean ok() {
                int n = 0;
                for (byte[] row : room.cells) for (byte c : row) n += c;
                return room.isStarted() && n == 5 && room.centerCommand != null;
            }
        });
        int hidden = 0;
        while (room.cells[hidden / 5][hidden % 5] != 1) hidden++;
        Phone.press(Phone.FIRE); // "Xong"
        Phone.waitFor("my turn", new Phone.Check() {
            public boolean ok() {
                return room.centerCommand != null && "Đoán".equals(room.centerCommand.caption);
            }
        });
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Đoán" on row 1, where the bot hid nothing
        bot.await(14); // the phone's turn
        bot.await(14); // the bot's turn after the miss
        // The bot guesses the phone's hidden cell, which should then read 2.
        bot.send(20, 1, 1, hidden / 5, hidden % 5);
        final int cell = hidden;
        Phone.waitFor("the found animal on the own board", new Phone.Check() {
            public boolean ok() {
                return room.cells[cell / 5][cell % 5] == 2;
            }
        });
        int empty = 0;
        while (room.cells[empty / 5][empty % 5] != 0) empty++;
        // The pause gives any turn change time to show before the check that the phone still has
        // no command.
        Thread.sleep(300);
        assertEquals(null, room.centerCommand); // a hit keeps the turn
        bot.send(20, 1, 1, empty / 5, empty % 5);
        // After the bot's miss, the turn returns to the phone.
        Phone.waitFor("my turn after the bot's miss", new Phone.Check() {
            public boolean ok() {
                return room.centerCommand != null && "Đoán".equals(room.centerCommand.caption);
            }
        });
    }
}
