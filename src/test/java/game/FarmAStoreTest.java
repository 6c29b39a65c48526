package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "Kho": the item menu wears an avatar, places a decoration, discards a quantity, uses an item on a chosen pet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmAStoreTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        FarmAViewTest.start();
    }

    /** Opens the store on the tab reached by n presses of LEFT, the item at slot, and its menu. */
    private static void itemMenu(int lefts, int slot) throws Exception {
        if (GameCanvas.scene != ItemGridPanel.getInstance()) {
            FarmAViewTest.toolbar(1);
        }
        for (int i = 0; i < lefts; i++) {
            Phone.press(Phone.LEFT);
        }
        for (int i = 0; i < slot; i++) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.overlay.visible);
    }

    @Test
    public void a_wearAvatar() throws Exception {
        itemMenu(1, 0); // avatars: Cô gái (2)
        Phone.press(Phone.FIRE); // "Sử dụng"
        FarmAViewTest.waitDialog("đổi avatar thành công");
        assertEquals(2, NuoiThuMidlet.appData.sprite2.index);
        assertEquals(1, ((BaseItemPanel) GameData.getInstance().effects.elementAt(0)).index);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void b_placeDecoration() throws Exception {
        itemMenu(1, 0); // decorations: Hàng rào, not on the map
        Phone.press(Phone.FIRE);
        final FarmScreen farm = FarmAViewTest.farm();
        assertTrue(farm.gardenMode);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE); // "Đặt"
        Phone.waitFor("the placed tile", new Phone.Check() {
            public boolean ok() {
                return farm.plants.size() == 2 && !farm.gardenMode && GameCanvas.activeView == null;
            }
        });
        assertEquals(0, GameData.getInstance().notices.size());
    }

    @Test
    public void c_discardAQuantity() throws Exception {
        itemMenu(3, 1); // drugs: Xà phòng tắm x2
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Hủy"
        Phone.press('1');
        Phone.press(Phone.FIRE); // "OK"
        Phone.waitFor("one soap left", new Phone.Check() {
            public boolean ok() {
                return GameData.getInstance().getQuantity(2, 4) == 1;
            }
        });
    }

    @Test
    public void d_itemOnAChosenPet() throws Exception {
        itemMenu(0, 0); // the store is still open on the soap
        Phone.press(Phone.FIRE); // "Sử dụng" opens the pet choice
        assertTrue(GameCanvas.scene == ChoiceMenu.getInstance());
        for (int i = 0; i < 3 && !((FarmAnimal) ChoiceMenu.getInstance().getSelected()).happy; i++) {
            Phone.press(Phone.DOWN);
        }
        final FarmAnimal pet = (FarmAnimal) ChoiceMenu.getInstance().getSelected();
        Phone.press(Phone.FIRE);
        FarmAViewTest.waitDialog("Xà phòng tắm cho Bò 3");
        assertEquals(100, pet.bonusHours);
        assertEquals(0, GameData.getInstance().getQuantity(2, 4));
    }
}
