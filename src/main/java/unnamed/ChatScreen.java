/*
 * Hosts a row of tabbed panels under a heading and passes key, touch, update and paint calls to
 * whichever panel is current. addTab appends a panel and its title to two vectors in step.
 * setCurrent makes one panel current and copies its soft-key labels onto this screen. handleKeys
 * switches tabs by a tap on a tab header or by key slots 4 and 6. paint draws the panel first and
 * the tab strip over it, and one shared instance lives from getInstance until clears.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends BaseScreen
{

    /**
     * addTab and clearTabs change this and tabTitles together, so index i of one always pairs with
     * index i of the other.
     */
    private Vector tabs;
    private Vector tabTitles;
    private BaseScreen currentPanel;
    private String caption;
    /**
     * Index in tabs of the current panel; setCurrent recomputes it with indexOf, so it becomes -1
     * for a panel that was never added.
     */
    private int selectedTab;
    public byte posX;
    public byte posY;
    private static ChatScreen instance;

    public static ChatScreen getInstance()
    {
        if (unnamed.ChatScreen.instance == null)
        {
            unnamed.ChatScreen.instance = new ChatScreen();
        }
        return unnamed.ChatScreen.instance;
    }

    public ChatScreen()
    {
        tabs = new Vector();
        tabTitles = new Vector();
        caption = "";
        selectedTab = 0;
    }

    public final void onKey(int i)
    {
        if (currentPanel != null)
        {
            currentPanel.onKey(i);
        }
        super.onKey(i);
    }

    public final void update()
    {
        if (currentPanel != null)
        {
            currentPanel.update();
        }
    }

    public final void setSelectedIndex(int i)
    {
        // Chat panels keep their own selection and drop the index; other panels take it, and with
        // no panel the base screen does.
        if (currentPanel instanceof ChatPanel)
        {
            return;
        }
        if (currentPanel != null)
        {
            currentPanel.setSelectedIndex(i);
        } else
        {
            super.setSelectedIndex(i);
        }
    }

    public final void handleKeys()
    {
        if (main.GameCanvas.pointerJustReleased && tabTitles != null && tabTitles.size() > 0)
        {
            int i = tabTitles.size();
            int k = -1;
            // Hit areas use the same widths as paint: with a 240-pixel screen and 3 tabs, l = (240
            // + 2) / 3 = 80, so taps are tested at x 0, 80 and 160, each 78 wide. The selected tab
            // is skipped and the first hit ends the scan.
            int l = (main.GameCanvas.screenWidth + i - 1) / i;
            for (int i1 = 0; i1 < i; i1++)
            {
                int j1 = k + 1;
                if (i1 != selectedTab && main.GameCanvas.isPointerInArea(j1, main.GameCanvas.padding + 2, l - 2, 18))
                {
                    selectedTab = i1;
                    setCurrent((BaseScreen)tabs.elementAt(selectedTab));
                    break;
                }
                k += l;
            }

        }
        if (currentPanel != null)
        {
            currentPanel.handleKeys();
        }
        // Slot 4 steps back and slot 6 forward, both wrapping; each flag is cleared once handled
        // so one press moves one tab, and a backward step returns before slot 6 is tested.
        if (main.GameCanvas.keysPressed[4])
        {
            selectedTab--;
            if (selectedTab < 0)
            {
                selectedTab = tabs.size() - 1;
            }
            setCurrent((BaseScreen)tabs.elementAt(selectedTab));
            main.GameCanvas.keysPressed[4] = false;
            return;
        }
        if (main.GameCanvas.keysPressed[6])
        {
            selectedTab++;
            if (selectedTab >= tabs.size())
            {
                selectedTab = 0;
            }
            setCurrent((BaseScreen)tabs.elementAt(selectedTab));
            main.GameCanvas.keysPressed[6] = false;
        }
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        g.setColor(0x3c8dc0);
        g.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        TextUtil.drawText(g, "T\u00e1m chuy\u1ec7n", main.GameCanvas.halfWidth, main.GameCanvas.padding / 2, 0xffffff, 3);
        if (currentPanel != null)
        {
            currentPanel.paint(g);
        }
        // The panel may leave the graphics translated or clipped, so both are reset before the
        // fixed tab strip is drawn.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        if (tabs.size() > 0)
        {
            String title = caption;
            byte tabCount = (byte)tabs.size();
            byte selected = (byte)selectedTab;
            g.setColor(0x9be5ff);
            g.drawLine(0, main.GameCanvas.padding, main.GameCanvas.screenWidth, main.GameCanvas.padding);
            int x = -1;
            // Rounding up makes the tabs fill the width; boxes start one pixel left of the screen,
            // and each title is centred at x + tabWidth / 2, e.g. 39 for the first of three
            // 80-pixel tabs.
            int tabWidth = (main.GameCanvas.screenWidth + (tabCount - 1)) / tabCount;
            for (int i = 0; i < tabCount; i++)
            {
                g.setColor(0x3a7092);
                g.drawRect(x, main.GameCanvas.padding + 1, tabWidth, 20);
                if (i == selected)
                {
                    g.setColor(0xff9722);
                    g.drawRect(x + 1, main.GameCanvas.padding + 2, tabWidth - 2, 18);
                    g.setColor(0xffe783);
                    g.fillRect(x + 2, main.GameCanvas.padding + 3, tabWidth - 3, 17);
                    TextUtil.drawSmallText(g, (String)tabTitles.elementAt(i), (x << 1) + tabWidth >> 1, main.GameCanvas.padding + 10, 0x3a001e, 3);
                } else
                {
                    g.setColor(0x113311);
                    g.drawRect(x + 1, main.GameCanvas.padding + 2, tabWidth - 2, 18);
                    g.setColor(0x3c8dc0);
                    g.fillRect(x + 2, main.GameCanvas.padding + 3, tabWidth - 3, 17);
                    TextUtil.drawSmallText(g, (String)tabTitles.elementAt(i), (x << 1) + tabWidth >> 1, main.GameCanvas.padding + 10, 0x9be5ff, 3);
                }
                x += tabWidth;
            }

            g.setColor(0x264b00);
            g.drawLine(0, main.GameCanvas.padding + 22, main.GameCanvas.screenWidth, main.GameCanvas.padding + 22);
            // The caption uses the same anchor as the heading and is drawn after it, so it lies on
            // top.
            TextUtil.drawText(g, title, main.GameCanvas.screenWidth >> 1, main.GameCanvas.padding >> 1, 0xffb901, 3);
        }
        super.paint(g);
    }

    /**
     * basescreen must be non-null, since its key labels are read at once. ChatBase panels other
     * than ChatPanel are reloaded on every switch, the shared scroller jumps to their stored
     * selection, and the scroller mode goes back to its default.
     */
    public final void setCurrent(BaseScreen basescreen)
    {
        currentPanel = basescreen;
        selectedTab = tabs.indexOf(currentPanel);
        centerKey = currentPanel.centerKey;
        leftKey = currentPanel.leftKey;
        rightKey = currentPanel.rightKey;
        if (currentPanel instanceof ChatBase)
        {
            if (!(currentPanel instanceof ChatPanel))
            {
                ChatBase chatbase = (ChatBase)currentPanel;
                chatbase.reload();
                main.GameCanvas.scroller.scrollTo(chatbase.selectedIndex);
                PagedScroller.mode = PagedScroller.defaultMode;
            }
        }
    }

    public final void addTab(BaseScreen basescreen, String s)
    {
        tabs.addElement(basescreen);
        tabTitles.addElement(s);
    }

    public final void clearTabs()
    {
        tabs.removeAllElements();
        tabTitles.removeAllElements();
        // With no current panel, update, onKey and paint forward nothing until setCurrent is
        // called again.
        currentPanel = null;
    }

    public static void cinitclone() {}

    public static void clears()
    {
        instance = null;
    }

    static 
    {
        Static.regClass(35);
        cinitclone();
    }
}
