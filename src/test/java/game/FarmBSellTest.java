package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Sell one pet from the pet list, then "Bán hàng loạt", each through the server's confirmation. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmBSellTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /** "Chọn" on the farm, then the n-th entry of the toolbar list. */
    static void toolbar(int n) throws Exception {
        Phone.press(Phone.FIRE);
        for (int i = 0; i < n; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    /** "Thú nuôi", right until the pet with this id is selected, "Chọn", then the n-th care entry. */
    static void petCare(int petId, int n) throws Exception {
        toolbar(2);
        for (int i = 0; i < 5 && FarmScreen.getInstance().selectedPet.index != petId; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(petId, FarmScreen.getInstance().selectedPet.index);
        toolbar(n);
    }

    /** Waits for the message box and returns its text. */
    static String dialog() throws Exception {
        Phone.waitFor("a message", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.activeView instanceof MessageDialog;
            }
        });
        java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        StringBuffer b = new StringBuffer();
        for (String line : (String[]) f.get(GameCanvas.activeView)) {
            b.append(line).append(' ');
        }
        return b.toString();
    }

    static void waitPets(final int n) throws Exception {
        Phone.waitFor(n + " pets", new Phone.Check() {
            public boolean ok() {
                return FarmScreen.getInstance().pets.size() == n;
            }
        });
    }

    @Test
    public void a_sellOnePetAfterItsPrice() throws Exception {
        petCare(1, 5); // Gà 1, "Bán"
        assertTrue(dialog(), dialog().contains("Giá Gà 1 là 150 gold"));
        Phone.press(Phone.FIRE); // "Có"
        waitPets(2);
        FarmScreen farm = FarmScreen.getInstance();
        assertTrue(farm.petListMode);
        assertTrue(farm.selectedPet.index != 1 && farm.pets.contains(farm.selectedPet));
    }

    @Test
    public void b_bulkSellSellsEveryPet() throws Exception {
        Phone.press(Phone.RIGHT_SOFT); // leave the pet list
        toolbar(4);
        assertTrue(dialog(), dialog().contains("1200 gold"));
        Phone.press(Phone.FIRE);
        waitPets(0);
        assertTrue(!FarmScreen.getInstance().petListMode);
    }

    @Test
    public void c_bulkSellWithoutPetsIsRefused() throws Exception {
        toolbar(4);
        assertTrue(dialog(), dialog().contains("không có thú nuôi để bán"));
    }
}
