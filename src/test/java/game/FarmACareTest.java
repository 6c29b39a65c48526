package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "Thú nuôi" → a pet → "Chọn": feed, wash and heal it; its state changes. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmACareTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        FarmAViewTest.start();
    }

    /** Enters the pet list, steps to the pet of the given kind and picks the n-th care entry. */
    private static FarmAnimal care(int kind, int entry) throws Exception {
        FarmScreen farm = FarmAViewTest.farm();
        if (!farm.petListMode) {
            FarmAViewTest.toolbar(2);
        }
        for (int i = 0; i < 3 && farm.selectedPet.type.index != kind; i++) {
            Phone.press(Phone.RIGHT);
        }
        FarmAnimal pet = farm.selectedPet;
        assertEquals(kind, pet.type.index);
        Phone.press(Phone.FIRE);
        for (int i = 0; i < entry; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        return pet;
    }

    @Test
    public void a_feedHungryPet() throws Exception {
        final FarmAnimal pet = care(1, 0); // Gà, hungry: "Cho ăn"
        Phone.waitFor("the fed pet", new Phone.Check() {
            public boolean ok() {
                return !pet.hungry;
            }
        });
        assertEquals(70, pet.quality);
        assertEquals(4, GameData.getInstance().findItem(1, 11).quantity);
    }

    @Test
    public void b_washHappyPet() throws Exception {
        FarmAnimal pet = care(3, 1); // Bò: "Tắm" pays 10 gold
        assertFalse(pet.happy);
        Phone.waitFor("the wash pay", new Phone.Check() {
            public boolean ok() {
                return NuoiThuMidlet.appData.currency[0] == 5010;
            }
        });
    }

    @Test
    public void c_healSickPetThenNotSick() throws Exception {
        FarmAnimal pet = care(2, 2); // Heo, ill with 1: "Chữa bệnh"
        FarmAViewTest.waitDialog("cảm cúm cho Heo 2");
        assertEquals(0, pet.status);
        assertEquals(1, GameData.getInstance().getQuantity(2, 1));
        assertEquals(MessageBox.getInstance(), GameCanvas.scene);
        Phone.press(Phone.FIRE); // OK
        Phone.press(Phone.FIRE); // "Thoát" on the healed notice
        care(2, 2);
        FarmAViewTest.waitDialog("Vật nuôi không bị bệnh");
        Phone.press(Phone.FIRE);
    }
}
