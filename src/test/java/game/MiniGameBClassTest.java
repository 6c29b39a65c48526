/*
 * Plays the English class mini-game: the phone goes from the farm's menu to the schools, a class
 * and the teacher, then answers questions as multi-tap text on the chat line. The two tests run in
 * name order, and the second picks up at the question the first leaves open. Private fields of the
 * game's screens are read by reflection, to see the teacher's speech bubble and the floating score
 * text.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Học tiếng anh: the phone takes a pet to class, the teacher asks, and the phone answers on the keypad. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameBClassTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    /**
     * Reads SchoolScene's private bubbleText by reflection. The checks below wrap the call and
     * rethrow failures unchecked, and Phone.waitFor treats a RuntimeException as not ready yet and
     * polls again.
     */
    static String teacherSays() throws Exception {
        Field f = SchoolScene.class.getDeclaredField("bubbleText");
        f.setAccessible(true);
        return (String) f.get(SchoolScene.getInstance());
    }

    /** True while a floating text with exactly this text is on screen. */
    static boolean floating(String text) throws Exception {
        Field f = FloatingText.class.getDeclaredField("text");
        f.setAccessible(true);
        // Scans the effects as an array, skipping entries of other types; only an exact text match
        // counts.
        for (Object e : GameCanvas.effects.toArray()) if (e instanceof FloatingText && text.equals(f.get(e))) return true;
        return false;
    }

    @Test
    public void a_rightAnswerScoresAndBringsTheNextQuestion() throws Exception {
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 6; i++) Phone.press(Phone.DOWN);
        // Six DOWNs and FIRE open the game list from the farm menu, and the next FIRE takes its
        // top entry.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE); // "Học tiếng anh"
        Phone.press(Phone.FIRE); // the pet that goes to class
        Phone.waitFor("the schools", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof NetClient && GameCanvas.activeView == null;
            }
        });
        Phone.press(Phone.FIRE);
        Phone.waitFor("the classes", new Phone.Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof AreaListScreen && GameCanvas.activeView == null;
            }
        });
        Phone.press(Phone.FIRE);
        Phone.waitFor("the teacher's question", new Phone.Check() {
            public boolean ok() {
                try {
                    // The first question mentions "con mèo", answered below with "cat".
                    return GameCanvas.scene instanceof SchoolScene && teacherSays().contains("con mèo");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Read before answering, so the final check can expect exactly 10 more gold, the same
        // number the floating score shows.
        final int gold = NuoiThuMidlet.appData.currency[0];
        Phone.type("cat");
        Phone.press(Phone.FIRE); // "Chat"
        Phone.waitFor("the score", new Phone.Check() {
            public boolean ok() {
                try {
                    return floating("10");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Phone.waitFor("the next question", new Phone.Check() {
            public boolean ok() {
                try {
                    return teacherSays().contains("con chó");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(gold + 10, NuoiThuMidlet.appData.currency[0]);
    }

    @Test
    public void b_answersWithinTwoSecondsAreHeldBack() throws Exception {
        final ChatInput chat = ChatInput.getInstance();
        // The pause puts two seconds between the previous answer and this one, so "dog" is sent at
        // once.
        Thread.sleep(2000);
        Phone.type("dog");
        Phone.press(Phone.FIRE); // sent
        Phone.type("x");
        // This one comes within two seconds of "dog", so it is held back: the chat line stays open
        // with "x" still in the field.
        Phone.press(Phone.FIRE); // too soon: kept in the field
        assertTrue(chat.active);
        assertEquals("x", chat.textBox.getText());
        Thread.sleep(2000);
        // After two more seconds the same text goes out and the field empties.
        Phone.press(Phone.FIRE);
        assertEquals("", chat.textBox.getText());
        Phone.waitFor("the third question", new Phone.Check() {
            public boolean ok() {
                try {
                    return teacherSays().contains("con gà");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
