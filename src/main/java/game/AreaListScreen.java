/*
 * A single shared screen that shows a scrolling list of area rows, 40 px apart. open() stores the
 * row vector and a display mode, then sizes both BadgeRenderer and GameCanvas.scroller to the
 * list's height. paint() clears the screen and draws a header with the game name, icon, currency
 * and zone number. paintItems() then draws only the rows that computeScrollWindow reports as
 * visible. load() shows a waiting dialog, sends a request and empties the list until open() is
 * called again. Mode 9 draws each row as a caption with a count/max figure; any other mode draws
 * an index label, durability, an equipped marker and a star row.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AreaListScreen extends Screen {
   /**
    * Created lazily by getInstance(); clears() drops it, so the next getInstance() builds a fresh
    * screen.
    */
   private static AreaListScreen instance;
   /**
    * Set by open(); the value 9 switches paintItems to the caption-and-count row layout.
    */
   private int mode;
   /**
    * Rows are cast to SlotData when painted and to Drawable when selected; paint() returns early
    * while this is still null.
    */
   private Vector items = null;
   public byte zoneNumber;

   static {
      Static.regClass(6);
      cinitclone();
   }

   public static AreaListScreen getInstance() {
      if (instance == null) {
         instance = new AreaListScreen();
      }

      return instance;
   }

   public AreaListScreen() {
      // Each soft-key action gets this screen so it can act on it when pressed.
      this.leftCommand = new ActionLabel("Menu", new UpdateMenuBuilder(this));
      this.centerCommand = new ActionLabel("Chọn", new PasswordMenuAction(this));
      this.rightCommand = new ActionLabel("Thoát", new ScreenCloseAction(this));
   }

   public final void open(Vector items, int mode) {
      // The previous vector goes to GameUtils.clearVector before it is replaced; the new one is
      // kept by reference, and its size() is used just below, so it must not be null.
      GameUtils.clearVector(this.items);
      this.mode = mode;
      this.items = items;
      // Content height is the row count times 40 px, so 5 rows give 200.
      BadgeRenderer.getInstance().setRange(GameCanvas.screenHeight - 50, this.items.size() * 40, PagedScroller.scrollY);
      // The scroller gets the same size*40 content height and the row count, with a viewport of
      // screenHeight minus three title heights minus 100.
      GameCanvas.scroller.setup(20, 100, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40, this.items.size() * 40, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - Screen.titleHeight * 3 - 100, this.items.size());
   }

   public final void onShow() {
      // The selection is reset to the first row before the base class shows the screen.
      this.selectedIndex = 0;
      super.onShow();
      GameCanvas.closeDialog();
      System.gc();
   }

   public final void exit() {
      GameUtils.clearVector(this.items);
   }

   public final void load() {
      GameCanvas.showWaiting("Xin chờ");
      PacketSender2.getInstance().sendSimple();
      // The scroll position is reset and the old rows are cleared while the reply is awaited.
      GameCanvas.scroller.reset();
      GameUtils.clearVector(this.items);
   }

   public final void update() {
      BadgeRenderer.getInstance().updatePosition(PagedScroller.scrollY, PagedScroller.targetY);
   }

   public final void paint(Graphics graphics) {
      if (this.items == null) {
         return;
      }

      // paintItems leaves the Graphics translated, so the origin is reset to absolute (0,0) first.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.setColor(3968448);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      WidgetPainter.fillRoundRect(graphics, 10, 10, 126, 30, 10, 5334430);
      TextRenderer.drawText(graphics, NetClient.gameName, 73, 25, 16777215, 3);
      WidgetPainter.drawFramedRect(graphics, GameCanvas.screenWidth - 40, 10, 32, 32, 1, 5334430, 2844041);
      NuoiThuMidlet.appData.drawIcon(graphics, GameCanvas.screenWidth - 40, 10);
      WidgetPainter.drawScore(graphics, 50, 45, NuoiThuMidlet.appData.currency);
      WidgetPainter.drawFramedRect(graphics, 0, 60, GameCanvas.screenWidth, 28, 1, 10216959, 10216959);
      TextRenderer.drawText(graphics, new StringBuffer("Khu ").append(this.zoneNumber).toString(), GameCanvas.centerX, 74, 3801118, 3);
      ImageAssets.instance.coinAnim.drawFrame(NetClient.gameId, GameCanvas.centerX - 55, 60, 0, graphics);
      // super.paint runs last, so whatever it draws lands on top of the list.
      this.paintItems(graphics);
      super.paint(graphics);
   }

   private void paintItems(Graphics graphics) {
      // List coordinates start below the header, titleHeight + 80 px down.
      graphics.translate(0, Screen.titleHeight + 80);
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      BadgeRenderer.getInstance().draw(graphics, GameCanvas.screenWidth - 10, 20);
      // range.x is the first visible row and range.y is one past the last, matching the loop bound
      // below.
      ScreenPoint range = GameCanvas.computeScrollWindow(PagedScroller.scrollY, 40, this.items.size(), 1, GameCanvas.screenHeight - 60);
      // The first visible row's offset, e.g. range.x = 3 gives y = 120; the translate by -scrollY
      // then brings it into view.
      int y = 0 + 40 * range.x;
      // The list clip is shortened to stay clear of the bottom area, with 10 px more allowed on
      // screens narrower than 150 px.
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 70 - Screen.titleHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
      graphics.translate(0, -PagedScroller.scrollY);

      for (int index = range.x; index < range.y; ++index) {
         SlotData item;
         (item = (SlotData)this.items.elementAt(index)).broken = index == this.selectedIndex;
         int width = GameCanvas.screenWidth - 20;
         int color = 10216959;
         if (item.broken) {
            color = 16504372;
         }

         WidgetPainter.fillRoundRect(graphics, 10, y + 2, width, 28, 10, color);
         if (this.mode != 9) {
            boolean equipped = item.equipped;
            String label = new StringBuffer("Sân ").append(item.index).toString();
            // Game type 11 (English class) labels rows "Lớp" instead of "Sân".
            if (NetClient.gameId == 11) {
               label = new StringBuffer("Lớp ").append(item.index).toString();
            }

            // Label and durability share the right-hand x (screenWidth - 20), placed 7 px above
            // and 7 px below the row's middle at y + 16.
            TextRenderer.drawText(graphics, label, width + 10 - 10, y + 16 - 7, 3801118, 10);
            TextRenderer.drawOutlined(graphics, new StringBuffer().append(item.durability).toString(), width + 10 - 10, y + 16 + 7, 16447235, 6686214, 10);
            if (item.equipped) {
               ImageAssets.instance.coinAnim.drawFrame(1, width + 10 - 80, y + 5, 0, graphics);
            }

            graphics.setColor(3968448);
            // filled stars up to count, empty circles up to maxCount
            for (int star = 0; star < item.maxStack; ++star) {
               if (item.slotType > star) {
                  ImageAssets.instance.starAnim.drawFrame(1, 12 + star * 22, y + 5, 0, graphics);
               } else {
                  graphics.fillRoundRect(12 + star * 22, y + 5, 20, 20, 20, 20);
               }
            }
         } else {
            TextRenderer.drawText(graphics, item.caption, 12, y + 16, 3801118, 6);
            // Right-hand figure reads slotType/maxStack, e.g. "2/5".
            TextRenderer.drawOutlined(graphics, new StringBuffer(String.valueOf(item.slotType)).append("/").append(item.maxStack).toString(), width + 10 - 10, y + 16, 16447235, 6686214, 10);
         }

         // Rows are 40 px apart with 28 px boxes, leaving a gap between them.
         y += 40;
      }
   }

   public final Drawable getSelectedItem() {
      // Returns null when the selection is out of range, e.g. -1 or past the last row.
      return this.selectedIndex >= 0 && this.selectedIndex < this.items.size() ? (Drawable)this.items.elementAt(this.selectedIndex) : null;
   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }
}
