package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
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

/** Tiến lên: the phone hosts a table, a second client ("ban") sits down, and a hand is dealt and played. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameBCardsTest {
    static Bot bot;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void a_dealSelectPlayAndPassToTheEndOfAHand() throws Exception {
        enterTable(4); // "Tiến lên" in the Game menu
        Phone.waitFor("the card table", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof CardTable && GameCanvas.activeView == null;
            }
        });
        final CardTable table = CardTable.getInstance();
        bot = Bot.seatedReady("ban", 8, table);
        bot.autoPass = true;
        Phone.press(Phone.LEFT_SOFT); // "Bắt đầu"
        Phone.waitFor("the deal", new Phone.Check() {
            public boolean ok() {
                return table.isStarted() && CardTable.getHand(table).size() == 13;
            }
        });
        final int me = NuoiThuMidlet.appData.index, gold = NuoiThuMidlet.appData.currency[0];
        while (CardTable.getHand(table).size() > 0) {
            final int left = CardTable.getHand(table).size();
            Phone.waitFor("my turn", new Phone.Check() {
                public boolean ok() {
                    return table.posY == me && table.leftCommand != null && GameCanvas.activeView == null || !table.isStarted();
                }
            });
            if (!table.isStarted()) break; // a deal that wins at once ("Tới trắng") ends the hand by itself
            Phone.press(Phone.UP); // raise the card under the cursor (the lowest)
            Phone.press(Phone.LEFT_SOFT); // "Đánh"
            Phone.waitFor("the play", new Phone.Check() {
                public boolean ok() {
                    return CardTable.getHand(table).size() == left - 1;
                }
            });
        }
        Phone.waitFor("the end of the hand", new Phone.Check() {
            public boolean ok() {
                return !table.isStarted() && table.leftCommand != null && "Tiếp tục".equals(table.leftCommand.caption);
            }
        });
        assertEquals(gold + 100, NuoiThuMidlet.appData.currency[0]);
        bot.autoPass = false;
        Phone.press(Phone.LEFT_SOFT); // "Tiếp tục"
        assertEquals("Bắt đầu", table.leftCommand.caption);
    }

    /** Deals a new hand and returns the bot's 13 cards; the bot then plays its highest card over the phone's lead. */
    static byte[] dealAndLetTheBotPlayHigh(final CardTable table) throws Exception {
        final int me = NuoiThuMidlet.appData.index;
        bot.send(6, 1, 1, true);
        Phone.waitFor("the guest ready", new Phone.Check() {
            public boolean ok() {
                return table.findSeat(bot.id).isPrimary;
            }
        });
        bot.clear();
        Phone.press(Phone.LEFT_SOFT); // "Bắt đầu"
        DataInputStream deal = bot.await(7);
        byte[] hand = new byte[13];
        deal.skipBytes(3);
        deal.readFully(hand);
        int first = deal.readInt();
        Thread.sleep(300);
        if (bot.has(28)) { // the phone's deal won at once ("Tới trắng"): deal again
            Phone.waitFor("the end of the hand", new Phone.Check() {
                public boolean ok() {
                    return !table.isStarted() && "Tiếp tục".equals(table.leftCommand.caption);
                }
            });
            Phone.press(Phone.LEFT_SOFT);
            return dealAndLetTheBotPlayHigh(table);
        }
        if (first == me) { // the phone leads with its lowest card
            Phone.waitFor("the deal", new Phone.Check() {
                public boolean ok() {
                    return table.posY == me && table.leftCommand != null;
                }
            });
            Phone.press(Phone.UP);
            Phone.press(Phone.LEFT_SOFT);
            bot.await(25);
        }
        bot.send(25, 1, 1, 1, new byte[] {hand[12]});
        Phone.waitFor("the bot's play", new Phone.Check() {
            public boolean ok() {
                return table.posY == me && table.lastPlayed != null && table.leftCommand != null;
            }
        });
        return hand;
    }

    @Test
    public void b_aPlayMustBeChosenAndBeatTheLastOneElsePass() throws Exception {
        final CardTable table = CardTable.getInstance();
        dealAndLetTheBotPlayHigh(table);
        final int left = CardTable.getHand(table).size();
        Phone.press(Phone.LEFT_SOFT); // "Đánh" with no card raised
        assertEquals("Chọn bài đi bạn!", MiniGameBLotteryTest.dialogText());
        Phone.press(Phone.FIRE);
        Phone.press(Phone.UP); // the lowest card cannot beat the bot's highest
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("Không hợp lệ", MiniGameBLotteryTest.dialogText());
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT_SOFT); // "Bỏ chọn"
        assertEquals(-1, table.selected[0]);
        Phone.press(Phone.RIGHT_SOFT); // "Bỏ lượt": the bot leads a new round
        Phone.waitFor("the bot's turn", new Phone.Check() {
            public boolean ok() {
                return table.posY == bot.id && table.lastPlayed == null;
            }
        });
        assertEquals(left, CardTable.getHand(table).size());
        assertEquals(null, table.leftCommand);
    }

    @Test
    public void c_aLeadOfUnmatchedCardsIsRefused() throws Exception {
        final CardTable table = CardTable.getInstance();
        final int me = NuoiThuMidlet.appData.index;
        bot.send(12, 1, 1); // the bot passes its lead: the phone plays freely
        Phone.waitFor("my free lead", new Phone.Check() {
            public boolean ok() {
                return table.posY == me && table.leftCommand != null;
            }
        });
        final int left = CardTable.getHand(table).size();
        Phone.press(Phone.UP); // the lowest card
        Phone.press(Phone.LEFT);
        Phone.press(Phone.UP); // and the highest
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("Không hợp lệ", MiniGameBLotteryTest.dialogText());
        assertEquals(left, CardTable.getHand(table).size());
    }

    /** Opens the Game menu from the farm and picks row `game`, then the first zone and the first table. */
    static void enterTable(int game) throws Exception {
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 6; i++) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        for (int i = 0; i < game; i++) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the zones", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof NetClient && GameCanvas.activeView == null;
            }
        });
        Phone.press(Phone.FIRE);
        Phone.waitFor("the tables", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof AreaListScreen && GameCanvas.activeView == null;
            }
        });
        Phone.press(Phone.FIRE);
    }
}
