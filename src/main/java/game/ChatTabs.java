/*
 * Hosts a set of screens as tabs under one singleton screen. addTab appends a screen and its title
 * to two parallel vectors, which stay aligned by index. The active tab, chosen through
 * setActiveTab, receives onKey, update, setPage, handleInput and paint. Tab switches come from a
 * pointer tap on the tab strip or from keyHeld 4 and 6, and each goes through setActiveTab, which
 * also copies that tab's soft-key commands onto this screen. paint draws the heading, lets the
 * active tab draw, then overlays the tab strip and footer on top.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatTabs extends Screen {
   private Vector tabs = new Vector();
   private Vector tabTitles = new Vector();
   private Screen activeTab;
   private String footerText = "";
   private int selectedIndex = 0;
   public byte offsetX;
   public byte offsetY;
   private static ChatTabs instance;

   static {
      Static.regClass(35);
      cinitclone();
   }

   /**
    * Lazily creates the single instance, which keeps its tabs until clears drops it.
    */
   public static ChatTabs getInstance() {
      if(instance == null) {
         instance = new ChatTabs();
      }

      return instance;
   }

   /**
    * The active tab handles the key before the base class does.
    */
   public final void onKey(int key) {
      if(this.activeTab != null) {
         this.activeTab.onKey(key);
      }

      super.onKey(key);
   }

   public final void update() {
      if(this.activeTab != null) {
         this.activeTab.update();
      }

   }

   /**
    * A ChatScreen tab swallows page changes, and the base class handles them only when no tab is
    * active.
    */
   public final void setPage(int action) {
      if(this.activeTab instanceof ChatScreen) {
         return;
      }

      if(this.activeTab != null) {
         this.activeTab.setPage(action);
      } else {
         super.setPage(action);
      }
   }

   public final void handleInput() {
      // tapping a tab header switches to that tab
      if(GameCanvas.pointerJustReleased && this.tabTitles != null && this.tabTitles.size() > 0) {
         int tabX = -1;
         int tabCount = this.tabTitles.size();
         // Ceiling division, so the tabs cover the whole width: a 240-pixel screen with 7 tabs
         // gives (240 + 6) / 7 = 35 per tab rather than 34. Tabs are laid out from x = -1, as
         // paint draws them.
         int tabWidth = (GameCanvas.screenWidth + (tabCount - 1)) / tabCount;

         for(int tab = 0; tab < tabCount; ++tab) {
            // The hit box is the inner rectangle paint draws as the tab's border. Tapping the
            // already selected tab does nothing, and at most one switch happens per release.
            if(tab != this.selectedIndex && GameCanvas.isPointerIn(tabX + 1, GameCanvas.barHeight + 2, tabWidth - 2, 18)) {
               this.selectedIndex = tab;
               this.setActiveTab((Screen)this.tabs.elementAt(this.selectedIndex));
               break;
            }

            tabX += tabWidth;
         }
      }

      // Runs after a tap switch, so a newly chosen tab sees the same input frame.
      if(this.activeTab != null) {
         this.activeTab.handleInput();
      }

      // Key 4 steps to the previous tab and key 6 to the next, wrapping at both ends. Each flag is
      // cleared after use, so one press moves exactly one tab.
      if(GameCanvas.keyHeld[4]) {
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            this.selectedIndex = this.tabs.size() - 1;
         }

         this.setActiveTab((Screen)this.tabs.elementAt(this.selectedIndex));
         GameCanvas.keyHeld[4] = false;
      } else if(GameCanvas.keyHeld[6]) {
         ++this.selectedIndex;
         if(this.selectedIndex >= this.tabs.size()) {
            this.selectedIndex = 0;
         }

         this.setActiveTab((Screen)this.tabs.elementAt(this.selectedIndex));
         GameCanvas.keyHeld[6] = false;
      }

   }

   public final void paint(Graphics graphics) {
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.setColor(3968448);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      TextRenderer.drawText(graphics, "Tám chuyện", GameCanvas.centerX, GameCanvas.barHeight / 2, 16777215, 3);
      if(this.activeTab != null) {
         this.activeTab.paint(graphics);
      }

      // The active tab may leave a translation or clip behind, so both are reset before the strip
      // is drawn in screen coordinates.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if(this.tabs.size() > 0) {
         String footer = this.footerText;
         byte tabCount = (byte)this.tabs.size();
         Vector titles = this.tabTitles;
         byte selected = (byte)this.selectedIndex;
         graphics.setColor(10216959);
         graphics.drawLine(0, GameCanvas.barHeight, GameCanvas.screenWidth, GameCanvas.barHeight);
         int tabX = -1;
         int tabWidth = (GameCanvas.screenWidth + (tabCount - 1)) / tabCount;

         for(int tab = 0; tab < tabCount; ++tab) {
            graphics.setColor(3829906);
            graphics.drawRect(tabX, GameCanvas.barHeight + 1, tabWidth, 20);
            if(tab == selected) {
               graphics.setColor(16750370);
               graphics.drawRect(tabX + 1, GameCanvas.barHeight + 2, tabWidth - 2, 18);
               graphics.setColor(16770947);
               graphics.fillRect(tabX + 2, GameCanvas.barHeight + 3, tabWidth - 3, 17);
               // The text centre is ((tabX << 1) + tabWidth) >> 1, about tabX + tabWidth / 2. With
               // tabX 79 and width 80 that is (158 + 80) >> 1 = 119.
               TextRenderer.drawSmallText(graphics, (String)titles.elementAt(tab), (tabX << 1) + tabWidth >> 1, GameCanvas.barHeight + 10, 3801118, 3);
            } else {
               graphics.setColor(1127185);
               graphics.drawRect(tabX + 1, GameCanvas.barHeight + 2, tabWidth - 2, 18);
               graphics.setColor(3968448);
               graphics.fillRect(tabX + 2, GameCanvas.barHeight + 3, tabWidth - 3, 17);
               TextRenderer.drawSmallText(graphics, (String)titles.elementAt(tab), (tabX << 1) + tabWidth >> 1, GameCanvas.barHeight + 10, 10216959, 3);
            }

            tabX += tabWidth;
         }

         graphics.setColor(2509568);
         graphics.drawLine(0, GameCanvas.barHeight + 22, GameCanvas.screenWidth, GameCanvas.barHeight + 22);
         TextRenderer.drawText(graphics, footer, GameCanvas.screenWidth >> 1, GameCanvas.barHeight >> 1, 16759041, 3);
      }

      super.paint(graphics);
   }

   /**
    * indexOf gives -1 for a screen never passed to addTab, and then no tab is highlighted. The
    * screen must be non-null, because its commands are read at once.
    */
   public final void setActiveTab(Screen screen) {
      this.activeTab = screen;
      this.selectedIndex = this.tabs.indexOf(this.activeTab);
      this.centerCommand = this.activeTab.centerCommand;
      this.leftCommand = this.activeTab.leftCommand;
      this.rightCommand = this.activeTab.rightCommand;
      // Plain friend lists, not chat screens, are laid out again and scroll back to their selection
      // on every switch.
      if(this.activeTab instanceof FriendListScreen && !(this.activeTab instanceof ChatScreen)) {
         FriendListScreen friendList;
         (friendList = (FriendListScreen)this.activeTab).layout();
         GameCanvas.scroller.setPage(friendList.selectedIndex);
         // Setting scrollY equal to targetY makes the scroller jump to the selected row with no
         // easing.
         PagedScroller.scrollY = PagedScroller.targetY;
      }

   }

   /**
    * The screen and its title share one index, which paint and handleInput rely on when they read
    * both vectors together.
    */
   public final void addTab(Screen screen, String title) {
      this.tabs.addElement(screen);
      this.tabTitles.addElement(title);
   }

   public final void clearTabs() {
      this.tabs.removeAllElements();
      this.tabTitles.removeAllElements();
      this.activeTab = null;
   }

   public static void cinitclone() {
   }

   /**
    * The next getInstance builds a new instance with no tabs.
    */
   public static void clears() {
      instance = null;
   }
}
