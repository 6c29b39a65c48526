package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "Cửa hàng": pick an item, pay in gold or dina, the bought item arrives; too little money is refused. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmAShopTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        FarmAViewTest.start();
    }

    /** Opens the shop from the farm on the tab reached by n presses of LEFT, and the item at slot. */
    private static void shop(int lefts, int slot) throws Exception {
        if (GameCanvas.scene == ItemGridPanel.getInstance()) {
            Phone.press(Phone.RIGHT_SOFT);
        }
        FarmAViewTest.toolbar(0);
        for (int i = 0; i < lefts; i++) {
            Phone.press(Phone.LEFT);
        }
        for (int i = 0; i < slot; i++) {
            Phone.press(Phone.RIGHT);
        }
    }

    private static void waitMoney(final int currency, final int value) throws Exception {
        Phone.waitFor("money " + value, new Phone.Check() {
            public boolean ok() {
                return NuoiThuMidlet.appData.currency[currency] == value;
            }
        });
    }

    @Test
    public void a_buyPetWithGold() throws Exception {
        shop(0, 0); // animals: Gà, 200 gold
        Phone.press(Phone.FIRE);
        FarmAViewTest.waitDialog("Mua vật phẩm");
        Phone.press(Phone.FIRE); // "Gold"
        Phone.waitFor("the new pet", new Phone.Check() {
            public boolean ok() {
                return FarmAViewTest.farm().pets.size() == 4;
            }
        });
        waitMoney(0, 4800);
    }

    @Test
    public void b_buyFoodByQuantityWithDina() throws Exception {
        shop(4, 3); // foods: Cà rốt, 30 gold or 1 dina
        Phone.press(Phone.FIRE); // asks the quantity
        assertTrue(ItemGridPanel.getInstance().isEditing());
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        FarmAViewTest.waitDialog("Mua vật phẩm");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Dina"
        waitMoney(1, 48);
        Phone.waitFor("two carrots", new Phone.Check() {
            public boolean ok() {
                BaseItemPanel food = GameData.getInstance().findItem(1, 14);
                return food != null && food.quantity == 2;
            }
        });
    }

    @Test
    public void c_tooLittleMoneyBuysNothing() throws Exception {
        shop(4, 3);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT); // quantity 1 wraps to 99: 99 dina, 48 held
        Phone.press(Phone.FIRE);
        FarmAViewTest.waitDialog("Mua vật phẩm");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        FarmAViewTest.waitDialog("Không đủ tiền");
        Thread.sleep(500);
        assertEquals(48, NuoiThuMidlet.appData.currency[1]);
        assertEquals(2, GameData.getInstance().findItem(1, 14).quantity);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT); // ends the quantity
    }

    @Test
    public void d_specialTileIsOfferedThenBought() throws Exception {
        shop(2, 3); // decorations: Bảng tin (id 100), sold only through the server's offer
        Phone.press(Phone.FIRE);
        FarmAViewTest.waitDialog("500 gold");
        Phone.press(Phone.FIRE); // "Gold"
        Phone.waitFor("the notice board", new Phone.Check() {
            public boolean ok() {
                return FarmAViewTest.farm().hasNewMessage;
            }
        });
        assertEquals(2, GameData.getInstance().notices.size());
        waitMoney(0, 4300);
    }

    @Test
    public void e_rightKeyScrollsToTheRowBelowTheView() throws Exception {
        shop(0, 12); // slot 12 opens the fourth row, below the three rows in view
        assertEquals(12, ItemGridPanel.getInstance().selectedItem);
        assertEquals(GameCanvas.scroller.maxScrollY, PagedScroller.targetY);
        Phone.press(Phone.RIGHT_SOFT);
    }
}
