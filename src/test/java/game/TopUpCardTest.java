package game;

import static org.junit.Assert.assertEquals;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

/** "Nạp Tiền" by scratch card against the stand-in, which answers unpaid. */
public class TopUpCardTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /** The text of the open message dialog, without its line breaks. */
    static String dialogText() throws Exception {
        java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        return GameCanvas.activeView instanceof MessageDialog ? String.join(" ", (String[]) f.get(GameCanvas.activeView)) : "";
    }

    static void waitForDialog(final String text) throws InterruptedException {
        Phone.waitFor("the dialog \"" + text + "\"", new Phone.Check() {
            public boolean ok() {
                try {
                    return dialogText().replace(" ", "").contains(text.replace(" ", ""));
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /** From the farm: Menu, "Nạp Tiền" (second entry), then the package list the server sends. */
    static void openPackages() throws InterruptedException {
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the top-up packages", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == ItemListScreen.getInstance() && GameCanvas.activeView == null
                        && ItemListScreen.getInstance().getSelected() != null;
            }
        });
    }

    @Test
    public void cardFormChecksItsFieldsAndTheServerRefusesTheCard() throws Exception {
        openPackages();
        Phone.press(Phone.FIRE); // "Chọn" on the first package, a card
        Phone.waitFor("the card form", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene == OptionMenu.getInstance();
            }
        });
        Phone.press(Phone.FIRE); // "Gửi" with both fields empty
        waitForDialog("Bạn phải nhập số seri.");
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN); // to "Số seri:"
        Phone.type("1234");
        Phone.press(Phone.FIRE);
        waitForDialog("Bạn phải nhập mã số thẻ.");
        Phone.press(Phone.FIRE);
        Phone.press(Phone.UP); // to "Mã số thẻ:", digits only
        Phone.press('5');
        Phone.press('6');
        final int dina = NuoiThuMidlet.appData.currency[1];
        Phone.press(Phone.FIRE);
        waitForDialog("Thẻ không hợp lệ");
        Thread.sleep(500);
        assertEquals(dina, NuoiThuMidlet.appData.currency[1]);
    }
}
