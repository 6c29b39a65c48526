/*
 * Opens "Bảng Xếp Hạng" from the farm menu and checks both rankings, the player's own position,
 * and the chat and info actions on a ranked player, in name order. GameServer ranks by exp for
 * "Cao thủ" and by gold for "Đại gia gold", and sends at most ten entries.
 */
package game;

import static game.Phone.*;
import static game.SocialFriendsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "Bảng Xếp Hạng": best players, richest, my position; chat with or view a ranked player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialRankingTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    @Test
    public void a_bestPlayersRichestAndMyPosition() throws Exception {
        mainMenu(6);
        waitList("Cao thủ");
        // Only the two seeded accounts exist; test leads on exp, 150 against ban's 50.
        assertEquals(2, GameData.getInstance().previewList.size());
        assertEquals("test", selected().displayName);
        press(LEFT_SOFT);
        press(FIRE); // "Khác", "Đại gia gold"
        waitList("Đại gia gold");
        // FarmScreen's selectedIndex tells which ranking is shown: 1 for gold.
        assertEquals(1, FarmScreen.getInstance().selectedIndex);
        assertTrue(selected().showGold);
        // test leads on gold too, 5000 against ban's 3000.
        assertEquals(5000, selected().currency[0]);
        press(LEFT_SOFT);
        press(DOWN);
        press(DOWN);
        press(FIRE); // "Vị trí của tôi"
        // -78 answers with the position in each ranking as index + 1, which is 1 in both for test.
        waitDialog("Vị trí của bạn: Cao thủ hạng 1, Đại gia gold hạng 1");
        press(FIRE);
        press(LEFT_SOFT);
        press(UP);
        press(FIRE); // "Khác", "Đóng"
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }

    @Test
    public void b_chatWithARankedPlayerOpensHisTab() throws Exception {
        mainMenu(6);
        waitList("Cao thủ");
        press(DOWN); // ban
        press(FIRE); // "Chat"
        waitFor("the chat", () -> GameCanvas.scene == ChatScreen2.getInstance());
        ChatTab tab = ChatScreen2.getInstance().getTab(ChatScreen2.getInstance().currentTab);
        // The tab opened from a ranking is keyed by the player's id and titled with his name.
        assertEquals(Phone.server.idOf("ban"), tab.style);
        assertEquals("ban", tab.title);
        press(LEFT_SOFT);
        press(DOWN);
        press(FIRE); // Menu, "Đóng"
    }

    @Test
    public void c_viewARankedPlayer() throws Exception {
        mainMenu(6);
        waitList("Cao thủ");
        press(DOWN);
        press(RIGHT_SOFT); // "Xem thông tin"
        waitFor("the info box", () -> GameCanvas.scene == MessageBox.getInstance());
        assertEquals("ban", ((PlayerInfo) field(MessageBox.getInstance(), "body")).displayName);
        press(RIGHT_SOFT);
    }
}
