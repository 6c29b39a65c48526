/*
 * Plays the lucky-wheel mini-game from the farm: open the price menu, pay 100 gold for a spin,
 * read the prize dialog, then decline another spin. The two tests run in name order, and the
 * second starts on the prize dialog the first leaves open. Private fields are read by reflection,
 * and the card tests use dialogText as well.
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

/** Quay số: the price menu, a paid spin of the wheel and the prize it lands on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameBLotteryTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /** The text of the open message dialog, "" when none is open. */
    static String dialogText() {
        // Returns "" rather than throwing when no message dialog is up, so polling checks can call
        // it at any time.
        if (!(GameCanvas.activeView instanceof MessageDialog)) return "";
        try {
            java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("lines");
            f.setAccessible(true);
            StringBuilder b = new StringBuilder();
            // The dialog keeps its text as wrapped lines; joining them with spaces and trimming
            // turns a message split over two lines back into one sentence.
            for (String line : (String[]) f.get(GameCanvas.activeView)) b.append(line).append(' ');
            return b.toString().trim();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void a_spinForGoldShowsThePrize() throws Exception {
        final FarmScreen farm = FarmScreen.getInstance();
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 6; i++) Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        // Six DOWNs reach the game list, and one more DOWN selects its second row, the wheel.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Quay số"
        Phone.waitFor("the price menu", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.overlay.visible;
            }
        });
        Phone.press(Phone.FIRE); // "100 gold"
        Phone.waitFor("the wheel", new Phone.Check() {
            public boolean ok() {
                return farm.centerCommand != null && "Quay".equals(farm.centerCommand.caption);
            }
        });
        // Read just before the spin, so the check below can expect a cost of exactly 100.
        final int gold = NuoiThuMidlet.appData.currency[0];
        Phone.press(Phone.FIRE); // "Quay"
        Phone.waitFor("the prize", new Phone.Check() {
            public boolean ok() {
                return dialogText().startsWith("Chúc");
            }
        });
        java.lang.reflect.Field kind = FarmScreen.class.getDeclaredField("spinKind");
        kind.setAccessible(true);
        // spinKind must have moved off -1, which the check takes to mean the server's prize has
        // not reached the wheel.
        assertTrue("the server's prize reached the wheel", kind.getByte(farm) != -1);
        assertEquals(gold - 100, NuoiThuMidlet.appData.currency[0]);
    }

    @Test
    public void b_declineHidesTheWheelAndGivesTheFarmItsKeysBack() throws Exception {
        final FarmScreen farm = FarmScreen.getInstance();
        // Dismisses the prize dialog left open by test a.
        Phone.press(Phone.FIRE); // OK on the prize
        final int gold = NuoiThuMidlet.appData.currency[0];
        Phone.press(Phone.RIGHT_SOFT); // "Không"
        assertTrue(!farm.wheelVisible);
        assertEquals("Chọn", farm.centerCommand.caption);
        assertEquals("Menu", farm.leftCommand.caption);
        // Declining hides the wheel, gives the farm back its "Chọn" and "Menu" keys, and costs no
        // gold.
        assertEquals(gold, NuoiThuMidlet.appData.currency[0]);
    }
}
