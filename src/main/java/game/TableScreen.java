/*
 * Base screen for a game table: it keeps seat slots of PlayerInfo, the zone, court and bet, and
 * the started, locked and ready flags, and builds command objects that call back into it. The
 * constructor prerenders a background; before a game, paint draws it with seat bubbles and the top
 * bar, and during a game only a timed chat bar. initRoom fills seats on entry, and selectSeat
 * picks the local player's soft keys. startGame, resetState and the ready and result methods keep
 * flags and balances in step with server events.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

public abstract class TableScreen extends Screen implements TextCallback {
   /**
    * A player whose index is -1 marks a free slot; findSeat, indexOfSeat, resetReady and clearSeat
    * read index without null checks, so slots must be filled first.
    */
   public PlayerInfo[] seats;
   /**
    * Per-seat anchor used for chat bubbles and floating text; the array starts with null entries,
    * so it must be filled before paint or showResult reach a seat.
    */
   public ScreenPoint[] seatPositions;
   public int selectedIndex;
   public int maxPlayers = 2;
   /**
    * Chooses the paint branch and, while true, stops selectSeat from changing the soft keys.
    */
   private boolean started = false;
   public boolean locked = false;
   public int posX;
   public int posY;
   public boolean ready = false;
   public byte zone;
   public byte court;
   /**
    * A player id, not a slot index: the id passed to selectSeat.
    */
   public int currentSeat;
   public int betAmount;
   /**
    * Slot index of the local player, set by initRoom; it keeps its old value if the local player
    * is not listed.
    */
   public int ownSeat;
   public boolean showBadges = false;
   public Image background;
   private ActionLabel startButton;
   private ActionLabel readyButton;
   protected ActionLabel menuButton;
   private ActionLabel hostMenuButton;
   protected ActionLabel guideButton;
   protected ActionLabel setPlayersButton;
   protected ActionLabel inviteButton;
   public boolean messageShown = false;
   /**
    * Compared in showResult with the local player's id while messageShown is set.
    */
   public int lastSeatId;
   private String chatMessage = null;
   private int messageTimer = 0;

   public TableScreen(int maxPlayers) {
      // Each command gets this screen so it can read seats, zone and court later.
      this.setPlayersButton = new ActionLabel("\u0110\u1eb7t s\u1ed1 ng\u01b0\u1eddi ch\u01a1i", new SetPlayerCountCommand(this));
      this.guideButton = new ActionLabel("H\u01b0\u1edbng d\u1eabn", new GuideCommand(this));
      this.inviteButton = new ActionLabel("K\u1ebft b\u1ea1n", new InviteMenuCommand(this));
      this.startButton = new ActionLabel("B\u1eaft \u0111\u1ea7u", new StartGameCommand(this));
      this.readyButton = new ActionLabel("S\u1eb5n s\u00e0ng", new ReadyToggleCommand(this));
      this.menuButton = new ActionLabel("Menu", new MainMenuCommand(this));
      this.hostMenuButton = new ActionLabel("Menu", new HostMenuCommand(this));
      this.maxPlayers = maxPlayers;
      this.seats = new PlayerInfo[this.maxPlayers];
      this.seatPositions = new ScreenPoint[this.maxPlayers];
      this.messageShown = false;
      this.started = false;
      // Map 0 is loaded first because its tile map sizes the ground drawn below.
      MapManager.instance.loadMap(0);
      this.background = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
      Graphics graphics = this.background.getGraphics();
      graphics.setColor(9167615);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      // Tiles are 24 pixels, so a map 5 tiles high is 120 pixels and on a 320-pixel screen the
      // ground starts at 200.
      int mapHeight = 24 * MapManager.instance.tileMap.height;
      int groundY = GameCanvas.screenHeight - mapHeight;
      if(this.maxPlayers == 2) {
         // For two players half the map height sits above the bottom bar: height 320, bar 30 and
         // map 120 give 320 - 30 - 60 = 230.
         groundY = GameCanvas.screenHeight - GameCanvas.barHeight - (mapHeight >> 1);
      }

      // The shine strip is raised so its lower 24 pixels overlap the map top, then tiled across
      // the width with top-left anchoring.
      int shineY = groundY - ImageAssets.instance.shineImage.getHeight() + 24;
      int shineWidth = ImageAssets.instance.shineImage.getWidth();

      for(int x = 0; x < GameCanvas.screenWidth; x += shineWidth) {
         graphics.drawImage(ImageAssets.instance.shineImage, x, shineY, 20);
      }

      MapManager.instance.drawMap(graphics, 0, groundY);
      int mapWidth = MapManager.instance.tileMap.width * 24;
      // fill the rest of the screen width with extra tile columns
      if(mapWidth < GameCanvas.screenWidth) {
         // Screen 240 and map 200 give 40 / 24 + 1 = 2 columns; the +1 covers the remainder the
         // division drops.
         int extraColumns = (GameCanvas.screenWidth - mapWidth) / 24 + 1;
         MapManager.instance.drawTiles(graphics, mapWidth, groundY, extraColumns, MapManager.instance.tileMap.height);
      }

      // Anchor 36 is BOTTOM|LEFT, so both banners stand on points just below the ground line.
      graphics.drawImage(ImageAssets.instance.bannerImage, GameCanvas.centerX + 50, groundY + 14, 36);
      graphics.drawImage(ImageAssets.instance.bannerImage, GameCanvas.centerX - 100 + 20, groundY + 18, 36);
      int ribbonWidth = ImageAssets.instance.ribbonImage.getWidth();
      // The ribbon is centred on the ground line and drawn 4 pixels lower; the left run covers the
      // first third of the width.
      int ribbonY = groundY - (ImageAssets.instance.ribbonImage.getHeight() >> 1);

      for(int x = 0; x < GameCanvas.screenWidth / 3; x += ribbonWidth) {
         graphics.drawImage(ImageAssets.instance.ribbonImage, x, ribbonY + 4, 20);
      }

      int rightLimit = GameCanvas.twoThirdsWidth;

      // Anchor 24 is TOP|RIGHT, so this run tiles leftwards from the right edge until
      // twoThirdsWidth.
      for(int x = GameCanvas.screenWidth; x > rightLimit; x -= ribbonWidth) {
         graphics.drawImage(ImageAssets.instance.ribbonImage, x, ribbonY + 4, 24);
      }

   }

   /**
    * Returns the first slot whose player id matches, or null; with -1 it finds the first free
    * slot.
    */
   public final PlayerInfo findSeat(int id) {
      int length = this.seats.length;

      for(int i = 0; i < length; ++i) {
         if(this.seats[i].index == id) {
            return this.seats[i];
         }
      }

      return null;
   }

   /**
    * Same search as findSeat but returns the slot index, or -1 when no slot matches.
    */
   public final int indexOfSeat(int id) {
      int length = this.seats.length;

      for(int i = 0; i < length; ++i) {
         if(this.seats[i].index == id) {
            return i;
         }
      }

      return -1;
   }

   public void update() {
   }

   /**
    * Each key goes first to the chat input, which may open with it, then to the base screen.
    */
   public final void onKey(int key) {
      ChatInput.getInstance().openWithKey(key, this);
      super.onKey(key);
   }

   public void paint(Graphics graphics) {
      // Undoes any translation left by earlier drawing and resets the clip, so the drawing below
      // uses absolute screen coordinates.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if(!this.started) {
         graphics.drawImage(this.background, 0, 0, 0);
         int length = this.seats.length;

         for(int i = 0; i < length; ++i) {
            PlayerInfo player;
            // Null and free slots are skipped, so only seated players get a bubble.
            if((player = this.seats[i]) != null && player.index != -1) {
               player.drawChatBubble(graphics, this.seatPositions[i].x, this.seatPositions[i].y, this.seatPositions[i].side, this.showBadges);
            }
         }

         WidgetPainter.drawTopBar(graphics);
         ImageAssets.instance.coinAnim.drawFrame(NetClient.gameId, 2, -1, 0, graphics);
         // The header names zone and court; the bet is drawn just below the top bar.
         TextRenderer.drawText(graphics, "Khu " + this.zone + " - S\u00e2n " + this.court, 30, 10, 16777215, 6);
         WidgetPainter.drawScore(graphics, GameCanvas.screenWidth - 105, 3, NuoiThuMidlet.appData.currency);
         WidgetPainter.drawLabel(graphics, GameCanvas.centerX - 10, GameCanvas.barHeight + 20, "" + this.betAmount);
      } else if(this.chatMessage != null) {
         // while a game runs, chat lines are shown in a bar at the top for a while
         WidgetPainter.drawFramedRect(graphics, 0, 0, GameCanvas.screenWidth, 20, 1, 16777215, 0);
         TextRenderer.drawOutlined(graphics, this.chatMessage, 5, 10, 0, 6);
         // The timer counts paint calls, so a line stays for 51 paints and how long that lasts
         // depends on the repaint rate.
         ++this.messageTimer;
         if(this.messageTimer > 50) {
            this.chatMessage = null;
            this.messageTimer = 0;
         }
      }

      // On pointer devices the title image at (10, 50) serves as a chat button; handleInput tests
      // the same rectangle.
      if(((Canvas)GameCanvas.instance).hasPointerEvents()) {
         graphics.drawImage(ImageAssets.instance.titleImage, 10, 50, 0);
      }

      super.paint(graphics);
   }

   public void handleInput() {
      // A release inside that image opens chat only if the chat input is not already active.
      if(GameCanvas.pointerJustReleased && GameCanvas.isPointerIn(10, 50, ImageAssets.instance.titleImage.getWidth(), ImageAssets.instance.titleImage.getHeight()) && !ChatInput.getInstance().active) {
         ChatInput.getInstance().open(this);
      }

      super.handleInput();
   }

   /**
    * An out-of-range seat is not stored, but the player's ready and leader marks are still
    * cleared.
    */
   public void setSeat(PlayerInfo player, int seat) {
      if(seat >= 0 && seat < this.maxPlayers) {
         this.seats[seat] = player;
      }

      player.isPrimary = false;
      player.isLeader = false;
   }

   /**
    * Makes this table the current scene, then fills seats in the order the server lists them, so
    * the list must not exceed maxPlayers. Slots past the list keep their old contents.
    */
   public void initRoom(byte zone, byte court, Vector players, int leaderId, int betAmount) {
      super.onShow();
      this.started = false;
      this.ready = false;
      this.locked = false;
      this.readyButton.caption = "S\u1eb5n s\u00e0ng";
      int size = players.size();

      for(int i = 0; i < size; ++i) {
         this.seats[i] = (PlayerInfo)players.elementAt(i);
         // Only the leader's mark is set here; selectSeat(leaderId) below also marks it ready and
         // picks soft keys, after started has been cleared.
         if(this.seats[i].index == leaderId) {
            this.seats[i].isLeader = true;
         }

         if(this.seats[i].index == NuoiThuMidlet.appData.index) {
            this.ownSeat = i;
         }
      }

      this.zone = zone;
      this.court = court;
      this.betAmount = betAmount;
      this.selectSeat(leaderId);
      System.gc();
   }

   /**
    * Clears the ready mark of slots 0 to maxPlayers - 1, so they must be non-null, and restores
    * the ready button's first caption.
    */
   public final void resetReady() {
      for(int i = 0; i < this.maxPlayers; ++i) {
         this.seats[i].isPrimary = false;
      }

      this.readyButton.caption = "S\u1eb5n s\u00e0ng";
      this.ready = false;
   }

   /**
    * Frees a slot by setting its id to -1 and clearing caption, level and marks; the local
    * player's slot is left untouched.
    */
   public final void clearSeat(int id) {
      PlayerInfo player;
      if((player = this.findSeat(id)) != null && player.index != NuoiThuMidlet.appData.index) {
         player.index = -1;
         player.caption = "";
         player.setLevel(0);
         player.isPrimary = false;
         player.isLeader = false;
      }

   }

   /**
    * A new bet voids all ready marks, so every player has to ready again.
    */
   public final void setBet(int betAmount) {
      this.betAmount = betAmount;
      this.resetReady();
   }

   /**
    * started is cleared before selectSeat runs, so the call re-marks the current seat holder and
    * restores the pre-game soft keys.
    */
   public final void resetState() {
      this.ready = false;
      this.started = false;
      this.locked = false;
      NuoiThuMidlet.appData.isPrimary = false;
      this.selectSeat(this.currentSeat);
      this.readyButton.caption = "S\u1eb5n s\u00e0ng";
   }

   /**
    * The menu button becomes the right soft key, and because started is now true selectSeat cannot
    * replace it until resetState.
    */
   public final void startGame() {
      this.started = true;
      this.locked = true;
      this.rightCommand = this.menuButton;
      this.resetReady();
   }

   public final void setStarted(boolean started) {
      this.started = started;
   }

   public final boolean isStarted() {
      return this.started;
   }

   /**
    * Stores the id, then, only before a game, marks that seat holder ready and leader and sets
    * both soft keys.
    */
   public void selectSeat(int seatId) {
      this.currentSeat = seatId;
      if(!this.started) {
         PlayerInfo player;
         if((player = this.findSeat(seatId)) != null) {
            player.isPrimary = true;
            player.isLeader = true;
         }

         // The local player holding the seat gets the host menu and start button; everyone else
         // gets the plain menu and ready toggle.
         if(this.currentSeat == NuoiThuMidlet.appData.index) {
            this.rightCommand = this.hostMenuButton;
            this.leftCommand = this.startButton;
         } else {
            this.rightCommand = this.menuButton;
            this.leftCommand = this.readyButton;
         }
      }

   }

   /**
    * Applies a server ready state to a player id; for the local player it also syncs ready, closes
    * the open dialog and swaps the button caption.
    */
   public final void setSeatReady(int id, boolean isReady) {
      PlayerInfo player;
      if((player = this.findSeat(id)) != null) {
         player.isPrimary = isReady;
         if(player.index == NuoiThuMidlet.appData.index) {
            this.ready = isReady;
            GameCanvas.closeDialog();
            if(this.ready) {
               this.readyButton.caption = "Chu\u1ea9n b\u1ecb";
            } else {
               this.readyButton.caption = "S\u1eb5n s\u00e0ng";
            }
         }
      }

   }

   /**
    * Shows text and amount as floating text at the player's seat and adds amount to the balances.
    * While messageShown is set, the popup appears only if id is both the local player and
    * lastSeatId, and the flag is then cleared. An amount of -100 for the local player lowers both
    * the app-wide first currency and that seat's first currency by 100; balances change even when
    * the id has no slot.
    */
   public void showResult(int id, int amount, String text) {
      int seat = this.indexOfSeat(id);
      PlayerInfo player = this.findSeat(id);
      if(seat != -1) {
         if(this.messageShown) {
            if(id == NuoiThuMidlet.appData.index && id == this.lastSeatId) {
               new FloatingText().init(text, this.seatPositions[seat].x, this.seatPositions[seat].y, 16776960, 0);
               new FloatingText().init("" + amount, this.seatPositions[seat].x, this.seatPositions[seat].y + 10, 16776960, 0);
            }

            this.messageShown = false;
         } else {
            new FloatingText().init(text, this.seatPositions[seat].x, this.seatPositions[seat].y, 16776960, 0);
            new FloatingText().init("" + amount, this.seatPositions[seat].x, this.seatPositions[seat].y + 10, 16776960, 0);
         }
      }

      if(id == NuoiThuMidlet.appData.index) {
         NuoiThuMidlet.appData.currency[0] += amount;
      }

      if(player != null) {
         player.currency[0] += amount;
      }

   }

   /**
    * Blank or whitespace-only text is dropped; otherwise it is sent and echoed locally as the
    * local player's line.
    */
   public void onText(String text) {
      if(!text.trim().equals("")) {
         PacketSender2.getInstance().sendByteTextB(this.zone, this.court, text);
         this.showMessage(NuoiThuMidlet.appData.index, text);
      }
   }

   /**
    * During a game the line goes to the timed top bar, prefixed with the sender's caption; before
    * a game it is passed to setCaption. Unknown ids are ignored.
    */
   public void showMessage(int id, String text) {
      PlayerInfo player;
      if((player = this.findSeat(id)) != null && player.index != -1) {
         if(this.started) {
            this.chatMessage = player.caption + ": " + text;
            this.messageTimer = 0;
         } else {
            player.setCaption(text);
         }
      }

   }

   /**
    * Counts slots that are non-null with an id other than -1; unlike findSeat it accepts null
    * slots.
    */
   public final int countActiveSeats() {
      int count = 0;

      for(int i = 0; i < this.seats.length; ++i) {
         if(this.seats[i] != null && this.seats[i].index != -1) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Adds only to the local player's seat copy at the given currency index; the app-wide balance
    * stays as it is, unlike in showResult.
    */
   public final void addMoney(int amount, int currencyIndex) {
      PlayerInfo player;
      if((player = this.findSeat(NuoiThuMidlet.appData.index)) != null) {
         player.currency[currencyIndex] += amount;
      }

   }

   /**
    * Lets the command classes read the private started flag.
    */
   static boolean isRoomStarted(TableScreen room) {
      return room.started;
   }

   /**
    * Shows a waiting dialog, then sends two packets in order: zone with court, then zone alone.
    */
   static void requestLeave(TableScreen room) {
      GameCanvas.showWaiting("Xin ch\u1edd");
      PacketSender2.getInstance().sendBytePairB(room.zone, room.court);
      PacketSender2.getInstance().sendOneByte(room.zone);
   }
}
