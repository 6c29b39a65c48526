/*
 * Buys the breeding item (drug 5) in the shop with gold, uses it from the warehouse, picks two
 * grown pets of different kinds and checks that the failed breed costs the second pet. The class
 * starts its own phone and logs in; the key paths rely on the test account holding drugs 1 and 4
 * and the pets Gà 1, Heo 2 and a young Bò 3.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;

/** "Lai": with the breeding item (drug 5) from the warehouse, choose two grown pets and breed them. */
public class FarmBBreedTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void breedTwoKindsFailsAndLosesTheSecond() throws Exception {
        // Three LEFT presses from the shop's first tab reach the drugs tab, and four RIGHT presses
        // move from drug 1 to drug 5.
        FarmBSellTest.toolbar(0); // "Cửa hàng"
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT); // drugs tab
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.RIGHT); // drug 5
        }
        // The first FIRE picks the item and the third chooses gold in the buy dialog.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE); // "Gold"
        // The item counts as bought once the local data holds a type 2, id 5 entry.
        Phone.waitFor("the breeding item", new Phone.Check() {
            public boolean ok() {
                return GameData.getInstance().findItem(2, 5) != null;
            }
        });
        // In the warehouse the drugs tab lists only what the player holds, so two RIGHT presses
        // are enough here, against four in the shop.
        Phone.press(Phone.LEFT_SOFT); // "Kho"
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT); // drug 5 after drugs 1 and 4
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE); // "Sử dụng"
        Phone.waitFor("the breed picker", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == ChoiceMenu.getInstance();
            }
        });
        // only grown pets are offered: Gà 1 and Heo 2, not the young Bò 3
        assertEquals(2, ChoiceMenu.itemsOf(ChoiceMenu.getInstance()).size());
        Phone.press(Phone.FIRE); // "Chọn 1"
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // "Chọn 2"
        Phone.press(Phone.FIRE); // "Lai"
        Phone.waitFor("the result screen", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == HarvestResultScreen.getInstance();
            }
        });
        // The box text is passed as the assertion message, so a failure shows what the server
        // actually answered.
        assertTrue(FarmBSellTest.dialog(), FarmBSellTest.dialog().contains("thất bại, bạn đã bị mất đi con thú: Heo 2"));
        Phone.press(Phone.FIRE);
        // The farm must drop from 3 pets to 2 once the result screen is closed.
        Phone.waitFor("the farm without Heo 2", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == FarmScreen.getInstance() && FarmScreen.getInstance().pets.size() == 2;
            }
        });
    }
}
