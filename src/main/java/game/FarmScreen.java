/*
 * Runs the farm scene for one farm, the player's own or a visited one: it holds that farm's live
 * pets and placed plants, moves them each tick, draws them with the fence, props and lucky wheel,
 * and turns taps and keys into selection, placement and scrolling. open() loads a farm's pet and
 * plant vectors and picks the soft keys; update() runs idle chatter, the fight and hug events,
 * pet-raised server requests, depth sorting and the wheel spin; paint() eases the scroll toward
 * its target and draws back to front. Server replies arrive through methods such as
 * addPetFromServer, showSellOffer and onPlantPlaced, which edit the two vectors and the player's
 * data. One shared instance is built by getInstance and dropped by clears.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

/**
 * The screen is a singleton, so its fields carry state from one visited farm to the next until
 * open() overwrites them.
 */
public final class FarmScreen extends Screen {
	private ActionLabel menuButton;
	private ActionLabel homeButton;
	public ActionLabel shopButton;
	public ActionLabel storeButton;
	private ActionLabel chooseButton;
	private ActionLabel cancelButton;
	private ActionLabel placeButton;
	private ActionLabel cutButton;
	private ActionLabel saleButton;
	/**
	 * Live pets of the shown farm; update() re-sorts it by position.y every tick, and paint()
	 * relies on that order to merge pets with plants.
	 */
	Vector pets = new Vector();
	/**
	 * The pet highlighted in pet-list mode; handleInput clears its highlight before switching, so
	 * it must be set whenever petListMode is true.
	 */
	public FarmAnimal selectedPet = null;
	public boolean petListMode = false;
	public boolean gardenMode = false;
	/**
	 * The plant being placed while gardenMode is on, or highlighted while plantListMode is on;
	 * both modes dereference it, so it must be set before either mode starts.
	 */
	public TimedItemTile selectedPlant = null;
	public boolean plantListMode = false;
	/**
	 * While above zero paint() draws the mailbox flag; onPlantPlaced2 counts it down by one per
	 * call.
	 */
	public int coinDrop = 0;
	/**
	 * Owner of the shown farm; compared with appData.index to tell the player's own farm from a
	 * visit.
	 */
	int ownerId;
	private int m_swipeDeltaX;
	private int m_swipeDeltaY;
	/**
	 * Farm width in 24-pixel columns; it sets the map width, the fence length, each pet's
	 * horizontal range and the horizontal scroll bound.
	 */
	public int rowCount;
	/**
	 * Chooses which cached list showRanking fills: 0 fills previewList, 1 fills shopList.
	 */
	public int selectedIndex = -1;
	/**
	 * Ticks left until update() makes a random pet say a cheer line; reset to 1000 after each
	 * line.
	 */
	private int hintTimer = 1000;
	/**
	 * Set by setBreedParams0 for tile 103; paint() then draws the gate image twice, once mirrored.
	 */
	public boolean hasPendingGift = false;
	/**
	 * Set by setBreedParams0 for tile 100; paint() then draws the mailbox decoration.
	 */
	public boolean hasNewMessage = false;
	/**
	 * Set by setBreedParams0 for tile 101; paint() then draws the kennel decoration and top.
	 */
	public boolean hasMail = false;
	/**
	 * Phrase pools; each use picks an entry at random with GameUtils.randomRange(0, length).
	 */
	private static String[] cheerTexts;
	private static String[] winTexts;
	private static String[] loseTexts;
	private static String[] hugTexts;
	private static String[] sadTexts;
	private static FarmScreen instance;
	/**
	 * The two pets of the current fight; while hasFight is true they are skipped by update() and
	 * paint() and drawn as one fight sprite at their midpoint.
	 */
	private Vector fightingPets = new Vector();
	private boolean hasFight = false;
	/**
	 * Armed when fightTimer runs out with no fight shown; update() then calls resolveCollision(0)
	 * every tick until a pair is found.
	 */
	private boolean fightPending = false;
	/**
	 * Counts ticks in 300-tick periods; at each expiry a shown fight ends or, with none shown, a
	 * new fight search is armed.
	 */
	private int fightTimer = 300;
	private int fightFrame = 0;
	/**
	 * The hug pair: element 0 walks up to element 1, which stays put; endHug empties it.
	 */
	private Vector hungryPets = new Vector();
	private boolean hungryActive = false;
	/**
	 * True while a hug partner is searched for; update() then calls resolveCollision(1) each tick.
	 */
	private boolean eventActive = false;
	/**
	 * Counts down both the idle wait before a hug search and the hug window itself; endHug resets
	 * it to 300.
	 */
	private int eventTimer = 300;
	/**
	 * While true, update() does not send the request raised by pending action 1; open() and
	 * applyServerUpdate clear it.
	 */
	public boolean isLoading = false;
	/**
	 * Largest allowed scrollY, set in the constructor from the map height; zero when the map fits
	 * the screen.
	 */
	private int scrollLimitY;
	/**
	 * Most negative allowed scrollX, since scrolling right moves the farm left; zero when the farm
	 * fits the screen.
	 */
	private int minScrollX;
	private boolean scrollEnabled = true;
	/**
	 * The visited owner's PlayerInfo, used for the sign text and the HUD; null on the player's own
	 * farm.
	 */
	public PlayerInfo overlay = null;
	/**
	 * Half the gap between the two transition bars; grows by 15 each painted frame.
	 */
	private int shakeOffset = 0;
	private int wheelAngle = 0;// (Vong quay may man)
	/**
	 * Degrees added to wheelAngle per tick while the wheel turns.
	 */
	private int wheelSpeed = 2;
	/**
	 * Ticks since the spin began; paint() also advances it while the result is shown, to time the
	 * sparkles.
	 */
	private int wheelTicks = 0;
	/**
	 * Tick at which the wheel stops speeding up and starts slowing down.
	 */
	private int wheelTarget = GameUtils.randomRange(20, 30);
	short pendingSlot;
	/**
	 * True once the wheel has stopped; paint() then marks the won slot and swaps the soft keys.
	 */
	private boolean spinning = false;
	boolean wheelVisible = false;
	/**
	 * Placed plants sorted by bonus, which holds each plant's screen y; paint() draws them in that
	 * order.
	 */
	Vector plants = new Vector();
	/**
	 * True while the wheel is turning; update() advances it only while this and wheelVisible both
	 * hold.
	 */
	boolean isWheelActive = false;
	/**
	 * The prize delivered by setBreedParams and applied when the wheel stops; kind -1, set by
	 * startWheel, means no prize.
	 */
	private byte spinKind;
	private short spinTypeId;
	private short spinCount;
	private short spinId;
	private short spinLevel;
	private ActionLabel backButton;
	private ActionLabel menuBackButton;
	private ActionLabel spinButton;
	private ActionLabel addFriendButton;
	/**
	 * Sorted copies of the live pets built by buildPetList; pickers show them and the left and
	 * right keys walk them in order.
	 */
	private Vector breedablePets = new Vector();
	private ActionLabel farmButton;
	private ActionLabel careButton;
	private ActionLabel bulkSellButton;
	private ActionLabel gameButton;
	private ActionLabel friendsButton;
	private ActionLabel questButton;
	private ActionLabel feedPetButton;
	private ActionLabel viewInfoButton;
	private ActionLabel washButton;
	private ActionLabel healButton;
	private ActionLabel harvestButton;
	private ActionLabel sellButton;
	private ActionLabel learnButton;
	private ActionLabel attackButton;
	private ActionLabel petButton;
	private ActionLabel workButton;
	private ActionLabel travelButton;
	private ActionLabel gardenButton;
	private ActionLabel spinStartButton;
	private ActionLabel continueButton;
	private ActionLabel noButton;

	static {
		Static.regClass(18);
		cinitclone();
	}

	/**
	 * Builds the phrase tables and clears the singleton; clears() undoes this, so it must run
	 * again before a new instance speaks or opens a farm.
	 */
	public static void cinitclone() {
		// entries 8..14 are replaced with texts containing the player's name in open()
		cheerTexts = new String[] { "Ch\u00e1n w\u00e1, \u0111i ch\u01a1i game \u0111i",
				"H\u00f4m nay b\u1ea1n c\u00f3 kh\u1ecfe kh\u00f4ng?", "hehehe",
				"v\u01b0\u1eddn nh\u00e0 m\u00ecnh \u0111\u1eb9p qu\u00e1 ^^",
				"Tr\u1eddi h\u00f4m nay \u0111\u1eb9p gh\u00ea",
				"Hix g\u1ea7n \u0111\u00f3i b\u1ee5ng n\u1eefa r\u00f9i", "hello",
				"M\u00ecnh th\u1eadt l\u00e0 \u0111\u1eb9p", "8", "9", "10", "11", "12", "13", "14",
				"Ta l\u00e0 s\u00e1t th\u1ee7 \u0111\u1ea7u m\u01b0ng m\u1ee7 \u0111\u00e2y !!!",
				"H\u1eadn \u0111\u1eddi v\u00f4 \u0111\u1ed1i",
				"H\u1ecdc, h\u1ecdc n\u1eefa, h\u1ecdc m\u00e3i ... h\u1ed9c m\u00e1u ...",
				"Giang h\u1ed3 hi\u1ec3m \u00e1c kh\u00f4ng b\u1eb1ng m\u1ea1ng lag th\u1ea5t th\u01b0\u1eddng",
				"Ph\u1eadn l\u00e0m trai g\u00f5 ph\u00edm b\u00ecnh thi\u00ean h\u1ea1. Th\u00e2n anh h\u00f9ng click chu\u1ed9t \u0111\u1ecbnh giang s\u01a1n",
				"M\u1ea5y \u0111\u1eddi b\u00e1nh \u0111\u00fac c\u00f3 x\u01b0\u01a1ng. M\u1ea5y \u0111\u1eddi ch\u01a1i Net kh\u00f4ng v\u01b0\u01a1ng t\u01a1 t\u00ecnh",
				"Th\u00e0 s\u1ed1ng h\u00e8n c\u00f2n h\u01a1n ch\u1ebft d\u1ea1i", "hihihihi",
				"bu\u1ed3n qu\u00e1 \u0111i huhuhu",
				"Sinh m\u1ea1ng l\u00e0 ph\u00f9 du ch\u1ec9 c\u00f3 c\u00e1i ngu l\u00e0 v\u0129nh c\u1eedu" };
		winTexts = new String[] { "HeHe, th\u1eafng r\u1ed3i", "H\u1eadn \u0111\u1eddi v\u00f4 \u0111\u1ed1i!",
				"Hay kh\u00f4ng b\u1eb1ng h\u00ean", "Ch\u1ebft m\u00e0y ch\u01b0a", "Cho m\u00e0y ch\u1eeba",
				"Qu\u00e1 d\u1ec5 d\u00e0ng", "\u0110\u1ed1i th\u1ee7 qu\u00e1 k\u00e9m", "Th\u1eafng r\u00f9i!!!",
				"\u0110\u1ea7u \u00f3c ngu si, t\u1ee9 chi ph\u00e1t tri\u1ec3n",
				"Ch\u1ebft m\u00e0y ch\u01b0a, cho m\u00e0y ch\u1eeba", "X\u1ea1o x\u1ecb \u00e0",
				"X\u1ea5t l\u00e1o \u00e0", "Ngu m\u00e0 l\u1ef3 n\u00e8",
				"\u0110\u00e3 sida c\u00f2n x\u00f4ng pha \u0111i hi\u1ebfn m\u00e1u", "Yeahhhh!",
				"Th\u1eafng r\u1ed3i nh\u00e9!", "Ch\u1ebft ch\u01b0a con!",
				"H\u1ed5 b\u00e1o nh\u1ea5t tr\u01b0\u1eddng m\u1eabu gi\u00e1o \u00e0?",
				"C\u1ea1p \u0111\u1ea5t m\u00e0 \u0103n \u0111i!", "V\u1ec1 luy\u1ec7n th\u00eam \u0111i nh\u00e9!",
				"Sao th\u1ebf? Ch\u1ebft r\u1ed3i \u00e0?", "Xin l\u1ed7i, b\u1ea1n qu\u00e1 \u0111en.",
				"Ta l\u00e0 si\u00eau nh\u00e2n.", "D\u00e1m th\u00e1ch anh n\u1eefa kh\u00f4ng?" };
		loseTexts = new String[] { "\u0110au qu\u00e1 !", "Ch\u1ebft tui r\u1ed3i", "H\u00ean gh\u00ea !", "Hix hix", "Hu hu",
				"Xui qu\u00e1 !", "N\u1ea3n thi\u1ec7t", "V\u00e3i qu\u00e1", "...",
				"Nh\u01b0\u1eddng 1 l\u01b0\u1ee3t \u0111\u00f3", "Hay \u0111\u00f3", "Ac thi\u1ec7t !",
				"R\u00f5 n\u1ea3n", "Th\u00fai h\u1ebbo r\u00f9i", "X\u00fai qu\u1ea9y", "Haizzz!",
				"M\u00e9c m\u00e1 cho coi!", "10 n\u0103m tr\u1ea3 th\u00f9 ch\u01b0a mu\u1ed9n.", "Do xui th\u00f4i!",
				"M\u1eb9 \u01a1i! N\u00f3 qu\u00e1nh con.", "H\u00e3y \u0111\u1ee3i \u0111\u1ea5y!",
				"Nh\u00ecn g\u00ec? Nh\u00ecn tao kh\u00f3c \u00e0!", "Th\u00f4i, tao thua.",
				"\u0110\u1eddi kh\u00f4ng nh\u01b0 m\u01a1.", "Sao k\u1ef3 qu\u00e1 dz\u1ee3!" };
		hugTexts = new String[] { " Iu iu iu, x\u01b0\u01a1ng x\u01b0\u01a1ng x\u01b0\u01a1ng.",
				"Gi\u1ebft ng\u01b0\u1eddi, c\u01b0\u1edbp m\u00f4i.", "Em b\u1ecb m\u1ed9ng du.",
				"\u0110\u00f9a t\u00ed cho zui \u00e1 m\u00e0", "Hun \u0111\u1ea1i \u0111\u1ee1 ghi\u1ec1n.",
				"B\u1ea1n \u0111\u1eb9p qu\u00e1 \u00e0, m\u00ecnh ki\u1ec1m ch\u1ebf kh\u00f4ng n\u1ed5i.",
				"T\u1ee5i m\u00ecnh l\u00e0 t\u00ecnh .... '\u0110\u1ed3ng chu\u1ed3ng' h\u00e9n.",
				"A, c\u00e1i b\u1ea1n n\u00e0y!", "B\u1ea1n n\u00e0y nh\u00ecn d\u1ec5 th\u01b0\u01a1ng gh\u00ea.",
				"Mai m\u1ed1t \u0111\u1eebng l\u00e0m v\u1eady gi\u1eefa v\u01b0\u1eddn n\u1eefa nha, m\u1eafc c\u1ee1 l\u1eafm!" };
		sadTexts = new String[] { "Thi\u1ebfu t\u00ecnh c\u1ea3m gia \u0111\u00ecnh h\u1ea3?",
				"Th\u1ea5y hi\u1ec1n v\u1eady ch\u1ee9 c\u00f3 m\u00e1u \u0111i\u00ean \u00e0 nghen.",
				"\u0110\u1ed3 d\u00ea x\u00f2m.",
				"Nh\u1edb ng\u01b0\u1eddi \u1ea5y qu\u00e1 b\u1ecb kh\u00f9ng \u00e0.",
				"Gi\u1ee1n m\u1eb7t l\u00e0 s\u01b0ng m\u1ecf nha.",
				"Rau \u0111\u00e2m v\u00e0o m\u1eb7t \u0111au qu\u00e1.", "D\u1edf tr\u00f2 \u00e0!",
				"Hic t\u1ed9i nghi\u1ec7p qu\u00e1 \u00e0, nh\u00ecn v\u1eady m\u00e0 b\u1ecb kh\u00f9ng.",
				"Tui kh\u00f4ng ph\u1ea3i ng\u01b0\u1eddi d\u1ec5 d\u00e3i \u0111\u00e2u \u00e0 nghen.",
				"\u0103n c\u00e1m ch\u01b0a \u0111\u00e1nh r\u0103ng k\u00eca >''<" };
		instance = null;
	}

	/**
	 * Creates the screen on first use, which loads map 1 and builds every soft-key label.
	 */
	public static FarmScreen getInstance() {
		if (instance == null) {
			instance = new FarmScreen();
		}
		return instance;
	}

	/**
	 * The map is loaded before super.onShow(), as in the constructor, which reads tileMap.height
	 * right after loading it.
	 */
	public final void onShow() {
		MapManager.instance.loadMap(1);
		super.onShow();
		Bird.spawnBirds();
		
	}

	/**
	 * Prepares the screen for the farm of profileId: resets scroll and counters, fills cheer
	 * entries 8 to 14 with the player's display name, adopts the given pet and plant vectors, and
	 * picks the right soft key and overlay.
	 */
	public final void open(int profileId, int rowCount,
			Vector petData, Vector plantData) {
		targetScrollX = 0;
		targetScrollY = 0;
		coinDrop = 0;
		isLoading = false;
		FarmScreen.cheerTexts[8] = new StringBuffer(
				"H\u00f4m nay, ").append(NuoiThuMidlet.appData.displayName)
				.append(" kh\u1ecfe kh\u00f4ng ?")
				.toString();
		FarmScreen.cheerTexts[9] = new StringBuffer(
				String.valueOf(NuoiThuMidlet.appData.displayName))
				.append(" \u01a1i, m\u00ecnh ch\u01a1i game \u0111i")
				.toString();
		FarmScreen.cheerTexts[10] = new StringBuffer(
				"Woooo, ").append(NuoiThuMidlet.appData.displayName)
				.append(" nh\u00ecn tr\u00f4ng \u0111\u1eb9p qu\u00e1 !")
				.toString();
		FarmScreen.cheerTexts[11] = new StringBuffer(
				"Hix, m\u00ecnh \u0111\u00f3i qu\u00e1 ").append(NuoiThuMidlet.appData.displayName)
				.append(" \u00e0 ?")
				.toString();
		FarmScreen.cheerTexts[12] = new StringBuffer(
				"H\u00f4m nay, tr\u1eddi \u0111\u1eb9p ").append(NuoiThuMidlet.appData.displayName)
				.append(" nh\u1ec9 ?")
				.toString();
		FarmScreen.cheerTexts[13] = new StringBuffer(
				"Ch\u00fac ").append(NuoiThuMidlet.appData.displayName)
				.append(" m\u1ed9t ng\u00e0y t\u1ed1t l\u00e0nh !")
				.toString();
		FarmScreen.cheerTexts[14] = new StringBuffer(
				"Nh\u00ecn ").append(NuoiThuMidlet.appData.displayName)
				.append(" ng\u1ed9 gh\u00ea !")
				.toString();
		ownerId = profileId;
		this.rowCount = rowCount;
		// Example: rowCount 20 gives a 480-pixel farm; on a 240-pixel screen minScrollX is -240,
		// so scrollX ranges from -240 to 0.
		int mapWidth = this.rowCount * 24;
		if (mapWidth > GameCanvas.screenWidth) {
			minScrollX = GameCanvas.screenWidth - mapWidth;
		} else {
			minScrollX = 0;
		}
		// The old pet vector is passed to GameUtils.clearVector before the reference is replaced by
		// petData.
		GameUtils.clearVector(this.pets);
		this.pets = petData;
		// Drops any hug pair from the previous farm, whose pets are no longer in pets.
		endHug();
		buildPetList(false);
		plants = null;
		// sortPlants orders plantData in place and returns the same vector, so the caller's vector
		// becomes the screen's plant list.
		plants = sortPlants(plantData);
		// On the player's own farm the first pet becomes the player's avatar.
		if (ownerId == NuoiThuMidlet.appData.index) {
			if (pets.size() > 0) {
				NuoiThuMidlet.appData.avatar = (FarmAnimal) pets
						.elementAt(0);
			}
		}
		petListMode = false;
		// While visiting, the right key returns home and the owner's details are looked up in
		// three cached lists in turn; if none holds the owner, overlay stays null and the player's
		// own name and HUD are shown.
		if (ownerId != NuoiThuMidlet.appData.index) {
			rightCommand = homeButton;
			overlay = findByKind(ownerId,
					GameData.getInstance().serverCache);
			if (overlay == null) {
				overlay = findByKind(ownerId,
						GameData.getInstance().shopList);
			}
			if (overlay == null) {
				overlay = findByKind(ownerId,
						GameData.getInstance().previewList);
			}
		} else {
			rightCommand = null;
			overlay = null;
		}
		GameCanvas.closeDialog();
		System.gc();
	}

	/**
	 * Returns the first entry whose index equals kindId, or null for a null list or no match.
	 */
	private static PlayerInfo findByKind(int kindId, Vector list) {
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			PlayerInfo p = (PlayerInfo) list.elementAt(i);
			if (p.index == kindId) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Static accessors for the private swipe deltas, used by code outside this class.
	 */
	static int getSwipeDeltaX(FarmScreen s) {
		return s.m_swipeDeltaX;
	}

	static void setSwipeDeltaX(FarmScreen s, int value) {
		s.m_swipeDeltaX = value;
	}

	static int getSwipeDeltaY(FarmScreen s) {
		return s.m_swipeDeltaY;
	}

	static void setSwipeDeltaY(FarmScreen s, int value) {
		s.m_swipeDeltaY = value;
	}

	/**
	 * Loads map 1 first because tileMap.height is read below; every label gets an action that
	 * holds this screen.
	 */
	public FarmScreen() {
		MapManager.instance.loadMap(1);
		backButton = new ActionLabel("Chọn",
				new SelectAction(this));
		menuBackButton = new ActionLabel("Đóng",
				new MenuBackAction(this));
		placeButton = new ActionLabel("Đặt",
				new PlaceAction(this));
		chooseButton = new ActionLabel("Chọn",
				new ChooseAction(this));
		cancelButton = new ActionLabel("Thoát",
				new ClearBreedingAction(this));
		cutButton = new ActionLabel("Cất",
				new CutAction(this));
		addFriendButton = new ActionLabel("Kết bạn",
				new FarmAddFriendAction(this));
		saleButton = new ActionLabel("Thăm nhà",
				new VisitHomeAction(this));
		shopButton = new ShopLabel(this, "Cửa hàng",
				new ShopAction(this));
		storeButton = new StoreLabel(this, "Kho",
				new StoreAction(this));
		farmButton = new PetsLabel(this, "Thú nuôi",
				new PetsAction(this));
		careButton = new DecorateLabel(this, "Trang trí",
				new DecorateAction(this));
		bulkSellButton = new BulkSellLabel(this, "Bán hàng loạt",
				new BulkSellAction(this));
		gameButton = new GameLabel(this, "Game",
				new GameAction(this));
		friendsButton = new FriendsLabel(this, "Bạn bè",
				new FriendsAction(this));
		questButton = new QuestLabel(this, "Nhiệm vụ",
				new QuestAction(this));
		feedPetButton = new FeedLabel(this, "Cho ăn",
				new FeedAction(this));
		viewInfoButton = new ViewInfoLabel(this, "Xem thông tin",
				new FarmViewInfoAction(this));
		washButton = new WashLabel(this, "Tắm",
				new ClearHappyAction(this));
		healButton = new SpriteLabel9(this, "Chữa bệnh",
				new HealAction(this));
		sellButton = new SpriteLabel10(this, "Bán",
				new SendPetCellAction(this));
		harvestButton = new SpriteLabel16(this, "Thu hoạch",
				new FarmHarvestAction(this));
		learnButton = new SpriteLabel11(this, "Học tiếng anh",
				new ShowSellPickerAction(this));
		spinButton = new SpriteLabel12(this, "Quay số",
				new ResetWaitAction(this));
		attackButton = new SpriteLabel13(this, "Bầu cua",
				new SendCode6Action(this));
		petButton = new SpriteLabel14(this, "Đoán thú",
				new SendCode7Action(this));
		travelButton = new SpriteLabel15(this, "Tiến lên",
				new SendCode8Action(this));
		gardenButton = new SpriteLabel23(this, "Vườn rau",
				new EndSessionAction(this));
		workButton = new SpriteLabel22(this, "Tám chuyện",
				new SendCode9Action(this));
		spinStartButton = new ActionLabel("Quay",
				new SendSlotAction(this));
		continueButton = new ActionLabel("Tiếp tục",
				new ResetCommandsAction(this));
		noButton = new ActionLabel("Không",
				new DeclineAction(this));
		// Example: a 15-row map is 360 pixels high; on a 320-pixel screen scrollLimitY is 40.
		int mapHeight = MapManager.instance.tileMap.height * 24;
		if (mapHeight > GameCanvas.screenHeight) {
			scrollLimitY = mapHeight - GameCanvas.screenHeight;
		} else {
			scrollLimitY = 0;
		}
		menuButton = new ActionLabel("Menu",
				new MainMenuAction(this));
		homeButton = new ActionLabel("Về nhà",
				new ResetMapAction(this));
		// Default soft keys; open() sets the right key per farm.
		leftCommand = menuButton;
		centerCommand = backButton;
	}
    
	/**
	 * Rebuilds breedablePets from new FarmAnimal objects filled by copyTo, so edits to them do not
	 * reach the live pets; with onlyBreedable only pets at stage 1 are kept. The list is then
	 * sorted by type index, ties by pet index.
	 */
	public final void buildPetList(boolean onlyBreedable) {
		breedablePets.removeAllElements();
		for (int i = 0; i < pets.size(); i++) {
			FarmAnimal orig = (FarmAnimal) pets
					.elementAt(i);
			if (onlyBreedable) {
				if (orig.stage == 1) {
					FarmAnimal copy = new FarmAnimal(
							orig.type.index);
					orig.copyTo(copy);
					breedablePets.addElement(copy);
				}
			} else {
				FarmAnimal copy = new FarmAnimal(
						orig.type.index);
				orig.copyTo(copy);
				breedablePets.addElement(copy);
			}
		}
		int n = breedablePets.size();
		// Exchange sort: a holds the element at slot i and is replaced whenever a later element is
		// smaller. Example with types 3,1,2: i=0 swaps with 1 giving 1,3,2; i=1 swaps 3 and 2
		// giving 1,2,3.
		for (int i = 0; i < n - 1; i++) {
			FarmAnimal a = (FarmAnimal) breedablePets
					.elementAt(i);
			for (int j = i + 1; j < n; j++) {
				FarmAnimal b = (FarmAnimal) breedablePets
						.elementAt(j);
				if (a.type.index > b.type.index) {
					breedablePets.setElementAt(a, j);
					breedablePets.setElementAt(b, i);
					a = b;
				}
				if (a.type.index == b.type.index && a.index > b.index) {
					breedablePets.setElementAt(a, j);
					breedablePets.setElementAt(b, i);
					a = b;
				}
			}
		}
	}

	/**
	 * Sorts the plants in place by bonus, ascending, with the same exchange sort, and returns the
	 * same vector; plants lower on screen have larger bonus and so draw later.
	 */
	private static Vector sortPlants(Vector items) {
		int n = items.size();
		for (int i = 0; i < n - 1; i++) {
			TimedItemTile plant = (TimedItemTile) items
					.elementAt(i);
			for (int j = i + 1; j < n; j++) {
				TimedItemTile other = (TimedItemTile) items
						.elementAt(j);
				if (plant.bonus > other.bonus) {
					items.setElementAt(plant, j);
					items.setElementAt(other, i);
					plant = other;
				}
			}
		}
		return items;
	}

	/**
	 * Opens the shop on the five catalogues. ItemGridPanel.onShow() runs only when ItemGridPanel is not already
	 * the current screen, so an open shop is refilled without being shown again. The left key
	 * switches to the store view.
	 */
	public final void openPetPicker(int level, int capacity) {
		if (GameCanvas.scene != ItemGridPanel
				.getInstance()) {
			ItemGridPanel.getInstance().onShow();
		}
		ItemGridPanel.getInstance().warehouseMode = false;
		ItemGridPanel.getInstance().open(new Vector[] {
				GameData.getInstance().getAnimals(),
				GameData.getInstance().getFoods(),
				GameData.getInstance().getDrugs(),
				GameData.getInstance().getToys(),
				GameData.getInstance().getAvatars() },
				new ActionLabel("Chọn",
						new ToggleViewAction(this)));
		// level picks the open tab and capacity the highlighted item.
		ItemGridPanel.getInstance().selectedTab = level;
		ItemGridPanel.getInstance().selectedItem = capacity;
		ItemGridPanel.getInstance().leftCommand = storeButton;
	}

	/**
	 * Opens the grid as the warehouse: the player's pets from breedablePets plus four inventory
	 * lists, with the left key switching to the shop view.
	 */
	public final void openPetSelect(int level) {
		if (GameCanvas.scene != ItemGridPanel
				.getInstance()) {
			ItemGridPanel.getInstance().onShow();
		}
		ItemGridPanel.getInstance().warehouseMode = true;
		ItemGridPanel.getInstance().open(new Vector[] { breedablePets,
				GameData.getInstance().consumables,
				GameData.getInstance().drugItems,
				GameData.getInstance().notices,
				GameData.getInstance().effects },
				new ActionLabel("Chọn",
						new OpenDiaryAction(this)));
		ItemGridPanel.getInstance().selectedTab = level;
		ItemGridPanel.getInstance().leftCommand = shopButton;
	}

	/**
	 * Leaves the farm: drops the visited owner's overlay and the home key, flushes
	 * PacketSender2 and returns to the menu screen.
	 */
	public static void resetState() {
		GameCanvas.assets.overlay = null;
		GameCanvas.assets.rightCommand = null;
		PacketSender2.getInstance().flush();
		GameCanvas.touchController.onShow();
		GameCanvas.closeDialog();
	}

	/**
	 * The count tested is that of breedablePets as last built; the list is then rebuilt with
	 * stage-1 pets only and shown in a menu that has a close key but no choose key.
	 */
	public final void showBreedPicker() {
		if (breedablePets.size() >= 2) {
			ActionLabel cancelCmd = new ActionLabel(
					"Đóng", new HideChoiceAction(this));
			buildPetList(true);
			ChoiceMenu.getInstance().open("Chọn thú",
					160, GameCanvas.screenHeight - 60, null,
					null, cancelCmd);
			ChoiceMenu.getInstance().setItems(
					breedablePets);
		} else {
			GameCanvas.showMessage(
					"Bạn phải có ít nhất 2 con thú cùng loài để lai thú!");
		}
	}

	/**
	 * Builds a popup for the item under the grid cursor by its itemType: types 4 and 5 always get
	 * a use entry, type 2 only when its index is 4 or more, type 3 only on the player's own farm
	 * with a detail index below 100. Any other type, or a declined case, shows nothing.
	 */
	public final void showItemMenu() {
		Drawable layoutItem = ItemGridPanel.getInstance().getSelectedItem();
		BaseItemPanel reward = (BaseItemPanel) layoutItem;
		if (reward == null) {
			return;
		}
		Vector actions = null;
		if (reward.itemType == 4) {
			actions = new Vector();
			actions.addElement(new ActionLabel(
					"Sử dụng", new UseItemAction(this, reward)));
		} else if (reward.itemType == 2) {
			if (reward.index >= 4) {
				actions = new Vector();
				actions.addElement(new ActionLabel(
						"Sử dụng", new ItemChoiceAction(this,
								reward)));
			}
		} else if (reward.itemType == 3) {
			if (ownerId != NuoiThuMidlet.appData.index) {
				return;
			}
			if (reward.detailPanel.index >= 100) {
				return;
			}
			actions = new Vector();
			actions.addElement(new ActionLabel(
					"Sử dụng", new PlaceItemAction(this, reward)));
		} else if (reward.itemType == 5) {
			actions = new Vector();
			actions.addElement(new ActionLabel(
					"Sử dụng", new SendTripleAction(this, reward)));
		}
		if (actions != null) {
			// Every shown popup ends with the two closing entries and is placed at the grid
			// cursor.
			actions.addElement(new ActionLabel("Hủy",
					new QuantityPromptAction(this, reward)));
			actions.addElement(new ActionLabel("Đóng",
					new ShowSelectionAction(this)));
			GameCanvas.overlay
					.show(actions, 0);
			PopupMenu opDialog = GameCanvas.overlay;
			int lx = ItemGridPanel.getInstance().cursorX;
			int ly = ItemGridPanel.getInstance().cursorY;
			opDialog.x = lx;
			opDialog.y = ly;
			opDialog.visible = true;
		}
	}

	/**
	 * Rebuilds the full pet list and opens a pet chooser whose choose key carries the value 5, or
	 * shows a message when the farm has no pets.
	 */
	public final void showSellPicker(int isFree) {
		ActionLabel cancelCmd = new ActionLabel(
				"Đóng", new HideMenuAction(this));
		ActionLabel chooseCmd = new ActionLabel(
				"Chọn", new BuyQuantityAction(this, 5));
		buildPetList(false);
		String emptyMsg = "Bạn chưa có thú nuôi để chơi game";
		if (breedablePets.size() > 0) {
			ChoiceMenu.getInstance().open("Chọn thú",
					160, GameCanvas.screenHeight - 60, null,
					chooseCmd, cancelCmd);
			ChoiceMenu.getInstance().setItems(
					breedablePets);
		} else {
			GameCanvas
					.showMessage(emptyMsg);
		}
	}

	/**
	 * Buying takes two presses for ordinary items: the first switches the grid into quantity
	 * editing at 1 and returns, the next builds the currency choice for the edited quantity.
	 * Panels of types ItemInfoPanel, StatusPanel and HarvestInfoPanel skip editing and always buy
	 * one.
	 */
	public final void buyItem() {
		Drawable layoutItem = ItemGridPanel.getInstance().getSelectedItem();
		BasePanel info = (BasePanel) layoutItem;
		if (info == null) {
			return;
		}
		int itemInfo = ItemGridPanel.getInstance().quantity;
		if (NuoiThuMidlet.appData
				.getLevel() < info.getLevel()) {
			GameCanvas
					.showMessage(new StringBuffer(
							"Bạn chưa đủ cấp độ để mua ")
							.append(info.caption)
							.toString());
		} else if (!ItemGridPanel.getInstance().isEditing()
				&& !(info instanceof HarvestInfoPanel)
				&& !(info instanceof ItemInfoPanel)
				&& !(info instanceof StatusPanel)) {
			ItemGridPanel.getInstance().dirty = true;
			ItemGridPanel.getInstance().setEditing(true);
			ItemGridPanel.getInstance().quantity = 1;
		} else {
			if (info instanceof ItemInfoPanel) {
				itemInfo = 1;
				ItemInfoPanel limited = (ItemInfoPanel) info;
				if (!limited.isStackable) {
					GameCanvas
							.showMessage("Hiện cửa hàng không bán vật phẩm này");
					return;
				}
			}
			if (info instanceof StatusPanel) {
				itemInfo = 1;
				StatusPanel tileItem = (StatusPanel) info;
				if (!tileItem.enabled) {
					GameCanvas
							.showMessage("Hiện cửa hàng không bán vật phẩm này");
					return;
				}
				// A StatusPanel with index 100 or more sends its request straight away instead of
				// offering currencies.
				if (tileItem.index >= 100) {
					PacketSender2
							.getInstance().sendQuadBytes(0, 0,
									3, tileItem.index);
					return;
				}
			}
			if (info instanceof HarvestInfoPanel) {
				itemInfo = 1;
			}
			int autoPlace = itemInfo;
			Vector labels = new Vector();
			// A currency is offered only when the item's price in it is above zero; with both at
			// zero only the close entry remains.
			if (info.currency[0] > 0) {
				labels.addElement(new ActionLabel(
						"Gold", new BuyProductAction(this,
								info, autoPlace)));
			}
			if (info.currency[1] > 0) {
				labels.addElement(new ActionLabel(
						"Dina", new BuyProductCoinAction(this,
								info, autoPlace)));
			}
			labels.addElement(new ActionLabel("Đóng",
					new CancelEditAction(this)));
			GameCanvas.showOptions(
					"Mua vật phẩm", labels);
		}
	}

	/**
	 * Ends the hug, at the end of its window or when one of its pets leaves the farm: the pair is
	 * released and the timer returns to its idle countdown.
	 */
	private void endHug() {
		eventTimer = 300;
		hungryActive = false;
		hungryPets.removeAllElements();
	}

	/**
	 * One game tick: scene update, timed pet events, per-pet updates and requests, depth sort,
	 * resource gains, then the wheel.
	 */
	public final void update() {
		updateScene();
		int petCount = this.pets.size();
		if (petCount > 0) {
			this.hintTimer--;
			if (this.hintTimer <= 0) {
				int randomIdx = GameUtils.randomRange(0, this.pets.size());
				FarmAnimal chosen = (FarmAnimal) this.pets
						.elementAt(randomIdx);
				chosen.say(cheerTexts[GameUtils.randomRange(0,
						cheerTexts.length)]);
				this.hintTimer = 1000;
			}
			// A fight, once found, stays until this timer next runs out, at most 300 ticks; the
			// next search is armed only at the expiry after that.
			this.fightTimer--;
			if (this.fightTimer <= 0) {
				if (this.hasFight) {
					this.hasFight = false;
					this.fightingPets.removeAllElements();
				} else {
					this.fightPending = true;
				}
				this.fightTimer = 300;
			}
			// Hug phase: the walker is looked up again in pets; it is the same object as element
			// 0.
			if (this.hungryActive) {
				this.eventTimer--;
				if (this.hungryPets.size() > 0) {
					FarmAnimal pet1 = (FarmAnimal) this.hungryPets
							.elementAt(0);
					int idx1 = this.pets.indexOf(pet1);
					FarmAnimal attacker = (FarmAnimal) this.pets
							.elementAt(idx1);
					// Every 20 ticks while the walker has pending action 3, two effects appear one
					// frame width in front of it. Example: frame width 30 facing side 0 at x 100
					// puts them near x 130 to 135.
					if (attacker.pendingAction == 3
							&& this.eventTimer % 20 == 0) {
						int offsetX = attacker.position.side == 0
								? attacker.type.bodySprites[attacker.stage].frameWidth
								: -attacker.type.bodySprites[attacker.stage].frameWidth;
						Effect e1 = new Effect();
						e1.setup(
								attacker.position.x + offsetX
										+ GameUtils.randomInt(5),
								attacker.position.y
										- attacker.type.bodySprites[attacker.stage].frameWidth
												/ 2
										+ GameUtils.randomRange(0, 5),
								1, 1, (byte) 6);
						Effect e2 = new Effect();
						e2.setup(
								attacker.position.x + offsetX
										+ GameUtils.randomInt(5),
								attacker.position.y
										- attacker.type.bodySprites[attacker.stage].frameWidth
												/ 2
										+ GameUtils.randomRange(-5, 0),
								1, 1, (byte) 6);
					}
					// This block runs before the per-pet loop below clears ready, so it still sees
					// the walker's arrival in the same tick.
					if (attacker.ready
							|| this.eventTimer <= 0) {
						attacker.mode = 3;
						FarmAnimal pet2 = (FarmAnimal) this.hungryPets
								.elementAt(1);
						int idx2 = this.pets.indexOf(pet2);
						FarmAnimal defender = (FarmAnimal) this.pets
								.elementAt(idx2);
						defender.say(sadTexts[GameUtils.randomRange(
								0, sadTexts.length)]);
						defender.mode = 1;
					}
				}
				// The window ends when eventTimer reaches zero, even if the walker never arrived.
				if (this.eventTimer <= 0) {
					this.endHug();
				}
			} else if (!this.eventActive) {
				this.eventTimer--;
				if (this.eventTimer <= 0) {
					this.eventTimer = 300;
					this.eventActive = true;
				}
			}
		}
		int n = this.pets.size();
		for (int i = 0; i < n; i++) {
			FarmAnimal animal = (FarmAnimal) this.pets
					.elementAt(i);
			// Pets shown in a fight are frozen: they are neither updated nor send requests.
			if (!this.isInFight(animal.index)) {
				animal.update();
				// A rewarded pet starts a rain effect near the farm's right edge at the fence
				// line. Example: a 360-pixel map on a 320-pixel screen gives waterY = 320 - 240 +
				// 10 = 90.
				if (animal.rewarded) {
					int waterHeight = 24
							* MapManager.instance.tileMap.height;
					int waterY = GameCanvas.screenHeight
							- (waterHeight << 1) / 3 + 10;
					int alignX = this.rowCount * 24;
					RainEffect rain = new RainEffect();
					rain.startRain(alignX - 107, waterY - 10,
							3, 20);
					animal.rewarded = false;
				}
				// A pet that finished its action sends one request by its pending action, 1 or 2;
				// the action is then cleared whatever it was, so each request goes out once.
				if (animal.ready) {
					if (1 == animal.pendingAction
							&& !this.isLoading) {
						PacketSender2
								.getInstance().sendRectangle(
										this.ownerId,
										animal.type.index,
										animal.index,
										animal.type.growDays);
					} else if (2 == animal.pendingAction) {
						PacketSender2
								.getInstance().sendPosition(
										this.ownerId,
										animal.type.index,
										animal.index);
					}
					animal.ready = false;
					animal.pendingAction = 0;
				}
			}
		}
		// Searches run after the pets have moved this tick.
		if (this.fightPending) {
			this.resolveCollision(0);
		}
		if (this.eventActive) {
			this.resolveCollision(1);
		}
		// Sorts pets by position.y in place so paint() draws higher pets first; the vector
		// assigned back is the same object.
		if (n > 0) {
			Vector pets = this.pets;
			int size = pets.size();
			for (int i = 0; i < size - 1; i++) {
				FarmAnimal current = (FarmAnimal) pets
						.elementAt(i);
				for (int j = i + 1; j < size; j++) {
					FarmAnimal next = (FarmAnimal) pets
							.elementAt(j);
					if (current.position.y > next.position.y) {
						pets.setElementAt(current, j);
						pets.setElementAt(next, i);
						current = next;
					}
				}
			}
			this.pets = pets;
		}
		NuoiThuMidlet.appData.tickGains();
		// The angle is wrapped to 0..359 before adding speed. Before wheelTarget the speed rises
		// by 20 every 10 ticks, after it falls by 3 every 10 ticks. Example: target 25 gives 2,
		// 22, 42 at ticks 10 and 20, then 39, 36 and so on from tick 30.
		if (this.isWheelActive && this.wheelVisible) {
			this.wheelTicks++;
			this.wheelAngle %= 360;
			this.wheelAngle += this.wheelSpeed;
			if (this.wheelTicks < this.wheelTarget
					&& this.wheelTicks % 10 == 0) {
				this.wheelSpeed += 20;
			}
			if (this.wheelTicks > this.wheelTarget
					&& this.wheelSpeed > 0
					&& this.wheelTicks % 10 == 0) {
				this.wheelSpeed -= 3;
			}
			if (this.wheelSpeed < 2) {
				if (this.wheelAngle % 45 != 22
						|| this.wheelAngle % 45 != 23) {
					this.wheelSpeed = 1;
				}
				// The wheel stops only when the angle lies 22 or 23 degrees into a 45-degree
				// sector, so the pointer rests mid-sector.
				if (this.wheelAngle % 45 == 22
						|| this.wheelAngle % 45 == 23) {
					this.spinning = true;
					this.isWheelActive = false;
					// Restarts the tick count at 100 for the sparkle timing that paint() drives
					// while the result is shown.
					this.wheelTicks = 100;
					String resultText;
					// Applies the prize stored by setBreedParams: 0 a new pet, 1 food, 2 a drug, 3
					// a plant, 4 an avatar; any other kind, including -1 from startWheel, wins
					// nothing.
					switch (this.spinKind) {
					case 0: {
						FarmAnimal newPet = new FarmAnimal(
								this.spinTypeId);
						newPet.index = this.spinId;
						newPet.caption = new StringBuffer(
								String.valueOf(
										newPet.type.caption))
								.append(" ")
								.append(newPet.index)
								.toString();
						newPet.variant = this.spinLevel;
						newPet.sick = true;
						newPet.hungry = true;
						newPet.quality = newPet.type.maxStage
								- 1;
						newPet.goldPerCycle = 0;
						// Reloads map 1 so tileMap.height below is the farm map's; the pet is then
						// placed as in addPetFromServer.
						MapManager.instance.loadMap(1);
						int wHeight = 24
								* MapManager.instance.tileMap.height;
						int wY = GameCanvas.screenHeight
								- (wHeight << 1) / 3 + 10;
						int wX = this.rowCount * 24;
						newPet.minX = 50;
						newPet.minY = wY + 35;
						newPet.rangeY = (wHeight << 1) / 3
								- GameCanvas.barHeight - 45;
						newPet.rangeX = wX - 70;
						newPet.setPosition(
								new ScreenPoint(newPet.minX
										+ GameUtils.randomRange(20,
												newPet.rangeX),
										newPet.minY
												+ GameUtils.randomRange(
														20,
														newPet.rangeY)));
						if (this.ownerId == NuoiThuMidlet.appData.index
								&& this.pets.size() == 0) {
							NuoiThuMidlet.appData.avatar = newPet;
						}
						this.pets.addElement(newPet);
						this.buildPetList(false);
						resultText = new StringBuffer(
								"Chúc mừng bạn trúng được 1 con ")
								.append(newPet.type.caption)
								.toString();
						break;
					}
					case 1: {
						Drawable item = GameData.getInstance()
								.getFood(this.spinTypeId);
						resultText = new StringBuffer(
								"Chúc mừng bạn trúng được ")
								.append(this.spinCount)
								.append(" bịch ")
								.append(item.caption)
								.toString();
						GameData.getInstance().adjustQuantity(
								this.spinKind,
								this.spinTypeId, this.spinCount);
						break;
					}
					case 2: {
						Drawable item = GameData.getInstance()
								.getDrug(this.spinTypeId);
						// Drugs with index 3 or less get the wording for medicine.
						if (item.index <= 3) {
							resultText = new StringBuffer(
									"Chúc mừng bạn trúng được ")
									.append(this.spinCount)
									.append(" bịch thuốc chữa ")
									.append(item.caption)
									.toString();
						} else {
							resultText = new StringBuffer(
									"Chúc mừng bạn trúng được ")
									.append(this.spinCount)
									.append(" ")
									.append(item.caption)
									.toString();
						}
						GameData.getInstance().adjustQuantity(
								this.spinKind,
								this.spinTypeId, this.spinCount);
						break;
					}
					case 3: {
						TimedItemTile newPlant = new TimedItemTile(
								this.spinTypeId);
						newPlant.index = this.spinId;
						newPlant.caption = new StringBuffer(
								String.valueOf(
										newPlant.detailPanel.caption))
								.append(" ")
								.append(newPlant.index)
								.toString();
						newPlant.quantity = 1;
						// Plants with type below 105 go to the notices list; others are only
						// announced.
						if (this.spinTypeId < 105) {
							GameData.getInstance().addNotice(
									newPlant);
						}
						resultText = new StringBuffer(
								"Chúc mừng bạn trúng được 1 ")
								.append(newPlant.detailPanel.caption)
								.toString();
						break;
					}
					case 4: {
						ExpiringItemPanel newAvatar = new ExpiringItemPanel(
								this.spinTypeId);
						newAvatar.quantity = 1;
						newAvatar.index = this.spinTypeId;
						newAvatar.caption = new StringBuffer(
								String.valueOf(
										newAvatar.detailPanel.caption))
								.append(" ")
								.append(this.spinTypeId)
								.toString();
						GameData.getInstance().effects
								.addElement(newAvatar);
						resultText = new StringBuffer(
								"Chúc mừng bạn trúng được avatar ")
								.append(newAvatar.caption)
								.toString();
						break;
					}
					default:
						resultText = "Chúc bạn may mắn lần sau";
					}
					GameCanvas
							.showMessage(resultText);
				}
			}
			// Every 10 ticks while turning, four particles appear around the wheel, offset on each
			// axis by a random amount between r - 50 and r in a random direction, where r is half
			// of twoThirdsWidth.
			if (this.wheelTicks % 10 == 0) {
				int randomX = GameUtils.randomRange(0, 2);
				int offsetX = GameUtils.randomRange(
						(GameCanvas.twoThirdsWidth >> 1)
								- 50,
						GameCanvas.twoThirdsWidth >> 1);
				int finalX = randomX == 0 ? -offsetX
						: offsetX;
				int randomY = GameUtils.randomRange(0, 2);
				int offsetY = GameUtils.randomRange(
						(GameCanvas.twoThirdsWidth >> 1)
								- 50,
						GameCanvas.twoThirdsWidth >> 1);
				int finalY = randomY == 0 ? -offsetY
						: offsetY;
				Effect e1 = new Effect();
				e1.setup(
						GameCanvas.centerX + finalX,
						GameCanvas.screenHeight
								- GameCanvas.barHeight
								+ finalY,
						GameUtils.randomRange(0, 4),
						GameUtils.randomRange(0, 3), (byte) 10,
						(byte) 9);
				Effect e2 = new Effect();
				e2.setup(
						GameCanvas.centerX + finalX,
						GameCanvas.screenHeight
								- GameCanvas.barHeight
								+ finalY,
						GameUtils.randomRange(0, 4),
						GameUtils.randomRange(0, 3), (byte) 10,
						(byte) 10);
				Effect e3 = new Effect();
				e3.setup(
						GameCanvas.centerX + finalX,
						GameCanvas.screenHeight
								- GameCanvas.barHeight
								+ finalY,
						GameUtils.randomRange(0, 4),
						GameUtils.randomRange(0, 3), (byte) 10,
						(byte) 11);
				Effect e4 = new Effect();
				e4.setup(
						GameCanvas.centerX + finalX,
						GameCanvas.screenHeight
								- GameCanvas.barHeight
								+ finalY,
						GameUtils.randomRange(0, 4),
						GameUtils.randomRange(0, 3), (byte) 10,
						(byte) 12);
			}
		}
	}

	/**
	 * For each pet, tests a box 1.5 times its sprite size placed on its facing side and raised
	 * above its feet; the first other idle pet whose position falls inside, with neither pet
	 * already in an event, starts the event and ends the search. Example: 20x20 frame at (100,200)
	 * facing side 0 gives x 100..130, y 175..230.
	 */
	private void resolveCollision(int eventType) {
		for (int i = 0; i < pets.size(); i++) {
			FarmAnimal pet = (FarmAnimal) pets.elementAt(i);
			int wantW = pet.type.bodySprites[pet.stage].frameWidth * 3 / 2;
			int wantH = pet.type.bodySprites[pet.stage].frameHeight * 3 / 2;
			int targetX;
			int targetY;
			if (pet.position.side == 0) {
				targetX = pet.position.x;
				targetY = pet.position.y - wantH / 2
						- (pet.type.bodySprites[pet.stage].frameHeight >> 1);
			} else {
				// Facing side 1 moves the box's left edge back by its width, while the right edge
				// below stays at x plus the width.
				targetX = pet.position.x - wantW;
				targetY = pet.position.y - wantH / 2
						- (pet.type.bodySprites[pet.stage].frameHeight >> 1);
			}
			int rightEdge = pet.position.x + wantW;
			int bottomEdge = pet.position.y + wantH;
			for (int j = 0; j < pets.size(); j++) {
				FarmAnimal other = (FarmAnimal) pets.elementAt(j);
				if (i != j && pet.pendingAction == 0
						&& other.pendingAction == 0
						&& targetX <= other.position.x
						&& rightEdge >= other.position.x
						&& targetY <= other.position.y
						&& bottomEdge >= other.position.y
						&& !fightingPets.contains(other)
						&& !hungryPets.contains(other)
						&& !fightingPets.contains(pet)
						&& !hungryPets.contains(pet)) {
					// A fight needs different growDays; with equal growDays the pair is passed
					// over and the search goes on.
					if (eventType == 0
							&& pet.type.growDays != other.type.growDays) {
						FarmAnimal b = other;
						FarmAnimal a = pet;
						this.fightingPets.addElement(a);
						this.fightingPets.addElement(b);
						a.pendingAction = 0;
						a.moving = false;
						b.pendingAction = 0;
						b.moving = false;
						// The pet with the larger maxStage wins; on a tie the searching pet wins.
						if (a.type.maxStage >= b.type.maxStage) {
							a.mode = 1;
							a.say(winTexts[GameUtils.randomRange(
									0, winTexts.length)]);
							b.mode = 3;
							b.say(loseTexts[GameUtils.randomRange(
									0, loseTexts.length)]);
						} else {
							b.mode = 1;
							b.say(winTexts[GameUtils.randomRange(
									0, winTexts.length)]);
							a.mode = 3;
							a.say(loseTexts[GameUtils.randomRange(
									0, loseTexts.length)]);
						}
						this.fightPending = false;
						this.hasFight = true;
						return;
					}
					if (eventType == 1) {
						FarmAnimal b = other;
						FarmAnimal a = pet;
						this.hungryPets.addElement(a);
						this.hungryPets.addElement(b);
						a.mode = 6;
						a.pendingAction = 0;
						a.moving = false;
						a.ready = false;
						// The walker's target is beside the partner on the partner's facing side,
						// one walker frame width away, and restState makes it face the partner.
						if (b.position.side == 0) {
							a.targetX = b.position.x
									+ a.type.bodySprites[a.stage].frameWidth;
						} else {
							a.targetX = b.position.x
									- a.type.bodySprites[a.stage].frameWidth;
						}
						a.targetY = b.position.y;
						a.restState = b.position.side == 0 ? 1 : 0;
						a.actionTimer = 0;
						a.restDuration = 300;
						a.say(hugTexts[GameUtils.randomRange(0,
								hugTexts.length)]);
						b.pendingAction = 0;
						b.moving = false;
						b.mode = 6;
						b.ready = false;
						b.targetX = b.position.x;
						b.targetY = b.position.y;
						b.restState = b.position.side;
						b.actionTimer = 0;
						b.restDuration = 300;
						// Stops the hug search and starts the hug window, timed by eventTimer,
						// which was reset to 300 when the idle wait ended.
						this.eventActive = false;
						this.hungryActive = true;
						return;
					}
				}
			}
		}
	}

	/**
	 * Matches on pet index only, and answers false whenever no fight is shown.
	 */
	private boolean isInFight(int uid) {
		if (!hasFight
				|| fightingPets.size() < 0) {
			return false;
		}
		for (int i = 0; i < fightingPets.size(); i++) {
			FarmAnimal p = (FarmAnimal) fightingPets.elementAt(i);
			if (p.index == uid) {
				return true;
			}
		}
		return false;
	}

	public final void paint(Graphics g) {
		int mapPixelHeight;
		// Eased scroll: the step is twice the remaining distance, added to a fixed-point fraction
		// with 4 fraction bits, so each frame moves about one eighth of the way and keeps the
		// remainder. Example: target 80 from 0 gives step 160, a move of 10, fraction 0. The
		// result is then clamped to 0..scrollLimitY.
		if (scrollY != targetScrollY) {
			Screen.scrollStepY = targetScrollY
					- scrollY << 1;
			Screen.scrollFracY += Screen.scrollStepY;
			scrollY += Screen.scrollFracY >> 4;
			Screen.scrollFracY &= 15;
			if (scrollY > scrollLimitY) {
				targetScrollY = scrollLimitY;
				scrollY = targetScrollY;
			}
			if (scrollY < 0) {
				scrollY = targetScrollY = 0;
			}
		}
		// Same easing horizontally, clamped to minScrollX..0.
		if (scrollX != targetScrollX) {
			Screen.scrollStepX = targetScrollX
					- scrollX << 1;
			Screen.scrollFracX += Screen.scrollStepX;
			scrollX += Screen.scrollFracX >> 4;
			Screen.scrollFracX &= 15;
			if (scrollX < minScrollX) {
				scrollX = minScrollX;
				targetScrollX = scrollX;
			}
			if (scrollX > 0) {
				scrollX = targetScrollX = 0;
			}
		}
		g.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		// Everything up to drawScene is drawn in farm coordinates; translateX is read once for
		// culling.
		g.translate(scrollX, scrollY);
		int translateX = g.getTranslateX();
		mapPixelHeight = MapManager.instance.tileMap.height * 24;
		g.setColor(4371711);
		g.fillRect(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		int tileW = ImageAssets.instance.backgroundImage
				.getWidth();
		int mapWidth = this.rowCount * 24;
		// The background strip sits so that its bottom overlaps the top of the map by 48 pixels;
		// tiles are drawn only where the target scroll puts them on screen.
		int dstY = GameCanvas.screenHeight
				- (mapPixelHeight
						+ ImageAssets.instance.backgroundImage.getHeight()
						- 48);
		for (int x = 0; x < mapWidth; x += tileW) {
			if (x >= -targetScrollX - tileW && x <= -targetScrollX
					+ GameCanvas.screenWidth) {
				g.drawImage(ImageAssets.instance.backgroundImage, x, dstY, 20);
			}
		}
		// The tile map is drawn bottom-aligned to the screen.
		MapManager.instance.drawMap(g, 0, GameCanvas.screenHeight - mapPixelHeight);
		mapPixelHeight = 24 * MapManager.instance.tileMap.height;
		// The fence line lies two thirds of the map height above the screen bottom, plus 10.
		// Example: a 360-pixel map on a 320-pixel screen puts it at y 90.
		dstY = GameCanvas.screenHeight
				- (mapPixelHeight << 1) / 3 + 10;
		int centerY = dstY;
		int x = 0;
		int tx = g.getTranslateX();
		int halfW = GameCanvas.centerX >> 1;
		// Fence segments run from x 0 to half of centerX, then the gate and sign stand at that x,
		// then the fence resumes to the farm's right edge; each piece is drawn only when on
		// screen.
		while (x < halfW) {
			if (x + tx >= -ImageAssets.instance.fenceImage
					.getWidth()
					&& x + tx < GameCanvas.screenWidth) {
				g.drawImage(ImageAssets.instance.fenceImage, x,
						centerY, 20);
			}
			x += ImageAssets.instance.fenceImage.getWidth();
		}
		if (x + tx + ImageAssets.instance.fenceImage.getWidth() >= -ImageAssets.instance.fenceImage
				.getWidth()
				&& x + tx < GameCanvas.screenWidth) {
			int dY = centerY
					+ ImageAssets.instance.fenceImage
							.getHeight()
					- ImageAssets.instance.gateImage.getHeight();
			// The gate is drawn twice side by side, the second copy mirrored by drawRegion's
			// transform 2.
			if (this.hasPendingGift) {
				g.drawImage(ImageAssets.instance.gateImage, x + 4
						+ ImageAssets.instance.gateImage.getWidth(), dY, 0);
				g.drawRegion(ImageAssets.instance.gateImage, 0, 0,
						ImageAssets.instance.gateImage.getWidth(),
						ImageAssets.instance.gateImage.getHeight(), 2, x + 4,
						dY, 20);
			}
			g.drawImage(ImageAssets.instance.signImage, x - 3,
					centerY + ImageAssets.instance.fenceImage.getWidth(),
					36);
			// The sign names the visited owner, or the player on the own farm.
			if (this.overlay != null) {
				TextRenderer.drawText(g,
						this.overlay.caption, x
								+ ImageAssets.instance.signImage
										.getWidth() / 2,
						centerY
								- ImageAssets.instance.signImage.getHeight()
										/ 2 + 5,
						16776958, 3);
			} else {
				TextRenderer.drawText(g,
						NuoiThuMidlet.appData.caption,
						x + ImageAssets.instance.signImage
								.getWidth() / 2,
						centerY
								- ImageAssets.instance.signImage.getHeight()
										/ 2 + 5,
						16776958, 3);
			}
		}
		// The fence resumes 6 pixels before the sign's right edge.
		x += ImageAssets.instance.signImage.getWidth() - 6;
		int plotRight = this.rowCount * 24;
		while (x < plotRight) {
			if (x + tx >= -ImageAssets.instance.fenceImage
					.getWidth()
					&& x + tx < GameCanvas.screenWidth) {
				g.drawImage(ImageAssets.instance.fenceImage, x,
						centerY, 20);
			}
			x += ImageAssets.instance.fenceImage.getWidth();
		}
		// The mailbox sits at farm x 5 and is drawn only while the farm's left edge is in view.
		if (translateX + 5 >= 0) {
			int cloudY = GameCanvas.screenHeight
					- GameCanvas.barHeight
					- ImageAssets.instance.mailboxImage
							.getHeight() - 50;
			g.drawImage(ImageAssets.instance.mailboxImage, 5, cloudY,
					20);
			if (this.coinDrop > 0) {
				g.drawImage(ImageAssets.instance.mailboxFlagImage, 8,
						cloudY + 6, 20);
			}
			if (this.hasNewMessage) {
				g.drawImage(ImageAssets.instance.mailboxDecorImage, -10,
						cloudY + 10
								- ImageAssets.instance.mailboxDecorImage.getHeight(),
						20);
			}
		}
		// The kennel's right edge stands 55 pixels inside the farm's right edge, anchored
		// bottom-left 40 pixels below the fence line.
		int houseRight = plotRight - ImageAssets.instance.kennelImage.getWidth()
				- 5 - 50 + translateX;
		if (houseRight <= GameCanvas.screenWidth) {
			g.drawImage(
					ImageAssets.instance.kennelImage,
					plotRight - ImageAssets.instance.kennelImage.getWidth()
							- 5 - 50, dstY + 40, 36);
			if (this.hasMail) {
				g.drawImage(
						ImageAssets.instance.kennelDecorImage,
						plotRight - ImageAssets.instance.kennelImage.getWidth()
								- 5, dstY + 40, 36);
				g.drawImage(
						ImageAssets.instance.kennelTopImage,
						plotRight - ImageAssets.instance.kennelImage.getWidth()
								- 39, dstY - 5, 36);
			}
		}
		// Merges the two y-sorted lists: a pet is drawn before the next plant when its y is above
		// that plant's bottom edge, so nearer objects cover farther ones; off-screen objects and
		// fighting pets are skipped.
		int bx = g.getTranslateX();
		int pi = 0;
		int ti = 0;
		while (pi < this.pets.size()
				&& ti < this.plants.size()) {
			FarmAnimal pet = (FarmAnimal) this.pets
					.elementAt(pi);
			TimedItemTile plant = (TimedItemTile) this.plants
					.elementAt(ti);
			if (pet.position.y < plant.bonus
					+ plant.detailPanel.sprite.frameHeight) {
				if (pet.position.x + bx >= 0
						&& pet.position.x + bx < GameCanvas.screenWidth
						&& !this.isInFight(pet.index)) {
					pet.drawBackground(g);
				}
				++pi;
			} else {
				if (plant.quantity2 + bx >= -plant.detailPanel.sprite.frameWidth
						&& plant.quantity2 + bx < GameCanvas.screenWidth) {
					plant.drawBackground(g);
				}
				++ti;
			}
		}
		// Whichever list is left over is drawn in its own order.
		while (pi < this.pets.size()) {
			FarmAnimal pet = (FarmAnimal) this.pets
					.elementAt(pi);
			if (!this.isInFight(pet.index)
					&& pet.position.x + bx >= 0
					&& pet.position.x + bx < GameCanvas.screenWidth) {
				pet.drawBackground(g);
			}
			++pi;
		}
		while (ti < this.plants.size()) {
			TimedItemTile plant = (TimedItemTile) this.plants
					.elementAt(ti);
			if (plant.quantity2 + bx >= -plant.detailPanel.sprite.frameWidth
					&& plant.quantity2 + bx < GameCanvas.screenWidth) {
				plant.drawBackground(g);
			}
			++ti;
		}
		// The fight sprite alternates two frames at the pair's midpoint; the frame steps when
		// fightTimer, changed by update(), is a multiple of 3.
		if (this.hasFight) {
			if (this.fightTimer % 3 == 0) {
				this.fightFrame++;
			}
			if (this.fightingPets.size() > 0) {
				FarmAnimal a1 = (FarmAnimal) this.fightingPets.elementAt(0);
				FarmAnimal a2 = (FarmAnimal) this.fightingPets.elementAt(1);
				int midX = a1.position.x + a2.position.x >> 1;
				int midY = a1.position.y + a2.position.y >> 1;
				ImageAssets.instance.fightSprite.drawFrameAt(
						this.fightFrame % 2, midX, midY, 0, 3,
						g);
			}
		}
		// The plant being placed is drawn last so it shows over the others.
		if (selectedPlant != null) {
			selectedPlant.drawBackground(g);
		}
		drawScene(g);
		// The translation is reset so the HUD, transition and wheel are drawn in screen
		// coordinates.
		g.translate(-g.getTranslateX(),
				-g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		if (overlay != null) {
			overlay.drawHud(g);
		} else {
			NuoiThuMidlet.appData.drawHud(g);
		}
		// The transition draws two bars that part from the middle by 15 pixels a frame and clear
		// the flag once they reach centerY.
		if (transitionActive) {
			g.setColor(1);
			g.fillRect(0, 0, GameCanvas.screenWidth,
					GameCanvas.centerY - shakeOffset);
			g.fillRect(0, GameCanvas.centerY
					+ shakeOffset, GameCanvas.screenWidth,
					GameCanvas.centerY - shakeOffset);
			shakeOffset += 15;
			if (shakeOffset >= GameCanvas.centerY) {
				shakeOffset = 0;
				transitionActive = false;
			}
		}
		Graphics g_draw = g;
		// The wheel is centred at centerX on the top of the bottom bar, with diameter
		// twoThirdsWidth: a rim, three rings of eight 45-degree sectors turned by wheelAngle, a
		// pointer and a hub.
		if (this.wheelVisible) {
			int wheelCenterY = GameCanvas.screenHeight
					- GameCanvas.barHeight;
			int wheelCenterX = GameCanvas.centerX;
			int r = GameCanvas.twoThirdsWidth >> 1;
			int angle = this.wheelAngle;
			int cy = wheelCenterY - r;
			int cx = wheelCenterX - r;
			int size = GameCanvas.twoThirdsWidth;
			g_draw.setColor(883889);
			g_draw.fillRoundRect(cx - 2, cy - 2, size + 5,
					size + 5, 500, 500);
			for (int i = 0; i < 8; i++) {
				int color = 7602164;
				if (i % 2 != 0) {
					color = 1946362;
				}
				g_draw.setColor(color);
				g_draw.fillArc(cx, cy, size, size, i * 45
						+ angle, 45);
			}
			for (int i = 0; i < 8; i++) {
				int color = 4770265;
				if (i % 2 != 0) {
					color = 1350364;
				}
				g_draw.setColor(color);
				g_draw.fillArc(cx + size / 6, cy + size / 6,
						(size << 1) / 3, (size << 1) / 3, i * 45
								+ angle, 45);
			}
			for (int i = 0; i < 8; i++) {
				int color = 7602164;
				if (i % 2 != 0) {
					color = 1946362;
				}
				g_draw.setColor(color);
				g_draw.fillArc(cx + size / 6 + 4, cy + size / 6
						+ 4, (size << 1) / 3 - 8, (size << 1) / 3
						- 8, i * 45 + angle, 45);
			}
			g_draw.setColor(16711680);
			// Ten arcs centred on 90 degrees, each smaller and one degree wider each side, stack
			// into the pointer at the top of the inner ring.
			for (int i = 0; i < 10; i++) {
				g_draw.fillArc(cx + size / 6 + 6 + i, cy
						+ size / 6 + 6 + i, (size << 1) / 3 - 12
						- (i << 1), (size << 1) / 3 - 12 - (i << 1),
						90 - i, (i << 1) + 1);
			}
			g_draw.setColor(555184);
			g_draw.fillRoundRect(cx + size / 2 - 9, cy + size / 2
					- 9, 18, 18, 100, 100);
			g_draw.setColor(8444737);
			g_draw.fillRoundRect(cx + size / 2 - 7, cy + size / 2
					- 7, 14, 14, 12, 12);
			int radius = (r - 10);
			// Slot 1 to 8 from the angle; once stopped it is remapped to the marker index under
			// the pointer: 1 to 4, 5 to 8, 8 to 5, 4 to 1, 2 to 3, 6 to 7, 3 to 2, 7 to 6.
			int selectedSlot = this.wheelAngle / 45
					+ 1;
			if (this.spinning) {
				// While the result shows, the soft keys become continue and no.
				this.centerCommand = this.continueButton;
				this.rightCommand = this.noButton;
				if (selectedSlot == 1
						|| selectedSlot == 5) {
					selectedSlot += 3;
				} else if (selectedSlot == 8
						|| selectedSlot == 4) {
					selectedSlot -= 3;
				} else if (selectedSlot == 2
						|| selectedSlot == 6) {
					selectedSlot++;
				} else {
					selectedSlot--;
				}
			}
			// Markers sit on a circle of radius r - 10, each at the middle of its sector (π/8 plus
			// 45 degrees per slot plus the wheel angle), with sine giving x and cosine giving y.
			for (int i = 0; i < 8; i++) {
				int px = (int) (Math.sin(0.39269908169872414 + i
								* 45 * 3.141592653589793 / 180.0
								+ this.wheelAngle * 3.141592653589793 / 180.0)
								* radius + wheelCenterX);
				int py = (int) (Math.cos(0.39269908169872414 + i
								* 45 * 3.141592653589793 / 180.0
								+ this.wheelAngle * 3.141592653589793 / 180.0)
								* radius + wheelCenterY);
				// The won slot shows the prize icon for spinKind and bursts of sparkles as
				// wheelTicks passes multiples of 100, 101 and 102; other slots show the gate
				// image.
				if (this.spinning
						&& selectedSlot == i + 1) {
					int star;
					this.wheelTicks++;
					if (this.wheelTicks % 100 == 0) {
						spawnSparkles(px, py);
					}
					if (this.wheelTicks % 101 == 0) {
						spawnSparkles(px, py);
					}
					if (this.wheelTicks % 102 == 0) {
						spawnSparkles(px, py);
					}
					int spinKind = this.spinKind;
					switch (spinKind) {
					case 0: {
						star = 1;
						ImageAssets.instance.coinAnim.drawFrameAt(star, px, py,
								0, 3, g_draw);
						break;
					}
					case 1: {
						star = 6;
						ImageAssets.instance.coinAnim.drawFrameAt(star, px, py,
								0, 3, g_draw);
						break;
					}
					case 2: {
						star = 2;
						ImageAssets.instance.spinnerAnim.drawFrameAt(star, px, py,
								0, 3, g_draw);
						break;
					}
					case 3: {
						star = 5;
						ImageAssets.instance.coinAnim.drawFrameAt(star, px, py,
								0, 3, g_draw);
						break;
					}
					case 4: {
						star = 3;
						ImageAssets.instance.coinAnim.drawFrameAt(star, px, py,
								0, 3, g_draw);
						break;
					}
					default: {
						star = 0;
						ImageAssets.instance.starAnim.drawFrameAt(star, px, py,
								0, 3, g_draw);
					}
					}
				} else {
					g_draw.drawImage(ImageAssets.instance.gateImage,
							px, py, 3);
					g_draw.setColor(16711680);
				}
			}
		}
		// The base screen draws its own layer, and the scroll translation is applied again
		// afterwards.
		super.paint(g);
		g.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		g.translate(scrollX, scrollY);
	}

	public final void handleInput() {
		// A released tap in pet-list mode tests each on-screen pet's stage-1 sprite box, pushed
		// left by its width when the pet faces side 1; tapping the highlighted pet runs the select
		// action, tapping another moves the highlight.
		if (GameCanvas.pointerJustReleased) {
			if (petListMode) {
				int n = pets.size();
				for (int i = 0; i < n; i++) {
					FarmAnimal pet = (FarmAnimal) pets
							.elementAt(i);
					if (-scrollX >= pet.position.x
							|| pet.position.x >= -scrollX
									+ GameCanvas.screenWidth) {
						continue;
					}
					int x = pet.position.x + scrollX;
					if (pet.position.side == 1) {
						x = pet.position.x + scrollX
								- pet.type.bodySprites[1].frameWidth;
					}
					if (GameCanvas.isPointerIn(
							x,
							pet.position.y
									- pet.type.bodySprites[1].frameHeight
									+ scrollY,
							pet.type.bodySprites[1].frameWidth,
							pet.type.bodySprites[1].frameHeight)) {
						if (pet.highlighted) {
							backButton.action.execute();
							break;
						}
						int idx = pets.indexOf(pet);
						pet = (FarmAnimal) pets.elementAt(idx);
						selectedPet.highlighted = false;
						selectedPet = pet;
						pet.highlighted = true;
						break;
					}
				}
			} else if (gardenMode) {
				// Garden mode maps taps to a grid of 8 rows by rowCount columns of 24-pixel cells
				// counted upward from the bar. Tapping the plant's current cell confirms through
				// centerCommand; any other cell moves the plant there. Example: col 3, row 2 is at
				// x 72 + scrollX, y screenHeight - barHeight - 48 + scrollY.
				for (int row = 1; row <= 8; row++) {
					for (int col = 1; col <= rowCount; col++) {
						if (GameCanvas.isPointerIn(col * 24
								+ scrollX,
								GameCanvas.screenHeight
										- GameCanvas.barHeight
										- row * 24
										+ scrollY, 24, 24)) {
							if (selectedPlant.col == col
									&& selectedPlant.row == row) {
								centerCommand.action
										.execute();
								return;
							}
							selectedPlant.col = (short) col;
							selectedPlant.row = (short) row;
							return;
						}
					}
				}
			} else if (plantListMode) {
				// In plant-list mode tapping a visible plant's cell moves the highlight to it.
				int count = plants.size();
				for (int i = 0; i < count; i++) {
					TimedItemTile plant = (TimedItemTile) plants.elementAt(i);
					if (-scrollX < plant.quantity2
							&& plant.quantity2 < -scrollX
									+ GameCanvas.screenWidth
							&& GameCanvas
									.isPointerIn(plant.col
											* 24
											+ scrollX,
											GameCanvas.screenHeight
													- GameCanvas.barHeight
													- plant.row
													* 24
													+ scrollY,
											24, 24)) {
						selectedPlant.highlighted = false;
						selectedPlant = plant;
						plant.highlighted = true;
						return;
					}
				}
			}
		}
		// Stays 1 unless a mode uses the key, in which case the key does not also scroll.
		int handled = 1;
		// keyHeld flags are cleared once read so each press acts once; the scroll below uses
		// keyDown, which repeats while held.
		if (GameCanvas.keyHeld[8]) {
			if (gardenMode) {
				// Rows count upward from the bar, so this moves the plant down, stopping at row 1.
				selectedPlant.row--;
				if (selectedPlant.row <= 0) {
					selectedPlant.row = 1;
				}
				handled = 0;
			}
			GameCanvas.keyHeld[8] = false;
		} else if (GameCanvas.keyHeld[2]) {
			if (gardenMode) {
				selectedPlant.row++;
				if (selectedPlant.row > 8) {
					selectedPlant.row = 8;
				}
				handled = 0;
			}
			GameCanvas.keyHeld[2] = false;
		} else if (GameCanvas.keyHeld[4]) {
			if (gardenMode) {
				selectedPlant.col--;
				if (selectedPlant.col <= 0) {
					selectedPlant.col = 1;
				}
				handled = 0;
			} else if (plantListMode) {
				selectedPlant.highlighted = false;
				int idx = plants.indexOf(selectedPlant);
				if (--idx < 0) {
					idx = plants.size() - 1;
				}
				selectedPlant = (TimedItemTile) plants
						.elementAt(idx);
				selectedPlant.highlighted = true;
				// The view is re-targeted to centre the newly highlighted plant.
				targetScrollX = GameCanvas.centerX
						- selectedPlant.quantity2;
				handled = 0;
			} else if (petListMode
					&& pets.size() > 1) {
				selectedPet.highlighted = false;
				int idx = breedablePets.indexOf(selectedPet);
				if (--idx < 0) {
					idx = breedablePets.size() - 1;
				}
				FarmAnimal p = (FarmAnimal) breedablePets
						.elementAt(idx);
				idx = pets.indexOf(p);
				selectedPet = (FarmAnimal) pets.elementAt(idx);
				selectedPet.highlighted = true;
				targetScrollX = GameCanvas.centerX
						- selectedPet.position.x;
				handled = 0;
			}
			GameCanvas.keyHeld[4] = false;
		} else if (GameCanvas.keyHeld[6]) {
			if (gardenMode) {
				selectedPlant.col++;
				// The last usable column is rowCount - 1. Example: rowCount 20 turns col 20 (480 >
				// 456) back to 19.
				if (selectedPlant.col * 24 > rowCount * 24 - 24) {
					selectedPlant.col--;
				}
				handled = 0;
			} else if (plantListMode) {
				selectedPlant.highlighted = false;
				int idx = plants.indexOf(selectedPlant);
				idx++;
				if (idx >= plants.size()) {
					idx = 0;
				}
				selectedPlant = (TimedItemTile) plants
						.elementAt(idx);
				selectedPlant.highlighted = true;
				targetScrollX = GameCanvas.centerX
						- selectedPlant.quantity2;
				handled = 0;
			} else if (petListMode
					&& pets.size() > 1) {
				selectedPet.highlighted = false;
				int idx = breedablePets.indexOf(selectedPet);
				idx++;
				if (idx >= breedablePets.size()) {
					idx = 0;
				}
				FarmAnimal p = (FarmAnimal) breedablePets
						.elementAt(idx);
				idx = pets.indexOf(p);
				selectedPet = (FarmAnimal) pets.elementAt(idx);
				selectedPet.highlighted = true;
				targetScrollX = GameCanvas.centerX
						- selectedPet.position.x;
				handled = 0;
			}
			GameCanvas.keyHeld[6] = false;
		}
		if (handled != 0) {
			if (GameCanvas.keyDown[8]) {
				if (scrollEnabled) {
					targetScrollY -= 20;
				}
			} else if (GameCanvas.keyDown[2]) {
				if (scrollEnabled) {
					targetScrollY += 20;
				}
			} else if (GameCanvas.keyDown[4]) {
				if (scrollEnabled) {
					targetScrollX += 20;
				}
			} else if (GameCanvas.keyDown[6]
					&& scrollEnabled) {
				targetScrollX -= 20;
			}
		}
		// While the pointer is held, the scroll target moves each frame by a fifth of the distance
		// from the press point. Example: dragging 50 pixels right adds 10 to targetScrollX per
		// frame.
		if (((Canvas) GameCanvas.instance).hasPointerEvents()
				&& GameCanvas.pointerHeld) {
			int dy = GameCanvas.pressY
					- GameCanvas.pointerY;
			int dx = GameCanvas.pressX
					- GameCanvas.pointerX;
			if (dx != 0) {
				targetScrollX -= dx / 5;
			}
			if (dy != 0) {
				targetScrollY -= dy / 5;
			}
		}
		super.handleInput();
	}

	/**
	 * Applies a purchase: the price is taken off the money and experience added first. Then kind 4 adds one avatar item, kind
	 * 0 adds no item, and any other kind goes to addItem with the given count.
	 */
	public final void applyServerUpdate(byte kind, short itemId,
			short count, byte currencyType, int amount, int exp) {
		// Clears the loading flag so pets may again send the request of pending action 1.
		isLoading = false;
		NuoiThuMidlet.appData.subPending(amount, currencyType);
		NuoiThuMidlet.appData.addExp(exp);
		if (kind == 4) {
			ExpiringItemPanel newItem = new ExpiringItemPanel(itemId);
			newItem.quantity = 1;
			newItem.index = itemId;
			newItem.caption = new StringBuffer(
					String.valueOf(newItem.detailPanel.caption))
					.append(" ")
					.append(itemId)
					.toString();
			GameData.getInstance().effects
					.addElement(newItem);
		} else if (kind != 0) {
			GameData.getInstance().adjustQuantity(kind, itemId, count);
		}
	}

	/**
	 * The friend list becomes serverCache, the first list open() searches for a visited owner; the
	 * chat key is offered only when the list has entries.
	 */
	public final void showFriends(Vector list) {
		GameData.getInstance().serverCache = list;
		ItemListScreen.getInstance().setItems(list);
		ActionLabel chatCmd = null;
		if (list.size() > 0) {
			chatCmd = new ActionLabel("Chat",
					new OpenChatTabAction(this));
		}
		ActionLabel menuCmd = new ActionLabel("Menu",
				new FriendMenuAction(this));
		ItemListScreen.getInstance().show("Bạn bè",
				menuCmd, chatCmd, saleButton);
		GameCanvas.closeDialog();
	}

	/**
	 * Replaces the search cache only when something was found, clearing the old vector first.
	 */
	public final void showSearchResults(Vector list) {
		if (list.size() > 0) {
			GameUtils.clearVector(GameData.getInstance().bigImgCache);
			GameData.getInstance().bigImgCache = list;
			ItemListScreen.getInstance().setItems(list);
			ItemListScreen.getInstance().show(
					"Tìm kiếm", null, addFriendButton, null);
			GameCanvas.closeDialog();
		} else {
			GameCanvas
					.showMessage("Không tìm thấy bạn");
		}
	}

	/**
	 * Replaces the diary list, clearing the old vector first, and shows it with no soft keys.
	 */
	public static void showDiary(Vector list) {
		GameCanvas.closeDialog();
		GameUtils.clearVector(GameData.getInstance().diary);
		GameData.getInstance().diary = list;
		ItemListScreen.getInstance().setItems(list);
		ItemListScreen.getInstance().show(
				"Nhật ký", null, null, null);
	}

	/**
	 * Both ranking lists are dropped first so only the current ranking remains for open() to
	 * search; with selectedIndex other than 0 or 1 the items are set but nothing new is shown.
	 */
	public final void showRanking(Vector list) {
		GameData.getInstance().previewList = null;
		GameData.getInstance().shopList = null;
		if (selectedIndex == 0) {
			GameData.getInstance().previewList = list;
		} else if (selectedIndex == 1) {
			GameData.getInstance().shopList = list;
		}
		ItemListScreen.getInstance().setItems(list);
		ActionLabel chatCmd = new ActionLabel("Chat",
				new RankingChatAction(this));
		ActionLabel infoCmd = new ActionLabel(
				"Xem thông tin", new ShowItemInfoAction(this));
		ActionLabel menuCmd = new ActionLabel("Khác",
				new ServerMenuAction(this));
		if (selectedIndex == 0) {
			ItemListScreen.getInstance().show("Cao thủ",
					menuCmd, chatCmd, infoCmd);
		} else if (selectedIndex == 1) {
			ItemListScreen.getInstance().show(
					"Đại gia gold", menuCmd, chatCmd,
					infoCmd);
		}
		GameCanvas.closeDialog();
	}

	public static void showQuest(short questId,
			Vector rewards, short expGain, short coinGain,
			short diamondGain, Vector achievements) {
		// The reward screen is created on first use.
		if (RewardScreen.instance == null) {
			RewardScreen.instance = new RewardScreen();
		}
		RewardScreen.instance.setup(
				new StringBuffer("Nhiệm vụ ").append(questId)
						.toString(),
				rewards, achievements, expGain, coinGain,
				diamondGain, null, null);
		GameCanvas.closeDialog();
	}

	/**
	 * Adds each reward item's quantity to the inventory before showing the result; the OK action
	 * receives the experience, coin and diamond gains.
	 */
	public final void showResultDialog(short questId,
			short expGain, short coinGain, short diamondGain,
			Vector items) {
		int n = items.size();
		for (int i = 0; i < n; i++) {
			BaseItemPanel item = (BaseItemPanel) items.elementAt(i);
			GameData.getInstance().adjustQuantity(item.itemType,
					(short) item.index,
					(short) item.quantity);
		}
		ActionLabel okCmd = new ActionLabel("OK",
				new RewardAction(this, expGain, coinGain,
						diamondGain));
		GameCanvas.showMenu(questId, expGain,
				coinGain, diamondGain, items, okCmd);
	}

	/**
	 * Result 0 means the pet was granted: it is built, named after its type plus its index, and
	 * placed at random in the pen. Example: a 360-pixel map on a 320-pixel screen with a 30-pixel
	 * bar gives minY 125 and rangeY 165. The growth value is then charged in currency typeId.
	 */
	public final void addPetFromServer(byte result, short masterId,
			short petId, byte petLevel, byte typeId,
			int growthValue) {
		if (result == 0) {
			FarmAnimal pet = new FarmAnimal(masterId);
			pet.index = petId;
			pet.caption = new StringBuffer(
					String.valueOf(pet.type.caption))
					.append(" ")
					.append(pet.index)
					.toString();
			pet.variant = petLevel;
			pet.sick = true;
			pet.hungry = true;
			pet.quality = pet.type.maxStage - 1;
			pet.goldPerCycle = 0;
			MapManager.instance.loadMap(1);
			int mapHeight = 24 * MapManager.instance.tileMap.height;
			int rangeY = GameCanvas.screenHeight
					- (mapHeight << 1) / 3 + 10;
			int maxX = rowCount * 24;
			pet.minX = 50;
			pet.minY = rangeY + 35;
			pet.rangeY = (mapHeight << 1) / 3
					- GameCanvas.barHeight - 45;
			pet.rangeX = maxX - 70;
			pet.setPosition(new ScreenPoint(pet.minX
					+ GameUtils.randomRange(20, pet.rangeX), pet.minY
					+ GameUtils.randomRange(20, pet.rangeY)));
			if (ownerId == NuoiThuMidlet.appData.index
					&& pets.size() == 0) {
				NuoiThuMidlet.appData.avatar = pet;
			}
			pets.addElement(pet);
			buildPetList(false);
			// The charge is taken only after the pet is added.
			NuoiThuMidlet.appData.subPending(growthValue, typeId);
		}
	}

	/**
	 * Sets the found pet's quality to fullness, clears hungry, shows the value, takes foodCount of
	 * food foodId from the inventory and adds experience; coinDrop falls by one even when no pet
	 * matches.
	 */
	public final void onPlantPlaced2(short masterId, short petId,
			short fullness, short foodId,
			short foodCount, int exp) {
		FarmAnimal pet = findPet(masterId, petId);
		if (pet != null) {
			pet.quality = fullness;
			pet.hungry = false;
			FloatingText ft = new FloatingText();
			ft.init(
					new StringBuffer().append(fullness)
							.toString(),
					pet.position.x, pet.position.y, 65280, 0);
			GameData.getInstance().adjustQuantity(1, foodId,
					-foodCount);
			NuoiThuMidlet.appData.addExp(exp);
		}
		coinDrop--;
	}

	/**
	 * A pet is identified by both its type index and its own index; returns null when none match.
	 */
	private FarmAnimal findPet(short masterId, short petId) {
		int n = pets.size();
		for (int i = 0; i < n; i++) {
			FarmAnimal p = (FarmAnimal) pets.elementAt(i);
			if (p.index == petId
					&& p.type.index == masterId) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Applies only to the shown farm: the pet's sick flag is cleared and the gained experience
	 * shown and added.
	 */
	public final void showFloatingText(int ownerId, short typeId, short petId,
			int exp) {
		if (ownerId != this.ownerId) {
			return;
		}
		FarmAnimal pet = findPet(typeId, petId);
		if (pet != null) {
			pet.sick = false;
			FloatingText ft = new FloatingText();
			ft.init(
					new StringBuffer("+").append(exp)
							.toString(),
					pet.position.x, pet.position.y, 65280, 0);
			NuoiThuMidlet.appData.addExp(exp);
		}
	}

	/**
	 * Result 0 is a price quote that asks to confirm the sale. Any other result is a finished
	 * sale: gold is credited, the pet removed, its hug ended if it was in one, and the highlight
	 * moved to the first pet, or the list closed when none remain.
	 */
	public final void showSellOffer(byte result, short typeId, short petId,
			int price, int exp) {
		FarmAnimal pet = findPet(typeId, petId);
		if (pet != null) {
			if (result == 0) {
				GameCanvas
						.showConfirm(new StringBuffer("Giá ")
								.append(pet.caption)
								.append(" là ").append(price)
								.append(" gold. Bạn có muốn bán?")
								.toString(),
								new ItemUseAction(this, typeId, petId));
			} else {
				FloatingText ft = new FloatingText();
				ft.init(
						new StringBuffer()
								.append(price)
								.toString(),
						pet.position.x, pet.position.y, 65280, 0);
				NuoiThuMidlet.appData.addPending(price, 0);
				NuoiThuMidlet.appData.addExp(exp);
				pets.removeElement(pet);
				if (hungryPets.contains(pet)) {
					endHug();
				}
				buildPetList(false);
				if (pets.size() > 0) {
					selectedPet = (FarmAnimal) pets.elementAt(0);
					selectedPet.highlighted = true;
				} else {
					menuBackButton.action.execute();
				}
			}
		}
	}

	/**
	 * One medicine is used up either way; ids 4 and above set bonusHours on the live pet and on
	 * its copies in breedablePets, which do not follow the live pet; lower ids set status and show
	 * a notice.
	 */
	public final void onPetStat(short typeId, short petId,
			short value, short medicineId) {
		FarmAnimal pet = findPet(typeId, petId);
		if (pet != null) {
			GameData.getInstance().adjustQuantity(2, medicineId, -1);
			if (medicineId >= 4) {
				pet.bonusHours = value;
				int n = breedablePets.size();
				for (int i = 0; i < n; i++) {
					FarmAnimal p = (FarmAnimal) breedablePets
							.elementAt(i);
					if (p.type.index == typeId
							&& p.index == petId) {
						p.bonusHours = value;
					}
				}
			} else {
				pet.status = value;
				HealedNoticePanel info = new HealedNoticePanel(this, pet.type.index);
				pet.copyTo(info);
				ActionLabel closeCmd = new ActionLabel(
						"Thoát", new CloseDialogAction(this));
				MessageBox.getInstance().show("Thông báo",
						160, 160, info, null, closeCmd, null);
			}
		}
	}

	/**
	 * Shows the gain over the pet and adds it to pending currency 0; nothing happens when the pet
	 * is not found.
	 */
	public final void showGainText(short typeId, short petId, int amount) {
		FarmAnimal pet = findPet(typeId, petId);
		if (pet != null) {
			FloatingText ft = new FloatingText();
			ft.init(
					new StringBuffer("+").append(amount)
							.toString(),
					pet.position.x, pet.position.y, 65280, 0);
			NuoiThuMidlet.appData.addPending(amount, 0);
		}
	}

	/**
	 * Swaps avatars: the chosen item leaves the effects list and the current avatar, or frame 1
	 * when none is set, returns to it as an item.
	 */
	public static void changeAvatar(short itemId) {
		GameData.getInstance().removeEffect(itemId);
		PlayerInfo pi = NuoiThuMidlet.appData;
		int frameId = pi.sprite2 != null ? pi.sprite2.index : 1;
		BaseItemPanel r2 = new ExpiringItemPanel((short) frameId);
		r2.index = r2.detailPanel.index;
		r2.quantity = 1;
		GameData.getInstance().effects
				.addElement(r2);
		NuoiThuMidlet.appData.loadAvatar(itemId);
		GameCanvas
				.showMessage("Bạn đã đổi avatar thành công");
	}

	/**
	 * Only kind 3 is handled: the new plant joins the notices list, the price is charged and
	 * experience added, and tiles 103, 100 and 101 turn on the matching decoration flag.
	 */
	public final void setBreedParams0(byte kind, short tileId,
			short id, byte currencyType, int amount, int exp) {
		if (kind == 3) {
			TimedItemTile newPlant = new TimedItemTile(tileId);
			newPlant.index = id;
			newPlant.caption = new StringBuffer(
					String.valueOf(newPlant.detailPanel.caption))
					.append(" ")
					.append(newPlant.index)
					.toString();
			newPlant.quantity = 1;
			GameData.getInstance().addNotice(newPlant);
			NuoiThuMidlet.appData.subPending(amount, currencyType);
			NuoiThuMidlet.appData.addExp(exp);
			if (tileId == 103) {
				hasPendingGift = true;
			} else if (tileId == 100) {
				hasNewMessage = true;
			} else if (tileId == 101) {
				hasMail = true;
			}
		}
	}

	/**
	 * (-1, -1) means nothing was placed. Otherwise the plant's grid cell becomes pixels: x =
	 * col*24, bonus = screenHeight - barHeight - row*24. Example: col 5, row 2 on a 320-pixel
	 * screen with a 30-pixel bar gives (120, 242).
	 */
	public final void onPlantPlaced(short petId, short plantId) {
		GameCanvas.closeDialog();
		if (petId == -1 && plantId == -1) {
			return;
		}
		if (!plants.contains(selectedPlant)) {
			plants.addElement(selectedPlant);
		}
		selectedPlant.quantity2 = selectedPlant.col * 24;
		selectedPlant.bonus = GameCanvas.screenHeight
				- GameCanvas.barHeight
				- selectedPlant.row * 24;
		// Re-sorting keeps the bonus order that paint() merges on.
		plants = sortPlants(plants);
		GameData.getInstance().notices
				.removeElement(selectedPlant);
		selectedPlant.highlighted = false;
		selectedPlant = null;
		gardenMode = false;
		centerCommand = null;
		centerCommand = backButton;
		rightCommand = null;
	}

	/**
	 * Shows the wheel at rest with the spin and no keys; spinKind -1 means no prize until
	 * setBreedParams supplies one.
	 */
	public final void startWheel() {
		spinKind = -1;
		wheelSpeed = 2;
		wheelTicks = 0;
		spinning = false;
		wheelVisible = true;
		isWheelActive = false;
		centerCommand = spinStartButton;
		rightCommand = noButton;
		wheelTarget = GameUtils.randomRange(20, 30);
	}

	/**
	 * Sends a burst of Effect particles from x, y with random parameters.
	 */
	private static void spawnSparkles(int x, int y) {
		new Effect();
		Effect e2 = new Effect();
		e2.setup(x, y, GameUtils.randomInt(4),
				GameUtils.randomRange(-8, -5), (byte) 20,
				(byte) 9);
		Effect e3 = new Effect();
		e3.setup(x, y, GameUtils.randomInt(4),
				GameUtils.randomRange(-8, -5), (byte) 20,
				(byte) 10);
		Effect e4 = new Effect();
		e4.setup(x, y, GameUtils.randomInt(4),
				GameUtils.randomRange(-8, -5), (byte) 20,
				(byte) 12);
		Effect e5 = new Effect();
		e5.setup(x, y, GameUtils.randomInt(4),
				GameUtils.randomRange(-8, -5), (byte) 20,
				(byte) 11);
		e5 = new Effect();
		e5.setup(x, y, GameUtils.randomInt(4),
				GameUtils.randomRange(-8, -5), (byte) 20,
				(byte) 9);
	}

	/**
	 * Offers the gold price, the dina price and help, followed by any extra labels, in a popup.
	 */
	public final void showSellOptions(int standardPrice, int premiumPrice, Vector extraOptions) {
		GameCanvas.closeDialog();
		Vector options = new Vector();
		options.addElement(new ActionLabel(
				new StringBuffer(
						String.valueOf(standardPrice))
						.append(" gold")
						.toString(),
				new PayGoldAction(this, standardPrice)));
		options.addElement(new ActionLabel(
				new StringBuffer(
						String.valueOf(premiumPrice))
						.append(" dina")
						.toString(),
				new PayDinaAction(this, premiumPrice)));
		options.addElement(
				new ActionLabel(
						"Hướng dẫn",
						new HelpAction(this)));
		if (extraOptions != null) {
			for (int i = 0; i < extraOptions.size(); i++) {
				options.addElement(extraOptions.elementAt(i));
			}
		}
		GameCanvas.overlay
				.show(options, 1);
	}

	/**
	 * Stores the prize that update() applies when the wheel stops.
	 */
	public final void setBreedParams(byte kind, short typeId,
			short count, short id, short level) {
		spinKind = kind;
		spinTypeId = typeId;
		spinCount = count;
		spinId = id;
		spinLevel = level;
	}

	/**
	 * Applies a new farm width: each pet's horizontal range and the horizontal scroll bound are
	 * recomputed as in open().
	 */
	public final void setRowCount(byte rows) {
		rowCount = rows;
		int maxX = rowCount * 24;
		for (int i = 0; i < pets.size(); i++) {
			FarmAnimal p = (FarmAnimal) pets.elementAt(i);
			p.rangeX = maxX - 70;
		}
		int mapWidth = rowCount * 24;
		if (mapWidth > GameCanvas.screenWidth) {
			minScrollX = GameCanvas.screenWidth - mapWidth;
		} else {
			minScrollX = 0;
		}
	}

	/**
	 * Only types 4 and 3 are removed; other types are looked up and left in place.
	 */
	public static void removeItem(short type, short id) {
		BaseItemPanel item = GameData.getInstance().findItem(type,
				id);
		if (type == 4) {
			GameData.getInstance().effects
					.removeElement(item);
		} else if (type == 3) {
			GameData.getInstance().notices
					.removeElement(item);
		}
	}

	/**
	 * Shows the coin gain at the view centre, credits coins and debits diamonds, then removes
	 * every stage-1 pet; i is stepped back after each removal because the next pet shifts into
	 * that slot.
	 */
	public final void addGold(int coins, int diamonds) {
		FloatingText ft = new FloatingText();
		ft.init(
				new StringBuffer().append(coins)
						.toString(),
				GameCanvas.centerX
						- GameCanvas.scene.targetScrollX,
				GameCanvas.centerY
						- GameCanvas.scene.targetScrollY,
				16776960, 0);
		NuoiThuMidlet.appData.currency[0] += coins;
		NuoiThuMidlet.appData.currency[1] -= diamonds;
		for (int i = 0; i < pets.size(); i++) {
			FarmAnimal p = (FarmAnimal) pets.elementAt(i);
			if (p.stage == 1) {
				pets.removeElementAt(i);
				breedablePets.removeElement(p);
				if (hungryPets.contains(p)) {
					endHug();
				}
				i--;
			}
		}
		// As after a sale, the highlight goes to the first pet, or the list closes when none
		// remain.
		if (pets.size() > 0) {
			selectedPet = (FarmAnimal) pets.elementAt(0);
			selectedPet.highlighted = true;
		} else {
			menuBackButton.action.execute();
		}
	}

	/**
	 * Static accessors that hand out the private soft-key labels.
	 */
	static ActionLabel getFeedButton(FarmScreen s) {
		return s.feedPetButton;
	}

	static ActionLabel getViewInfoButton(FarmScreen s) {
		return s.viewInfoButton;
	}

	static void showChangePassword(FarmScreen s) {
		// Three fields, one per label, all set to input mode 2, sent together by the send action.
		InputField[] fields = new InputField[3];
		String[] labels = new String[3];
		labels[0] = "MK cũ:";
		labels[1] = "MK mới:";
		labels[2] = "Nhập lại:";
		for (int i = 0; i < labels.length; i++) {
			fields[i] = new InputField();
			fields[i].setInputMode(2);
		}
		ActionLabel okCmd = new ActionLabel("Gửi",
				new SendPasswordAction(s, fields));
		ActionLabel cancelCmd = new ActionLabel("Đóng",
				new ClosePasswordAction(s));
		OptionMenu.getInstance().setup(fields,
				labels, okCmd, cancelCmd, "Đổi mật khẩu");
		OptionMenu.getInstance().setSubScreen(
				GameCanvas.scene);
	}

	static ActionLabel getBathButton(FarmScreen s) {
		return s.washButton;
	}

	static ActionLabel getHealButton(FarmScreen s) {
		return s.healButton;
	}

	static ActionLabel getHarvestButton(FarmScreen s) {
		return s.harvestButton;
	}

	static ActionLabel getSellButton(FarmScreen s) {
		return s.sellButton;
	}

	static ActionLabel getBulkSellButton(FarmScreen s) {
		return s.bulkSellButton;
	}

	static ActionLabel getCareButton(FarmScreen s) {
		return s.careButton;
	}

	static ActionLabel getGardenButton(FarmScreen s) {
		return s.gardenButton;
	}

	static ActionLabel getFarmButton(FarmScreen s) {
		return s.farmButton;
	}

	static ActionLabel getGameButton(FarmScreen s) {
		return s.gameButton;
	}

	static ActionLabel getFriendsButton(FarmScreen s) {
		return s.friendsButton;
	}

	/** The farm's own soft keys; the right one returns home only while visiting. */
	final void restoreCommands() {
		leftCommand = menuButton;
		centerCommand = backButton;
		rightCommand = ownerId != NuoiThuMidlet.appData.index ? homeButton : null;
	}

	static ActionLabel getQuestButton(FarmScreen s) {
		return s.questButton;
	}

	static ActionLabel getHomeButton(FarmScreen s) {
		return s.homeButton;
	}

	static ActionLabel getMenuButton(FarmScreen s) {
		return s.menuButton;
	}

	static ActionLabel getPlaceButton(FarmScreen s) {
		return s.placeButton;
	}

	static ActionLabel getCancelButton(FarmScreen s) {
		return s.cancelButton;
	}

	static ActionLabel getCutButton(FarmScreen s) {
		return s.cutButton;
	}

	static ActionLabel getBackButton(FarmScreen s) {
		return s.backButton;
	}

	static ActionLabel getMenuBackButton(FarmScreen s) {
		return s.menuBackButton;
	}

	static ActionLabel getChooseButton(FarmScreen s) {
		return s.chooseButton;
	}

	static ActionLabel getLearnButton(FarmScreen s) {
		return s.learnButton;
	}

	static ActionLabel getSpinButton(FarmScreen s) {
		return s.spinButton;
	}

	static ActionLabel getAttackButton(FarmScreen s) {
		return s.attackButton;
	}

	static ActionLabel getPetButton(FarmScreen s) {
		return s.petButton;
	}

	static ActionLabel getTravelButton(FarmScreen s) {
		return s.travelButton;
	}

	static ActionLabel getWorkButton(FarmScreen s) {
		return s.workButton;
	}

	static ActionLabel getAddFriendButton(FarmScreen s) {
		return s.addFriendButton;
	}

	static ActionLabel getSaleButton(FarmScreen s) {
		return s.saleButton;
	}

	/**
	 * Drops the phrase tables and the singleton; until cinitclone runs again, open() and update()
	 * would fail on the null tables.
	 */
	public static void clears() {
		cheerTexts = null;
		winTexts = null;
		loseTexts = null;
		hugTexts = null;
		sadTexts = null;
		instance = null;
	}
}
