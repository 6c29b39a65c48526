/*
 * Runs a four-seat classroom table scene. The constructor fixes the seat positions and paints the
 * scene into the background image. paint redraws that scene on every call, shifted by the static
 * scrollY, then draws the seated avatars, a wandering NPC with an occasional speech bubble, and an
 * unscrolled top bar with soft keys. update moves the NPC between a walking phase and a talking
 * phase on two countdown timers, and ticks each seated avatar's bubble. initRoom and setSeat pin
 * avatars to seat positions. Chat typed through ChatInput arrives at onText, is sent for this zone
 * and court, and is echoed through showMessage.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class SchoolScene extends TableScreen {
   private static SchoolScene instance;
   private boolean bubbleVisible = false;
   private String bubbleText;
   /**
    * Static, so the value outlives instances until cinitclone or clears resets it. paint eases it
    * toward scrollTarget and clamps it to 0..maxScroll.
    */
   private static int scrollY;
   private int scrollTarget = 0;
   private int maxScroll;
   /**
    * Height of the scrolled scene. On a 240-pixel-high screen maxScroll becomes 308 - 240 = 68; on
    * screens 308 or more pixels high it is 0.
    */
   private int contentHeight = 308;
   private int walkRange;
   /**
    * The NPC starts at walkX = walkRange and first moves left, one pixel per tick.
    */
   private int walkDir = -1;
   private int walkX;
   /**
    * Passed straight to drawRegion as the transform: 0 draws as is, 2 mirrors. It flips at each
    * walk edge.
    */
   private int facing = 0;
   /**
    * 0..3 while walking, 4 and 5 while talking.
    */
   private int frame = 0;
   /**
    * bubbleTimer counts down only while the bubble shows, and idleTimer only while the NPC walks.
    */
   private int bubbleTimer = 200;
   private int idleTimer = 200;

   static {
      Static.regClass(34);
      cinitclone();
   }

   public static void cinitclone() {
      scrollY = 0;
   }

   /**
    * Drops the background, the seat arrays and the singleton, so the next getInstance rebuilds the
    * scene from scratch.
    */
   public static void releaseResources() {
      if(instance != null) {
         instance.background = null;
         SchoolScene current = instance;
         instance.seats = null;
         instance.seatPositions = null;
      }

      instance = null;
   }

   public static SchoolScene getInstance() {
      if(instance == null) {
         instance = new SchoolScene(4);
      }

      return instance;
   }

   private SchoolScene(int maxPlayers) {
      super(4);
      showBadges = true;
      // Seats 0 and 2 are on the left (side 0), and seats 1 and 3 are on the right (side 1). Seats
      // 0 and 1 share a row 120 pixels above the bottom, and seats 2 and 3 a row 60 above it.
      // paint chooses left or right offsets by seat % 2, which matches this layout.
      this.seatPositions[0] = new ScreenPoint(30, GameCanvas.screenHeight - 120);
      this.seatPositions[0].side = 0;
      this.seatPositions[1] = new ScreenPoint(GameCanvas.screenWidth - 50, this.seatPositions[0].y);
      this.seatPositions[1].side = 1;
      this.seatPositions[3] = new ScreenPoint(this.seatPositions[1].x, GameCanvas.screenHeight - 60);
      this.seatPositions[3].side = 1;
      this.seatPositions[2] = new ScreenPoint(this.seatPositions[0].x, this.seatPositions[3].y);
      this.seatPositions[2].side = 0;
      Graphics graphics;
      (graphics = this.background.getGraphics()).setColor(12642788);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      // The floor is 8 rows of 24-pixel tiles, 192 pixels in all, so the banner starts 12 pixels
      // above the top of the floor.
      int bannerY = GameCanvas.screenHeight - 192 - 12;
      graphics.setColor(6595792);
      graphics.fillRect(0, bannerY, GameCanvas.screenWidth, 50);
      graphics.setColor(5081738);
      graphics.fillRect(GameCanvas.centerX / 2, bannerY - 60, GameCanvas.centerX, 50);
      graphics.setColor(4021838);
      graphics.fillRect(GameCanvas.centerX / 2 + 5, bannerY - 55, GameCanvas.centerX - 10, 40);
      TextRenderer.drawText(graphics, "TIÊN HỌC LỄ, HẬU HỌC VĂN", GameCanvas.centerX, bannerY - 80, 4805972, 1);

      // floor tiles
      for(int row = 1; row <= 8; ++row) {
         for(int tileX = 0; tileX < GameCanvas.screenWidth; tileX += 24) {
            MapManager.tileSheet.drawFrame(24, tileX, GameCanvas.screenHeight - row * 24, 0, graphics);
         }
      }

      graphics.drawImage(ImageAssets.instance.lockImage, 2, GameCanvas.screenHeight - 192 - 18, 0);
      // The pipe spans between the two lock-image margins. With a 240-wide screen and a 20-wide
      // lock image, pipeWidth is 196 and tiling starts at x 27 after the increment.
      int pipeWidth = GameCanvas.screenWidth - (ImageAssets.instance.lockImage.getWidth() << 1) - 4;
      int pipeX = ImageAssets.instance.lockImage.getWidth() + 6;
      int pipeY = GameCanvas.screenHeight - 192 - 18;
      graphics.setColor(10109539);
      graphics.drawLine(pipeX, pipeY, pipeX, pipeY + ImageAssets.instance.pipeImage.getHeight());
      graphics.setColor(13015404);
      graphics.drawLine(pipeX, pipeY + ImageAssets.instance.pipeImage.getHeight() - 1, pipeX, pipeY + ImageAssets.instance.pipeImage.getHeight());
      ++pipeX;
      int offset;
      for(offset = 0; offset < pipeWidth; offset += ImageAssets.instance.pipeImage.getWidth()) {
         graphics.drawImage(ImageAssets.instance.pipeImage, pipeX + offset, pipeY, 0);
      }

      // The closing edge goes after the last whole tile, at the first multiple of the tile width
      // not below pipeWidth, so it can fall past pipeWidth. With 10-wide tiles and pipeWidth 196
      // it lands at 27 + 200.
      graphics.drawLine(pipeX + offset, pipeY, pipeX + offset, pipeY + ImageAssets.instance.pipeImage.getHeight());
      // With the same 240 and 20 sizes, walkRange is 160. paint adds a base of lock width + 20, so
      // the NPC is drawn between x 40 and 200.
      this.walkRange = GameCanvas.screenWidth - (ImageAssets.instance.lockImage.getWidth() << 1) - 40;
      this.walkX = this.walkRange;
      if(this.contentHeight > GameCanvas.screenHeight) {
         this.maxScroll = this.contentHeight - GameCanvas.screenHeight;
      } else {
         this.maxScroll = 0;
      }
   }

   public final void handleInput() {
      // The hit box matches where paint draws titleImage, at (10, 50). A tap is ignored while the
      // chat input is already open.
      if(GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(10, 50, ImageAssets.instance.titleImage.getWidth(), ImageAssets.instance.titleImage.getHeight()) && !ChatInput.getInstance().active) {
         ChatInput.getInstance().open(this);
      }

      // Keys 8 and 2 move the target 20 pixels per call, and paint then eases scrollY toward it.
      if(GameCanvas.keyDown[8]) {
         this.scrollTarget -= 20;
      } else if(GameCanvas.keyDown[2]) {
         this.scrollTarget += 20;
      }

      // Applied on every call while the pointer stays down, so a held drag keeps scrolling.
      // Pressing at y 200 and holding at y 150 lowers scrollTarget by 50 / 5 = 10 on each call.
      if(((Canvas)GameCanvas.instance).hasPointerEvents() && GameCanvas.pointerHeld) {
         int drag;
         if((drag = GameCanvas.pressY - GameCanvas.pointerY) != 0) {
            this.scrollTarget -= drag / 5;
         }
      }

      super.handleInput();
   }

   public final void initRoom(byte zoneId, byte courtId, Vector players, int arg3, int arg4) {
      super.initRoom(zoneId, courtId, players, arg3, arg4);

      // A player's seat is its position in the vector. Null entries and players with index -1 get
      // no seat position.
      for(int seat = 0; seat < players.size(); ++seat) {
         PlayerInfo player;
         if((player = (PlayerInfo)players.elementAt(seat)) != null && player.index != -1) {
            player.avatar.position = this.seatPositions[seat];
         }
      }

   }

   public final void setSeat(PlayerInfo player, int seat) {
      // An out-of-range seat leaves the seats untouched, but the player's primary and leader flags
      // are still cleared.
      if(seat >= 0 && seat < this.maxPlayers) {
         this.seats[seat] = player;
         this.seats[seat].avatar.position = this.seatPositions[seat];
      }

      player.isPrimary = false;
      player.isLeader = false;
   }

   public final void paint(Graphics graphics) {
      // eased vertical scrolling towards scrollTarget
      if(scrollY != this.scrollTarget) {
         Screen.scrollStepY = this.scrollTarget - scrollY << 1;
         Screen.scrollFracY += Screen.scrollStepY;
         scrollY += Screen.scrollFracY >> 4;
         Screen.scrollFracY &= 15;
         // Overshooting either bound snaps both scrollY and the target to that bound, so later
         // input starts from the limit.
         if(scrollY > this.maxScroll) {
            scrollY = this.scrollTarget = this.maxScroll;
         }

         if(scrollY < 0) {
            this.scrollTarget = 0;
            scrollY = 0;
         }
      }

      graphics.setColor(12642788);
      // The whole screen is cleared unscrolled first, then the translation by scrollY shifts
      // everything drawn below down by that amount.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.translate(-graphics.getTranslateX(), scrollY);
      graphics.setColor(12642788);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int bannerY = GameCanvas.screenHeight - 192 - 12;
      graphics.setColor(6595792);
      graphics.fillRect(0, bannerY, GameCanvas.screenWidth, 50);
      graphics.setColor(5081738);
      graphics.fillRect(GameCanvas.centerX / 2, bannerY - 60, GameCanvas.centerX, 50);
      graphics.setColor(4021838);
      graphics.fillRect(GameCanvas.centerX / 2 + 5, bannerY - 55, GameCanvas.centerX - 10, 40);
      TextRenderer.drawText(graphics, "TIÊN HỌC LỄ, HẬU HỌC VĂN", GameCanvas.centerX, bannerY - 80, 4805972, 1);

      for(int row = 1; row <= 8; ++row) {
         for(int tileX = 0; tileX < GameCanvas.screenWidth; tileX += 24) {
            MapManager.tileSheet.drawFrame(24, tileX, GameCanvas.screenHeight - row * 24, 0, graphics);
         }
      }

      graphics.drawImage(ImageAssets.instance.lockImage, 2, GameCanvas.screenHeight - 192 - 18, 0);
      int pipeWidth = GameCanvas.screenWidth - (ImageAssets.instance.lockImage.getWidth() << 1) - 4;
      int pipeX = ImageAssets.instance.lockImage.getWidth() + 6;
      int pipeY = GameCanvas.screenHeight - 192 - 18;
      graphics.setColor(10109539);
      graphics.drawLine(pipeX, pipeY, pipeX, pipeY + ImageAssets.instance.pipeImage.getHeight());
      graphics.setColor(13015404);
      graphics.drawLine(pipeX, pipeY + ImageAssets.instance.pipeImage.getHeight() - 1, pipeX, pipeY + ImageAssets.instance.pipeImage.getHeight());
      ++pipeX;
      int offset;
      for(offset = 0; offset < pipeWidth; offset += ImageAssets.instance.pipeImage.getWidth()) {
         graphics.drawImage(ImageAssets.instance.pipeImage, pipeX + offset, pipeY, 0);
      }

      graphics.drawLine(pipeX + offset, pipeY, pipeX + offset, pipeY + ImageAssets.instance.pipeImage.getHeight());
      int seatCount = this.seats.length;

      for(int seat = 0; seat < seatCount; ++seat) {
         graphics.setColor(7713764);
         // Even seats draw the desk and key image to the right of the seat point, and odd seats
         // draw them to the left (at x - 10 and x - 45).
         graphics.fillRect(seat % 2 == 0?this.seatPositions[seat].x:this.seatPositions[seat].x - 10, this.seatPositions[seat].y - 10, 17, 27);
         graphics.drawImage(ImageAssets.instance.keyImage, seat % 2 == 0?this.seatPositions[seat].x + 15:this.seatPositions[seat].x - 45, this.seatPositions[seat].y - 15, 0);
         PlayerInfo player;
         if((player = this.seats[seat]) != null && player.index != -1) {
            // The caption is raised by the avatar type's frameDelays value for its current stage,
            // plus 15 pixels.
            TextRenderer.drawOutlined(graphics, player.caption, this.seatPositions[seat].x, this.seatPositions[seat].y - player.avatar.type.frameDelays[player.avatar.stage] - 15, 16777215, 0, 3);
            // Right-side avatars shift 5 pixels right, and the seat's side goes to drawStage as
            // its last argument.
            player.avatar.drawStage(graphics, 1, 0, this.seatPositions[seat].x + (this.seatPositions[seat].side == 1?5:0), this.seatPositions[seat].y, this.seatPositions[seat].side);
            if(player.avatar.showBubble) {
               player.avatar.drawBubble(graphics);
            }
         }
      }

      // walking NPC, drawn from parts of the sprite sheet per animation frame
      int npcBaseX = ImageAssets.instance.lockImage.getWidth() + 20;
      int npcY = GameCanvas.screenHeight - 192;
      int npcX = npcBaseX + this.walkX;
      int frame = this.frame;
      int facing = this.facing;
      int headShift = 0;
      int bodyShift = 0;
      // When the NPC is drawn mirrored, the head region shifts 5 pixels and the body region 9.
      if(facing == 2) {
         headShift = 5;
         bodyShift = 9;
      }

      // Anchor 20 is TOP | LEFT.
      graphics.drawImage(ImageAssets.instance.arrowImages[1], npcX - 7, npcY - 6, 20);
      // Frames 0 to 3 form the walking cycle, which changes the vertical offsets and the lower
      // region. Frames 4 and 5 are the talking frames, and 5 adds one small extra region. Any
      // other value draws only the arrow image.
      switch(frame) {
      case 0:
         graphics.drawRegion(ImageAssets.instance.fenceImage, 31, 0, 27, 25, facing, npcX - 10 + headShift, npcY - 34, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 0, 12, 31, 11, facing, npcX - 14 + bodyShift, npcY - 15, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 58, 11, 12, 5, facing, npcX, npcY - 5, 20);
         break;
      case 1:
         graphics.drawRegion(ImageAssets.instance.fenceImage, 31, 0, 27, 25, facing, npcX - 10 + headShift, npcY - 35, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 0, 12, 31, 11, facing, npcX - 14 + bodyShift, npcY - 16, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 58, 5, 12, 6, facing, npcX, npcY - 6, 20);
         break;
      case 2:
         graphics.drawRegion(ImageAssets.instance.fenceImage, 31, 0, 27, 25, facing, npcX - 10 + headShift, npcY - 34, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 0, 12, 31, 11, facing, npcX - 14 + bodyShift, npcY - 15, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 58, 0, 12, 5, facing, npcX, npcY - 5, 20);
         break;
      case 3:
         graphics.drawRegion(ImageAssets.instance.fenceImage, 31, 0, 27, 25, facing, npcX - 10 + headShift, npcY - 35, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 0, 12, 31, 11, facing, npcX - 14 + bodyShift, npcY - 16, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 58, 5, 12, 6, facing, npcX, npcY - 6, 20);
         break;
      case 4:
         graphics.drawRegion(ImageAssets.instance.fenceImage, 31, 0, 27, 25, facing, npcX - 10 + headShift, npcY - 35, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 0, 0, 31, 12, facing, npcX - 14 + bodyShift, npcY - 17, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 58, 0, 12, 5, facing, npcX, npcY - 5, 20);
         break;
      case 5:
         graphics.drawRegion(ImageAssets.instance.fenceImage, 31, 0, 27, 25, facing, npcX - 10 + headShift, npcY - 35, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 61, 16, 7, 3, facing, npcX - 2 + bodyShift, npcY - 14, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 0, 0, 31, 12, facing, npcX - 14 + bodyShift, npcY - 17, 20);
         graphics.drawRegion(ImageAssets.instance.fenceImage, 58, 0, 12, 5, facing, npcX, npcY - 5, 20);
         break;
      default:
         break;
      }

      // speech bubble of the NPC, its pointer clamped to the bubble's width
      if(this.bubbleVisible) {
         int pointerX = npcBaseX + this.walkX;
         // Null or empty text draws no bubble; null becomes empty text.
         if(this.bubbleText == null || this.bubbleText.length() == 0) {
            this.bubbleText = "";
         } else {
            int bubbleBase = GameCanvas.screenHeight - 192 - 12;
            // Text wraps at centerX - 18. Each line after the first grows the bubble upward by one
            // line height, so its bottom stays at bubbleBase - 25.
            String[] lines = TextRenderer.smallFont.splitLines(this.bubbleText, GameCanvas.centerX - 18);
            int extraHeight = TextRenderer.smallFont.getLineHeight() * (lines.length - 1);
            WidgetPainter.drawFramedRect(graphics, GameCanvas.centerX / 2 + 7, bubbleBase - 40 - extraHeight, GameCanvas.centerX - 14, extraHeight + 15, 1, 16777215, 7519981);
            // Keeps the 10-pixel pointer region inside the bubble. With centerX 120 the pointer
            // range is 67..163, and the bubble spans 67 to 173.
            int maxPointerX = GameCanvas.centerX / 2 + GameCanvas.centerX - 17;
            if(pointerX > maxPointerX) {
               pointerX = maxPointerX;
            }

            if(pointerX < GameCanvas.centerX / 2 + 7) {
               pointerX = GameCanvas.centerX / 2 + 7;
            }

            // Left of centre the pointer is drawn as is, and from the centre rightward it is drawn
            // mirrored (transform 2).
            if(pointerX < GameCanvas.centerX) {
               graphics.drawRegion(ImageAssets.instance.crateImage, 14, 49, 10, 10, 0, pointerX, bubbleBase - 26, 0);
            } else {
               graphics.drawRegion(ImageAssets.instance.crateImage, 14, 49, 10, 10, 2, pointerX, bubbleBase - 26, 0);
            }

            for(int line = 0; line < lines.length; ++line) {
               TextRenderer.drawSmallText(graphics, lines[line], GameCanvas.centerX / 2 + 10, bubbleBase - 39 - extraHeight + line * TextRenderer.smallFont.getLineHeight(), 0, 0);
            }
         }
      }

      // The top bar, location text and title image are drawn unscrolled.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      WidgetPainter.drawTopBar(graphics);
      ImageAssets.instance.coinAnim.drawFrame(NetClient.gameId, 2, -1, 0, graphics);
      TextRenderer.drawText(graphics, new StringBuffer("Trường ").append(zone).append(" - Lớp ").append(court).toString(), 30, 10, 16777215, 6);
      graphics.drawImage(ImageAssets.instance.titleImage, 10, 50, 0);
      // An open TextPopup hides the soft keys. An active chat input shows its own close, chat and
      // delete commands instead of this screen's.
      if(GameCanvas.activeView != null && GameCanvas.activeView instanceof TextPopup) {
         return;
      }

      if(ChatInput.getInstance().active) {
         WidgetPainter.drawSoftKeys(graphics, ChatInput.getInstance().closeCommand, ChatInput.getInstance().chatCommand, ChatInput.getInstance().deleteCommand);
         return;
      }

      if(!GameCanvas.overlay.visible) {
         WidgetPainter.drawSoftKeys(graphics, leftCommand, centerCommand, rightCommand);
      }

   }

   public final void update() {
      // Talking phase: the frame toggles between 4 and 5 whenever bubbleTimer is a multiple of 5.
      // When the timer runs out, the bubble hides, the frame resets to 4 and the timer is rearmed
      // with randomRange(200, 500).
      if(this.bubbleVisible) {
         --this.bubbleTimer;
         if(this.bubbleTimer < 0) {
            this.bubbleTimer = GameUtils.randomRange(200, 500);
            this.bubbleVisible = false;
            this.frame = 4;
         }

         if(this.bubbleTimer % 5 == 0) {
            this.frame = this.frame == 4?5:4;
         }
      } else {
         // Walking phase: after walkX passes 0 or walkRange it turns back and facing flips. The
         // frame advances every 5 ticks modulo 4, so a frame of 4 or 5 left over from talking
         // resumes at 1 or 2. Once idleTimer drops below zero it is rearmed with randomRange(100,
         // 300) and the bubble shows.
         this.walkX += this.walkDir;
         if(this.walkX < 0 || this.walkX > this.walkRange) {
            this.walkDir = -this.walkDir;
            this.facing = this.facing == 0?2:0;
         }

         --this.idleTimer;
         if(this.idleTimer % 5 == 0) {
            this.frame = ++this.frame % 4;
         }

         if(this.idleTimer < 0) {
            this.idleTimer = GameUtils.randomRange(100, 300);
            this.bubbleVisible = true;
         }
      }

      int seatCount = this.seats.length;

      // Each seated avatar's bubble is ticked on every update.
      for(int seat = 0; seat < seatCount; ++seat) {
         PlayerInfo player;
         if((player = this.seats[seat]) != null && player.index != -1) {
            player.avatar.updateBubble();
         }
      }

      super.update();
   }

   public final void showMessage(int playerId, String text) {
      // -99 addresses the NPC's speech bubble
      if(playerId == -99) {
         // bubbleTimer is not reset here, so the text stays for whatever the timer still holds.
         this.bubbleVisible = true;
         this.bubbleText = text;
      } else {
         PlayerInfo player;
         // Any other id goes to that player's avatar. Players not found or with index -1 are
         // ignored.
         if((player = this.findSeat(playerId)) != null && player.index != -1) {
            player.avatar.say(text);
         }

      }
   }

   public final void onText(String text) {
      // Blank or whitespace-only text is dropped. Other text is sent for this zone and court and
      // shown at once over the local player's own seat.
      if(!text.trim().equals("")) {
         PacketSender2.getInstance().sendByteStringC(zone, court, text);
         this.showMessage(NuoiThuMidlet.appData.index, text);
      }
   }

   public final void selectSeat(int seat) {
      this.currentSeat = seat;
      // Selecting a seat puts menuButton on the left soft key and clears the centre one.
      this.leftCommand = this.menuButton;
      this.centerCommand = null;
   }

   public final void showFloatingText(int playerId, int amount) {
      int seatIndex;
      // indexOfSeat gives -1 for a player not seated here, and then nothing is shown. Otherwise
      // the amount's decimal text starts at that seat's position.
      if((seatIndex = this.indexOfSeat(playerId)) != -1) {
         FloatingText floatingText;
         (floatingText = new FloatingText()).init((new StringBuffer()).append(amount).toString(), this.seatPositions[seatIndex].x, this.seatPositions[seatIndex].y, 65280, 0);
      }

   }

   /**
    * Also resets the static scrollY, which would otherwise outlive the instance.
    */
   public static void clears() {
      instance = null;
      scrollY = 0;
   }
}
