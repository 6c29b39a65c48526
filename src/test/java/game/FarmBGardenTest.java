/*
 * Drives the vegetable garden (FactoryScreen) in name order, each test starting where the one
 * before stopped: a opens it from toolbar entry 5 and is refused a dish, b cooks dish 1, c
 * upgrades to levels 2 and 3, d picks vegetables until none are left. count and foods read item
 * quantities from the local consumables vector, which the server's replies update.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "Vườn rau": open the factory, cook (refused, then a dish), upgrade with gold then dina, pick vegetables. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmBGardenTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /**
     * Returns the quantity of the first entry whose type and id both match; an absent item gives
     * 0, the same as an empty one.
     */
    static int count(int type, int id) {
        java.util.Vector v = GameData.getInstance().consumables;
        for (int i = 0; i < v.size(); i++) {
            BaseItemPanel p = (BaseItemPanel) v.elementAt(i);
            if (p.itemType == type && p.index == id) {
                return p.quantity;
            }
        }
        return 0;
    }

    /**
     * Totals the type 1 foods with ids 11 to 14, so a picked vegetable of any of these kinds
     * raises it by one.
     */
    static int foods() {
        int n = 0;
        for (int id = 11; id <= 14; id++) {
            n += count(1, id);
        }
        return n;
    }

    @Test
    public void a_cookWithoutIngredientsIsRefused() throws Exception {
        final FactoryScreen factory = FactoryScreen.getInstance();
        FarmBSellTest.toolbar(5);
        Phone.waitFor("the garden", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == factory && GameCanvas.activeView == null;
            }
        });
        assertEquals(1, FactoryScreen.getLevel(factory));
        // Recorded so the test can show that the refusal left this food untouched.
        final int grass = count(1, 13);
        Phone.press(Phone.LEFT_SOFT); // "Chế biến": the dish list
        Phone.press(Phone.RIGHT); // dish 2 "Salad cà rốt" needs Cà rốt, which the player lacks until a vegetable is picked
        Phone.press(Phone.FIRE);
        // The first FIRE only asks for confirmation; the second sends the cook request.
        assertTrue(FarmBSellTest.dialog().contains("chế biến Salad cà rốt"));
        Phone.press(Phone.FIRE);
        // Any view appearing is taken as the server's reply to the cook request.
        Phone.waitFor("the refusal", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.activeView != null;
            }
        });
        assertTrue(FarmBSellTest.dialog(), FarmBSellTest.dialog().contains("không đủ nguyên liệu"));
        assertEquals(0, count(5, 2));
        assertEquals(grass, count(1, 13));
        // FIRE closes the refusal and LEFT moves back to dish 1, where b starts.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT);
    }

    @Test
    public void b_cookADishFromItsRecipe() throws Exception {
        final int rice = count(1, 11);
        Phone.press(Phone.FIRE);      // dish 1 "Bánh lúa": 2 Lúa + 1 Cám
        assertTrue(FarmBSellTest.dialog().contains("chế biến Bánh lúa"));
        Phone.press(Phone.FIRE);
        Phone.waitFor("the dish", new Phone.Check() {
            public boolean ok() {
                return count(5, 1) == 1;
            }
        });
        // Dish 1 takes 2 Lúa, so this food drops by exactly 2.
        assertEquals(rice - 2, count(1, 11));
    }

    @Test
    public void c_upgradeWithGoldThenDina() throws Exception {
        final FactoryScreen factory = FactoryScreen.getInstance();
        // The price shown is 1000 times the target level: 2000 gold for level 2, 3000 for level 3.
        // For level 3, DOWN picks "Dina" instead.
        for (int level = 2; level <= 3; level++) {
            Phone.press(Phone.LEFT_SOFT); // "Nâng cấp": the prices
            assertTrue(FarmBSellTest.dialog().contains("Chi phí nâng cấp: " + 1000 * level + " gold"));
            if (level == 3) {
                Phone.press(Phone.DOWN); // "Dina"
            }
            Phone.press(Phone.FIRE);
            assertTrue(FarmBSellTest.dialog().contains("lên cấp độ " + level));
            assertEquals(level, FactoryScreen.getLevel(factory));
            Phone.press(Phone.FIRE);
        }
        PlayerInfo me = game.ui.main.NuoiThuMidlet.appData; // money counts up on the farm only
        // Money reaches currency gradually, so the still pending part is added. The starting 50
        // dina less the 30 paid for level 3 gives 20.
        assertEquals(50 - 30, me.currency[1] + ((int[]) FarmBQuestTest.field(me, "pendingGains"))[1]);
    }

    @Test
    public void d_pickVegetablesUntilNoneLeft() throws Exception {
        final FactoryScreen factory = FactoryScreen.getInstance();
        // Closes the dish list and waits until the garden shows again with no view left open.
        Phone.press(Phone.RIGHT_SOFT); // the dish list's "Đóng"
        Phone.waitFor("the garden", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == factory && GameCanvas.activeView == null;
            }
        });
        assertEquals(3, FactoryScreen.getFilled(factory));
        final int before = foods();
        // Each pick is awaited before the next FIRE, so presses never run ahead of the server;
        // after 3 picks foods() equals before + 3.
        for (int picked = 1; picked <= 3; picked++) {
            final int n = picked;
            Phone.press(Phone.FIRE); // "Hái rau"
            Phone.waitFor("vegetable " + n, new Phone.Check() {
                public boolean ok() {
                    return foods() == before + n;
                }
            });
        }
        assertEquals(0, FactoryScreen.getFilled(factory));
        // One more pick with the garden empty must show "Đã hết rau!" instead.
        Phone.press(Phone.FIRE);
        assertTrue(FarmBSellTest.dialog().contains("Đã hết rau!"));
        Phone.press(Phone.FIRE);
    }
}
