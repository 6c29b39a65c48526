/*
 * Opens the quest screen and reads its task and reward, completes the quest by feeding two pets,
 * and passes an exp packet (-90) straight to a new MessageHandler, without the network. The tests
 * run in name order on one logged-in phone. field reads private state that has no getter.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "Nhiệm vụ", the reward box when a quest is done, and the exp text (-90). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmBQuestTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /**
     * getDeclaredField sees only fields declared on the object's own runtime class, not inherited
     * ones.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void a_questShowsTaskAndReward() throws Exception {
        Phone.press(Phone.FIRE);
        Phone.press(Phone.UP); // last entry: "Nhiệm vụ"
        Phone.press(Phone.FIRE);
        Phone.waitFor("the quest", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == RewardScreen.instance;
            }
        });
        RewardScreen quest = RewardScreen.instance;
        // The first task row must read "Cho thú ăn", with 100 gold, 0 dina and 10 exp as the
        // reward.
        assertEquals("Cho thú ăn", ((CountRow) ((java.util.Vector) field(quest, "items")).elementAt(0)).caption);
        assertEquals(100, field(quest, "gold"));
        assertEquals(0, field(quest, "dina"));
        assertEquals(10, field(quest, "exp"));
        Phone.press(Phone.RIGHT_SOFT); // "Đóng"
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }

    @Test
    public void b_doneQuestPaysItsReward() throws Exception {
        final PlayerInfo me = NuoiThuMidlet.appData;
        // The quest needs two feeds; Gà 1 gives the first, and a newly bought Gà, which comes
        // hungry, gives the second.
        FarmBSellTest.petCare(1, 0); // feed Gà 1: 1 of 2
        Phone.press(Phone.RIGHT_SOFT);
        FarmBSellTest.toolbar(0); // buy a Gà, which comes hungry
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        FarmBSellTest.waitPets(4);
        Phone.press(Phone.RIGHT_SOFT);
        // Pet ids grow, so the largest of the 4 ids is the new Gà.
        int id = 0; // the new pet has the highest id
        for (int i = 0; i < 4; i++) {
            id = Math.max(id, ((FarmAnimal) FarmScreen.getInstance().pets.elementAt(i)).index);
        }
        // level holds the exp count here: the feed adds 1 and the reward 10 more, as the later
        // asserts check.
        final int exp = me.level;
        FarmBSellTest.petCare(id, 0); // 2 of 2
        Phone.waitFor("the reward box", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.activeView instanceof ListMenu;
            }
        });
        assertEquals("+100 gold", ((String[]) field(GameCanvas.activeView, "gains"))[1]);
        assertEquals(exp + 1, me.level); // the feed
        final int[] pending = (int[]) field(me, "pendingGains");
        // Gold is taken as currency plus pending gains, and the wait uses >= because money counts
        // up over time.
        final int gold = me.currency[0] + pending[0];
        Phone.press(Phone.FIRE); // "OK"
        Phone.waitFor("the reward", new Phone.Check() {
            public boolean ok() {
                return me.currency[0] + pending[0] >= gold + 100;
            }
        });
        assertEquals(exp + 1 + 10, me.level);
        assertEquals(null, GameCanvas.activeView);
    }

    @Test
    public void c_expFromTheServerRaisesTheLevelWithItsText() throws Exception {
        PlayerInfo me = NuoiThuMidlet.appData;
        // gain is exactly the exp still missing to reach the next level, so the packet should
        // raise level2 by one and leave expPercent at 0.
        int level = (Integer) field(me, "level2"), gain = GameUtils.expForLevel(level) - me.level;
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        new java.io.DataOutputStream(b).writeInt(gain);
        // Clearing the effects first makes lastElement the text added by this packet.
        GameCanvas.effects.removeAllElements();
        new MessageHandler().onMessage(new Packet((byte) -90, b.toByteArray()));
        assertEquals(level + 1, field(me, "level2"));
        assertEquals(0f, field(me, "expPercent"));
        assertEquals("" + gain, field(GameCanvas.effects.lastElement(), "text"));
    }
}
