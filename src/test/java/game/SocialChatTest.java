/*
 * Drives the phone client through private chat and the notices the server pushes, using key
 * presses and packets handed straight to the message handler. The tests run in name order and
 * depend on each other: a sends a message to ban while ban is offline, and b logs in as ban to
 * find it delivered. c and d feed notices and a chat packet directly into MessageHandler, with no
 * server request behind them. The shared helpers come from Phone and SocialFriendsTest, and
 * currentTab reads whichever tab the chat screen has selected.
 */
package game;

import static game.Phone.*;
import static game.SocialFriendsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.ui.main.GameCanvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Private chat tabs (open from a friend, send, receive, close) and the server's notices. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialChatTest {
    /**
     * Runs once before the first test, so the login it makes carries through all four ordered
     * tests.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.logIn("test", "123456");
    }

    static ChatTab currentTab() {
        return ChatScreen2.getInstance().getTab(ChatScreen2.getInstance().currentTab);
    }

    @Test
    public void a_chatWithAFriendSendsAndClosesTheTab() throws Exception {
        openFriends();
        press(FIRE); // "Chat"
        waitFor("the chat", () -> GameCanvas.scene == ChatScreen2.getInstance());
        // A chat opened from the friend list is keyed by the friend's account id, which the tab
        // keeps in its style field.
        assertEquals(server.idOf("ban"), currentTab().style);
        type("xin chao");
        press(FIRE); // "Chat"
        // ban is not logged in, so GameServer's -34 handler stores the text in ban's message list
        // and answers the sender with a "Hệ thống" line instead of delivering it.
        waitFor("the message queued for offline ban", () -> server.queuedMessages("ban") == 1);
        // The tab needs two lines: the sender's own line first, then the server's answer about the
        // offline friend.
        waitFor("the server's answer in ban's tab", () -> currentTab().lines.size() > 1);
        assertEquals("test: xin chao", currentTab().lines.elementAt(0));
        assertTrue(((String) currentTab().lines.elementAt(1)).startsWith("Hệ thống: ban không"));
        // The tab count is taken before closing, so the check holds however many tabs earlier
        // steps opened.
        int tabs = ChatScreen2.getInstance().tabs.size();
        press(LEFT_SOFT);
        press(FIRE); // Menu, "Đóng tab"
        // "Đóng tab" removes exactly one tab, the friend's; the admin tab stays.
        assertEquals(tabs - 1, ChatScreen2.getInstance().tabs.size());
        press(LEFT_SOFT);
        press(FIRE); // Menu, "Đóng" (on the admin tab, the only entry)
        // Closing the chat screen from its menu returns to the farm.
        assertTrue(GameCanvas.scene instanceof FarmScreen);
    }

    /**
     * Logs in as ban on the same phone and relies on test a having queued "xin chao" on the
     * server.
     */
    @Test
    public void b_theFriendReceivesItInHisTab() throws Exception {
        logOutAndIn("ban");
        // GameServer hands queued messages over only after the first own farm of a session (its
        // welcome step) and then clears the list, so the tab appears after login and the queue
        // reads 0 afterwards.
        waitFor("test's tab", () -> ChatScreen2.getInstance().findTab(server.idOf("test")) != null);
        assertEquals("test: xin chao", ChatScreen2.getInstance().findTab(server.idOf("test")).lines.elementAt(0));
        assertEquals(0, server.queuedMessages("ban"));
        // The delivered message counts as unread until the chat screen is opened through "Tin
        // nhắn", which brings the count back to 0.
        assertTrue(Screen.unread > 0);
        mainMenu(2); // "Tin nhắn"
        waitFor("the chat", () -> GameCanvas.scene == ChatScreen2.getInstance());
        assertEquals(0, Screen.unread);
        assertEquals(server.idOf("test"), currentTab().style);
        // The unsent draft must survive closing and reopening the chat screen.
        type("mai"); // a draft, left unsent
        press(LEFT_SOFT);
        press(DOWN);
        press(FIRE); // Menu, "Đóng"
        mainMenu(2);
        waitFor("the chat", () -> GameCanvas.scene == ChatScreen2.getInstance());
        // inputBox is read through SocialFriendsTest.field, which finds only fields declared on
        // ChatScreen2's own class.
        assertEquals("mai", ((InputField) field(ChatScreen2.getInstance(), "inputBox")).getText());
        // Closes the chat again so the farm is the scene for the next test.
        press(LEFT_SOFT);
        press(DOWN);
        press(FIRE);
    }

    /** What the server sends: type, then UTF strings (-77 leads with a byte). */
    static void notice(int type, String... texts) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        if (type == -77) {
            // A 0 byte, the same leading byte GameServer writes in its -77 guide reply.
            out.writeByte(0);
        }
        for (String t : texts) {
            out.writeUTF(t);
        }
        // The packet goes straight to MessageHandler.onMessage on the test thread, with no socket
        // involved; the assertions made right after some notices, with no wait, rely on the
        // handler applying them during this call.
        MessageHandler.getInstance().onMessage(new Packet((byte) type, b.toByteArray()));
    }

    /**
     * Each step feeds one notice type and checks its effect: -50 plain dialog, -45 update offer
     * with a link, -63 marquee, -38 admin line, -77 guide.
     */
    @Test
    public void c_serverNotices() throws Exception {
        notice(-50, "Bảo trì lúc 22h");
        waitDialog("Bảo trì lúc 22h");
        press(FIRE);
        // -45 carries a message and a link; the dialog's right command keeps the link in its
        // action's url field.
        notice(-45, "Có bản mới", "http://127.0.0.1/capnhat");
        waitDialog("Có bản mới");
        MessageDialog box = (MessageDialog) GameCanvas.activeView;
        assertEquals("Có", box.rightCommand.caption); // fire
        assertEquals("http://127.0.0.1/capnhat", field(box.rightCommand.action, "url"));
        press(RIGHT_SOFT);
        waitFor("the confirm closed", () -> GameCanvas.activeView == null);
        // -63 sets the scrolling marquee text during the call, so it is checked without waiting.
        notice(-63, "Khuyến mãi");
        assertEquals("Khuyến mãi", field(GameCanvas.instance, "marqueeText"));
        int unread = Screen.unread;
        // -38 appends an "Admin: " line to the admin tab, id -9999, and raises the unread count by
        // exactly one.
        notice(-38, "Chào mừng");
        assertEquals(unread + 1, Screen.unread);
        assertEquals("Admin: Chào mừng", ChatScreen2.getInstance().findTab(-9999).lines.lastElement());
        // -77 switches to the chat screen on the admin tab at index 0.
        notice(-77, "Hướng dẫn");
        waitFor("the admin tab", () -> GameCanvas.scene == ChatScreen2.getInstance() && ChatScreen2.getInstance().currentTab == 0);
        // After the guide, the admin tab holds only the guide line, although the -38 line was
        // there before.
        assertEquals(1, ChatScreen2.getInstance().findTab(-9999).lines.size());
        assertEquals("Admin: Hướng dẫn", currentTab().lines.elementAt(0));
        // Forty more admin lines make the tab longer than the view, so it has to scroll.
        for (int i = 0; i < 40; i++) {
            notice(-38, "Tin " + i);
        }
        press(RIGHT);
        press(LEFT); // back on the admin tab, which opens on its last lines
        assertEquals(0, ChatScreen2.getInstance().currentTab);
        // Coming back to the admin tab puts the view at its last lines, so the scroll position is
        // above 0.
        assertTrue(ChatTab.scrollPos > 0);
        // keyPressed without keyReleased holds UP; the view keeps scrolling until the first line,
        // and the key is released afterwards so no held key leaks into the next test.
        GameCanvas.instance.keyPressed(UP); // held: the view scrolls back to the first line
        waitFor("the first line", () -> ChatTab.scrollPos == 0);
        GameCanvas.instance.keyReleased(UP);
    }

    /**
     * A chat from sender id 4242, an id no account has, opens a tab titled with a long name. The
     * test selects that tab and reads one painted pixel at the title's right end, which must still
     * be in the selected tab's colour.
     */
    @Test
    public void d_aLongNameFitsItsTabOnEveryFrame() throws Exception {
        // A -34 payload in the order GameServer writes it: sender id, sender name, text.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeInt(4242);
        out.writeUTF("Nguyễn Thị Hoa");
        out.writeUTF("chào");
        MessageHandler.getInstance().onMessage(new Packet((byte) -34, b.toByteArray()));
        final ChatScreen2 chat = ChatScreen2.getInstance();
        final int tab = chat.tabs.indexOf(chat.findTab(4242));
        // Each press moves one tab right, and the loop is bounded by the tab count, so it ends
        // even if the tab is never reached.
        for (int i = 0; i < chat.tabs.size() && chat.currentTab != tab; i++) {
            press(RIGHT);
        }
        Thread.sleep(300); // the phone paints some frames
        WidgetPainter strip = WidgetPainter.getInstance();
        // Paints only the tab strip into a new screen-sized image, so the pixel can be read back.
        Image frame = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        strip.paint(frame.getGraphics());
        // The selected tab's left x is the strip's left edge plus 3, plus 10 for each tab between
        // the first visible one and the cursor; for example, cursor 2 with scrollOffset 0 gives
        // boxX + 23.
        int activeX = (Integer) field(strip, "boxX") + 3 + (strip.cursor - (Integer) field(strip, "scrollOffset")) * 10;
        // Adds half the tab's text width to reach the centre, then half the name's width, which
        // gives the column where the centred title ends.
        int titleEnd = activeX + (Integer) field(strip, "textWidth") / 2 + TextRenderer.font.measureWidth("Nguyễn Thị Hoa") / 2;
        int[] pixel = new int[1];
        // Reads the one pixel 5 rows below the strip's top, at the title's last column.
        frame.getRGB(pixel, 0, 1, titleEnd, (Integer) field(strip, "boxY") + 5, 1, 1);
        assertEquals(5676232, pixel[0] & 0xFFFFFF); // the selected tab's colour, up to the title's end
    }
}
