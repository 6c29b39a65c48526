/*
 * Runs the farm screen, a lazily created singleton that shows one owner's farm. The farm holds
 * roaming pets, placed items, a camera that scrolls smoothly, a prize wheel, random pet fights and
 * paired challenges, and it handles the server replies that change the farm. open loads the pets
 * and items, update advances pets, timers, collisions and the wheel once per frame, draw paints
 * the scene and overlays, and handleKeys moves the selection or the camera. The live pets vector,
 * its sorted copies in sortedPets and the placed slots are the state all of these share. The
 * static text arrays must be filled by cinitclone before open runs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class PetFarmScreen extends BaseScreen {
    /**
     * Card of the farm owner being visited, looked up by open. It is null on the player's own
     * farm, and draw then falls back to the session's name and top bar.
     */
    public PlayerCard activePopup = null;
    /**
     * Pet highlighted while petMode is on. handleKeys dereferences it in that mode without a null
     * check, so it must be set before petMode is turned on.
     */
    public FarmAnimal selectedPet = null;
    public boolean petMode = false;
    /**
     * While true, handleKeys treats selectedSlot's startTime as a grid column and its stock as a
     * grid row (1 to 8), so an item can be positioned before onPlaceItem fixes it in pixels.
     */
    public boolean gridMode = false;
    /**
     * Item being placed or chosen. In gridMode and slotMode handleKeys dereferences it without a
     * null check, and draw paints it above everything else when it is non-null.
     */
    public TimedItem selectedSlot = null;
    public boolean slotMode = false;
    /**
     * showFlagA, showFlagB and showFlagC are set by onBuyItem for categories 103, 100 and 101.
     * draw uses them to add the gate, the mailbox badge and the store door and roof.
     */
    public boolean showFlagA = false;
    public boolean showFlagB = false;
    public boolean showFlagC = false;
    /**
     * Cleared by open and applyReward. While true, update does not send the packet for a leaving
     * pet whose action is 1.
     */
    public boolean busy = false;
    /**
     * A positive value draws the flag on the mailbox. onPetFed decrements it once per reply.
     */
    public int pendingCount = 0;
    /**
     * Grows by 15 each frame while the inherited active flag runs the opening bars in draw.
     */
    private int flashOffset = 0;
    /**
     * Id of the farm's owner. Comparing it with the session id decides whether this is the
     * player's own farm.
     */
    int tabType;
    private int dragStartX;
    private int dragStartY;
    /**
     * Width of the farm in 24-pixel cells, so the farm is gridRows * 24 pixels wide.
     */
    public int gridRows;
    /**
     * Largest vertical camera offset, set once in the constructor from the map's row count.
     */
    private int maxScrollY;
    /**
     * Smallest horizontal camera offset. It is zero or negative, since the camera x only moves
     * left from 0.
     */
    private int minScrollX;
    private boolean scrollEnabled = true;
    /**
     * Live pets on the farm. update re-sorts them by y every frame, so their indexes change
     * between frames.
     */
    Vector pets = new Vector();
    /**
     * Placed items, kept in ascending order of cost. onPlaceItem stores each item's screen y in
     * cost, so this is also the order draw needs.
     */
    Vector slots = new Vector();
    /**
     * Copies of the pets sorted by type id and then pet id. Menus show this list, and the left and
     * right keys step through it.
     */
    private Vector sortedPets = new Vector();
    private LabelItem menuCommand;
    private LabelItem homeCommand;
    public LabelItem shopCommand;
    public LabelItem warehouseCommand;
    private LabelItem petMenuCommand;
    private LabelItem decorateCommand;
    private LabelItem gameCommand;
    private LabelItem friendsCommand;
    private LabelItem questCommand;
    private LabelItem feedCommand;
    private LabelItem viewInfoCommand;
    private LabelItem bathCommand;
    private LabelItem healCommand;
    private LabelItem harvestCommand;
    private LabelItem sellCommand;
    private LabelItem bulkSellCommand;
    private LabelItem studyCommand;
    private LabelItem lotteryCommand;
    private LabelItem diceCommand;
    private LabelItem guessCommand;
    private LabelItem advanceCommand;
    private LabelItem chatCommand;
    private LabelItem gardenCommand;
    private LabelItem closeCommand;
    private LabelItem selectCommand;
    private LabelItem visitCommand;
    private LabelItem placeCommand;
    private LabelItem exitCommand;
    private LabelItem chooseCommand;
    private LabelItem storeCommand;
    private LabelItem addFriendCommand;
    private LabelItem spinCommand;
    private LabelItem continueCommand;
    private LabelItem noCommand;
    /**
     * 0 or 1 selects which cached list showRankList fills and which title it opens with.
     */
    public int selectedTab = -1;
    /**
     * Frames left until a random pet speaks a random chat line. It restarts at 1000.
     */
    private int chatTimer = 1000;
    private static String[] chatLines;
    private static String[] winLines;
    private static String[] loseLines;
    private static String[] fightLines;
    private static String[] sadLines;
    /**
     * Lazily created by getInstance. cinitclone and clears reset it to null.
     */
    private static PetFarmScreen instance;
    /**
     * The two pets in the current fight. They are skipped in update and in the normal draw pass
     * while battleActive is true.
     */
    private Vector battlePetsA = new Vector();
    private boolean battleActive = false;
    /**
     * Set when the idle battle countdown expires. It arms checkPetCollisions(0) to look for a new
     * fight.
     */
    private boolean battleEnded = false;
    /**
     * Counts down from 300 frames. Each expiry either ends the shown fight or arms the search for
     * a new one.
     */
    private int battleTimer = 300;
    private int battleFrame = 0;
    /**
     * The two pets in a challenge. Index 0 is the one that walks over and acts, and index 1 is the
     * one approached.
     */
    private Vector battlePetsB = new Vector();
    private boolean challengeActive = false;
    /**
     * Set after a 300-frame idle wait. It arms checkPetCollisions(1) to start a new challenge.
     */
    private boolean cooldownDone = false;
    /**
     * Shared countdown: it times the running challenge and also the idle wait before cooldownDone
     * is set.
     */
    private int challengeTimer = 300;
    /**
     * Wheel rotation in degrees. update wraps it with % 360 before adding the speed.
     */
    private int spinAngle = 0;
    private int spinSpeed = 2;
    /**
     * Frames since the spin began. After the wheel stops, draw keeps counting it to time the
     * sparkles.
     */
    private int spinFrames = 0;
    /**
     * Frame count after which the wheel stops speeding up and starts slowing down, drawn again on
     * each startWheel.
     */
    private int spinLimit = MathUtil.randomRange(20, 30);
    short pendingX;
    /**
     * Set when the wheel stops. draw then highlights the winning sector and swaps in the continue
     * and no commands.
     */
    private boolean spinStopped = false;
    boolean wheelVisible = false;
    boolean wheelRunning = false;
    /**
     * Prize kind from setWheelResult: 0 pet, 1 food, 2 drug, 3 placeable item, 4 avatar.
     * startWheel resets it to -1, which takes the default branch, so no prize is given.
     */
    private byte wheelResultType;
    private short wheelItemId;
    private short wheelCount;
    private short wheelItemParam;
    private short wheelItemParam2;

    /**
     * Creates the screen on first use. The constructor advances the world and builds every
     * command, so the first call is the costly one.
     */
    public static PetFarmScreen getInstance() {
        if (instance == null) {
            instance = new PetFarmScreen();
        }
        return instance;
    }

    /**
     * Advances the world before the base screen's entry logic runs, then resets the cloud
     * animation.
     */
    public final void enter() {
        GameWorld.world.advance(1);
        super.enter();
        Cloud.reset();
    }

    public final void open(int tabIndex, int rowCount, Vector petList, Vector slotList) {
        // Puts the horizontal camera offset and its target back to 0 so a new farm opens at its
        // left edge.
        super.touchLastY = 0;
        super.touchStartY = 0;
        this.pendingCount = 0;
        this.busy = false;
        // Entries 8 to 14 of the chat lines are rebuilt here so that pets greet the current
        // session's player by full name.
        chatLines[8] = new StringBuffer("Hôm nay, ").append(NuoiThuMidlet.sessionData.fullName).append(" khỏe không ?").toString();
        chatLines[9] = new StringBuffer(String.valueOf(NuoiThuMidlet.sessionData.fullName)).append(" ơi, mình chơi game đi").toString();
        chatLines[10] = new StringBuffer("Woooo, ").append(NuoiThuMidlet.sessionData.fullName).append(" nhìn trông đẹp quá !").toString();
        chatLines[11] = new StringBuffer("Hix, mình đói quá ").append(NuoiThuMidlet.sessionData.fullName).append(" à ?").toString();
        chatLines[12] = new StringBuffer("Hôm nay, trời đẹp ").append(NuoiThuMidlet.sessionData.fullName).append(" nhỉ ?").toString();
        chatLines[13] = new StringBuffer("Chúc ").append(NuoiThuMidlet.sessionData.fullName).append(" một ngày tốt lành !").toString();
        chatLines[14] = new StringBuffer("Nhìn ").append(NuoiThuMidlet.sessionData.fullName).append(" ngộ ghê !").toString();
        this.tabType = tabIndex;
        this.gridRows = rowCount;
        // Horizontal scroll limit. For example, 20 cells give a farm 480 pixels wide; on a
        // 240-pixel screen minScrollX becomes -240, while a farm narrower than the screen cannot
        // scroll.
        int totalWidth = this.gridRows * 24;
        if (totalWidth > GameCanvas.screenWidth) {
            this.minScrollX = GameCanvas.screenWidth - totalWidth;
        } else {
            this.minScrollX = 0;
        }
        // The previous pet list goes through MathUtil.clearList before the reference is replaced
        // by the caller's vector, which this screen then keeps and changes in place.
        MathUtil.clearList(this.pets);
        this.pets = petList;
        // Drops any challenge pair left over from the farm shown before.
        this.endChallenge();
        this.refreshPetList(false);
        this.slots = null;
        // Sorts the caller's item vector in place and keeps it as the slot list.
        this.slots = sortSlotsByPrice(slotList);
        // On the player's own farm the first pet becomes the session's character.
        if (this.tabType == NuoiThuMidlet.sessionData.id && this.pets.size() > 0) {
            NuoiThuMidlet.sessionData.character = (FarmAnimal)this.pets.elementAt(0);
        }
        this.petMode = false;
        // On someone else's farm the right command returns home. The owner's card is looked up in
        // the friend list, then the second rank list, then the first rank list, and the first
        // match wins.
        if (this.tabType != NuoiThuMidlet.sessionData.id) {
            this.rightCommand = homeCommand;
            this.activePopup = findPetInList(this.tabType, GameDataCache.getInstance().pendingItems);
            if (this.activePopup == null) {
                this.activePopup = findPetInList(this.tabType, GameDataCache.getInstance().pendingSales);
            }
            if (this.activePopup == null) {
                this.activePopup = findPetInList(this.tabType, GameDataCache.getInstance().pendingStock);
            }
        } else {
            this.rightCommand = null;
            this.activePopup = null;
        }
        GameCanvas.closeDialog();
        // Asks the VM to collect the old farm's objects before the new one is drawn.
        System.gc();
    }
    
    /**
     * Linear search for the first card whose id equals the farm owner id. Returns null when the
     * list is null or holds no match.
     */
    private static PlayerCard findPetInList(int targetTab, Vector list) {
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            PlayerCard card = (PlayerCard)list.elementAt(i);
            if (card.id == targetTab) {
                return card;
            }
        }
        return null;
    }

    /**
     * Builds every soft-key and toolbar command once, each wired to an action that refers back to
     * this screen.
     */
    public PetFarmScreen() {
        GameWorld.world.advance(1);
        this.selectCommand = new LabelItem("Chọn", new SelectAction(this));
        this.closeCommand = new LabelItem("Đóng", new CloseAction(this));
        this.placeCommand = new LabelItem("Đặt", new PlaceAction(this));
        this.chooseCommand = new LabelItem("Chọn", new ChooseAction(this));
        this.exitCommand = new LabelItem("Thoát", new ExitAction(this));
        this.storeCommand = new LabelItem("Cất", new StoreAction(this));
        this.addFriendCommand = new LabelItem("Kết bạn", new AddFriendAction(this));
        this.visitCommand = new LabelItem("Thăm nhà", new VisitHomeAction(this));
        this.shopCommand = new ToolbarIcon0(this, "Cửa hàng", new ShopAction(this));
        this.warehouseCommand = new ToolbarIcon21(this, "Kho", new WarehouseAction(this));
        this.petMenuCommand = new ToolbarIcon1(this, "Thú nuôi", new PetMenuAction(this));
        this.decorateCommand = new ToolbarIcon5(this, "Trang trí", new DecorateAction(this));
        this.bulkSellCommand = new ToolbarIcon24(this, "Bán hàng loạt", new BulkSellAction(this));
        this.gameCommand = new ToolbarIcon2(this, "Game", new GameMenuAction(this));
        this.friendsCommand = new ToolbarIcon3(this, "Bạn bè", new FriendsAction(this));
        this.questCommand = new ToolbarIcon4(this, "Nhiệm vụ", new QuestAction(this));
        this.feedCommand = new ToolbarIcon6(this, "Cho ăn", new FeedAction(this));
        this.viewInfoCommand = new ToolbarIcon7(this, "Xem thông tin", new ViewInfoAction(this));
        this.bathCommand = new ToolbarIcon8(this, "Tắm", new BathAction(this));
        this.healCommand = new ButtonSprite9(this, "Chữa bệnh", new HealAction(this));
        this.sellCommand = new ButtonSprite10(this, "Bán", new SellAction(this));
        this.harvestCommand = new ButtonSprite16(this, "Thu hoạch", new HarvestAction(this));
        this.studyCommand = new ButtonSprite11(this, "Học tiếng anh", new StudyEnglishAction(this));
        this.lotteryCommand = new ButtonSprite12(this, "Quay số", new LotteryAction(this));
        this.diceCommand = new ButtonSprite13(this, "Bầu cua", new DiceGameAction(this));
        this.guessCommand = new ButtonSprite14(this, "Đoán thú", new GuessAnimalAction(this));
        this.advanceCommand = new ButtonSprite15(this, "Tiến lên", new CardGameAction(this));
        this.gardenCommand = new ButtonSprite23(this, "Vườn rau", new GardenAction(this));
        this.chatCommand = new ButtonSprite22(this, "Tám chuyện", new ChatRoomAction(this));
        this.spinCommand = new LabelItem("Quay", new SpinAction(this));
        this.continueCommand = new LabelItem("Tiếp tục", new ContinueAction(this));
        this.noCommand = new LabelItem("Không", new DeclineAction(this));
        // Vertical scroll limit. For example, 15 map rows make 360 pixels; on a 320-pixel screen
        // maxScrollY is 40, and a map that fits the screen cannot scroll.
        int totalHeight = GameWorld.world.map.rows * 24;
        if (totalHeight > GameCanvas.screenHeight) {
            this.maxScrollY = totalHeight - GameCanvas.screenHeight;
        } else {
            this.maxScrollY = 0;
        }
        this.menuCommand = new LabelItem("Menu", new MenuAction(this));
        this.homeCommand = new LabelItem("Về nhà", new GoHomeAction(this));
        // Starts with Menu on the left soft key and Select in the center. open later sets the
        // right key.
        this.leftCommand = this.menuCommand;
        this.centerCommand = this.selectCommand;
    }

    /**
     * Rebuilds sortedPets from fresh copies of the live pets. With filterByGender only pets whose
     * sex is 1 are kept. Because these are copies, later changes to a live pet do not show here;
     * onPetTreated updates both lists for that reason.
     */
    public final void refreshPetList(boolean filterByGender) {
        this.sortedPets.removeAllElements();
        int i;
        FarmAnimal pet;
        FarmAnimal copy;
        for (i = 0; i < this.pets.size(); ++i) {
            pet = (FarmAnimal)this.pets.elementAt(i);
            if (filterByGender) {
                if (pet.sex == 1) {
                    copy = new FarmAnimal(pet.type.id);
                    pet.copyStateTo(copy);
                    this.sortedPets.addElement(copy);
                }
            } else {
                copy = new FarmAnimal(pet.type.id);
                pet.copyStateTo(copy);
                this.sortedPets.addElement(copy);
            }
        }

        int count = this.sortedPets.size();
        int a, b;
        FarmAnimal petA, petB;
        // Exchange sort by type id and then pet id. After a swap, petA is updated to the element
        // now at position a, so later comparisons use the current minimum. For type ids [3,1,2]:
        // pass 0 swaps 3 and 1, giving [1,3,2]; pass 1 swaps 3 and 2, giving [1,2,3].
        for (a = 0; a < count - 1; ++a) {
            petA = (FarmAnimal)this.sortedPets.elementAt(a);
            for (b = a + 1; b < count; ++b) {
                petB = (FarmAnimal)this.sortedPets.elementAt(b);
                if (petA.type.id > petB.type.id) {
                    this.sortedPets.setElementAt(petA, b);
                    this.sortedPets.setElementAt(petB, a);
                    petA = petB;
                }
                // Breaks ties on type id by pet id. When the swap above has just run, petA and
                // petB are the same object, so this test fails and nothing swaps twice.
                if (petA.type.id == petB.type.id && petA.id > petB.id) {
                    this.sortedPets.setElementAt(petA, b);
                    this.sortedPets.setElementAt(petB, a);
                    petA = petB;
                }
            }
        }
    }

    /**
     * Sorts the given vector in place by ascending cost with the same exchange sort and returns
     * that same vector. A null argument throws at size().
     */
    private static Vector sortSlotsByPrice(Vector slots) {
        int count = slots.size();
        int i, j;
        TimedItem slotA, slotB;
        for (i = 0; i < count - 1; ++i) {
            slotA = (TimedItem)slots.elementAt(i);
            for (j = i + 1; j < count; ++j) {
                slotB = (TimedItem)slots.elementAt(j);
                if (slotA.cost > slotB.cost) {
                    slots.setElementAt(slotA, j);
                    slots.setElementAt(slotB, i);
                    slotA = slotB;
                }
            }
        }
        return slots;
    }

    /**
     * Switches to the shop if it is not already showing and opens it on five catalogue lists, then
     * selects the requested page and entry. The shop's left key leads to the warehouse.
     */
    public final void openChooseItem(int tab, int index) {
        if (GameCanvas.currentScene != ShopMenu.getInstance()) {
            ShopMenu.getInstance().enter();
        }
        ShopMenu.getInstance().warehouseMode = false;
        ShopMenu.getInstance().open(new Vector[]{GameDataCache.getInstance().getAnimalList(), GameDataCache.getInstance().getFoodList(), GameDataCache.getInstance().getDrugList(), GameDataCache.getInstance().getToyList(), GameDataCache.getInstance().getAvatarList()}, new LabelItem("Chọn", new ShopItemSelectAction(this)));
        ShopMenu.getInstance().currentPage = tab;
        ShopMenu.getInstance().selectedItem = index;
        ShopMenu.getInstance().leftCommand = this.warehouseCommand;
    }

    /**
     * Opens the shop in warehouse mode over the player's own stock. The first page is sortedPets,
     * so it shows the sorted copies and not the live pets.
     */
    public final void openPetPicker(int tab) {
        if (GameCanvas.currentScene != ShopMenu.getInstance()) {
            ShopMenu.getInstance().enter();
        }
        ShopMenu.getInstance().warehouseMode = true;
        ShopMenu.getInstance().open(new Vector[]{this.sortedPets, GameDataCache.getInstance().foodDishStock, GameDataCache.getInstance().drugStock, GameDataCache.getInstance().guestList, GameDataCache.getInstance().orderList}, new LabelItem("Chọn", new WarehouseItemSelectAction(this)));
        ShopMenu.getInstance().currentPage = tab;
        ShopMenu.getInstance().leftCommand = this.shopCommand;
    }

    /**
     * Clears both screen manager slots, flushes queued packets and hands control back to the input
     * handler.
     */
    public static void clearState() {
        GameCanvas.screenManager.activeScreen = null;
        GameCanvas.screenManager.nextScreen = null;
        PacketSender.getInstance().flush();
        GameCanvas.inputHandler.enter();
        GameCanvas.closeDialog();
    }

    /**
     * The count check uses sortedPets as it stands before the sex filter is applied; the menu then
     * lists only the filtered copies.
     */
    public final void breedPets() {
        if (this.sortedPets.size() >= 2) {
            LabelItem cancelCmd = new LabelItem("Đóng", new CloseBreedAction(this));
            this.refreshPetList(true);
            SelectMenu.getInstance().open("Chọn thú", 160, GameCanvas.screenHeight - 60, null, null, cancelCmd);
            SelectMenu.getInstance().setItems(this.sortedPets);
        } else {
            GameCanvas.showMessage("Bạn phải có ít nhất 2 con thú cùng loài để lai thú!");
        }
    }

    /**
     * Builds the use/discard/close menu for the selected stock entry. The item's height field
     * selects the category: 4 and 5 always offer use, 2 only for ids of 4 and above, and 3 only on
     * the player's own farm for info ids below 100. Other categories get no menu.
     */
    public final void showItemActions() {
        ListEntry selected = ShopMenu.getInstance().getSelectedItem();
        Tooltip item = (Tooltip)selected;
        if (item == null) {
            return;
        }

        Vector actions = null;
        if (item.height == 4) {
            actions = new Vector();
            actions.addElement(new LabelItem("Sử dụng", new UseAvatarAction(this, item)));
        } else if (item.height == 2) {
            if (item.id >= 4) {
                actions = new Vector();
                actions.addElement(new LabelItem("Sử dụng", new UseDrugAction(this, item)));
            }
        } else if (item.height == 3) {
            if (this.tabType != NuoiThuMidlet.sessionData.id || item.info.id >= 100) {
                return;
            }
            actions = new Vector();
            actions.addElement(new LabelItem("Sử dụng", new UseDecorAction(this, item)));
        } else if (item.height == 5) {
            actions = new Vector();
            actions.addElement(new LabelItem("Sử dụng", new UseSpecialAction(this, item)));
        }
        if (actions != null) {
            actions.addElement(new LabelItem("Hủy", new DiscardItemAction(this, item)));
            actions.addElement(new LabelItem("Đóng", new CloseItemMenuAction(this)));

            // Shows the menu at the selected item's position in the shop.
            GameCanvas.pauseMenu.show(actions, 0);
            GameCanvas.pauseMenu.posX = ShopMenu.getInstance().itemX;
            GameCanvas.pauseMenu.posY = ShopMenu.getInstance().itemY;
            GameCanvas.pauseMenu.visible = true;
        }
    }

    /**
     * Opens the pet chooser for games over all pets, not only those whose sex is 1. The message is
     * shown instead when the farm has no pets.
     */
    public final void showPetSelector(int scrollY) {
        LabelItem closeCmd = new LabelItem("Đóng", new ClosePetSelectAction(this));
        LabelItem acceptCmd = new LabelItem("Chọn", new PlayWithPetAction(this, 5));
        this.refreshPetList(false);
        String message = "Bạn chưa có thú nuôi để chơi game";
        if (this.sortedPets.size() > 0) {
            SelectMenu.getInstance().open("Chọn thú", 160, GameCanvas.screenHeight - 60, null, acceptCmd, closeCmd);
            SelectMenu.getInstance().setItems(this.sortedPets);
        } else {
            GameCanvas.showMessage(message);
        }
    }

    /**
     * Two-step purchase. The first call on a stackable item only switches the shop into quantity
     * input, starting at 1, and returns. The next call reads the quantity and offers one button
     * for each currency with a positive price.
     */
    public final void buyItem() {
        ListEntry entry = ShopMenu.getInstance().getSelectedItem();
        InfoBase info = (InfoBase)entry;
        if (info == null) {
            return;
        }
        int qty = ShopMenu.getInstance().quantity;
        // The session's experience value is compared with the item's required level, and the
        // purchase stops if it is lower.
        if (NuoiThuMidlet.sessionData.getExp() < info.level) {
            GameCanvas.showMessage(new StringBuffer("Bạn chưa đủ cấp độ để mua ").append(info.name).toString());
            return;
        }
        if (!ShopMenu.getInstance().isInputMode() && !(info instanceof InfoPanel) && !(info instanceof ItemTip) && !(info instanceof InfoPanel2)) {
            ShopMenu.getInstance().dirty = true;
            ShopMenu.getInstance().setInputMode(true);
            ShopMenu.getInstance().quantity = 1;
            return;
        }
        ItemTip item;
        // Item tips are bought one at a time and only when marked as timed.
        if (info instanceof ItemTip) {
            qty = 1;
            if (!(item = (ItemTip)info).isTimed) {
                GameCanvas.showMessage("Hiện cửa hàng không bán vật phẩm này");
                return;
            }
        }
        // Avatars are bought one at a time and only when enabled. Avatars with ids of 100 or more
        // are sent straight to the server instead of showing the currency choice.
        if (info instanceof InfoPanel2) {
            qty = 1;
            InfoPanel2 avatar = (InfoPanel2)info;
            ListEntry avatarEntry = avatar;
            if (!avatar.enabled) {
                GameCanvas.showMessage("Hiện cửa hàng không bán vật phẩm này");
                return;
            }
            if (avatarEntry.id >= 100) {
                PacketSender.getInstance().sendBytesShort(0, 0, 3, avatarEntry.id);
                return;
            }
        }
        if (info instanceof InfoPanel) {
            qty = 1;
        }

        // A final copy of the quantity is passed to the action objects.
        final int purchaseQty = qty;
        Vector options = new Vector();
        if (info.money[0] > 0) {
            options.addElement(new LabelItem("Gold", new BuyWithGoldAction(this, info, purchaseQty)));
        }
        if (info.money[1] > 0) {
            options.addElement(new LabelItem("Dina", new BuyWithDinaAction(this, info, purchaseQty)));
        }
        options.addElement(new LabelItem("Đóng", new CloseBuyAction(this)));
        GameCanvas.showDialog("Mua vật phẩm", options);
    }

    /**
     * Ends the challenge, when its time runs out or when one of its pets leaves the farm: the pair
     * is released and the timer returns to its idle countdown.
     */
    private void endChallenge() {
        // open also calls this, so a pair from a previously shown farm is never carried over. 300
        // is the same wait the idle branch of update counts down before cooldownDone is set.
        this.challengeTimer = 300;
        this.challengeActive = false;
        this.battlePetsB.removeAllElements();
    }

    /**
     * Per-frame logic. It updates dialogs, advances the chat, fight and challenge timers, updates
     * the pets not fighting, sends packets for pets that have finished leaving, looks for new
     * fights and challenges, re-sorts the pets by y and spins the wheel.
     */
    public final void update() {
        BaseScreen.updateDialogs();
        int petCount = this.pets.size();
        int randomIndex;
        FarmAnimal pet;
        // All three timers only run while the farm has pets.
        if (petCount > 0) {
            --this.chatTimer;
            if (this.chatTimer <= 0) {
                randomIndex = MathUtil.randomRange(0, this.pets.size());
                pet = (FarmAnimal)this.pets.elementAt(randomIndex);
                pet.setSpeech(chatLines[MathUtil.randomRange(0, chatLines.length)]);
                this.chatTimer = 1000;
            }
            // Every 300 frames this toggles: if a fight is showing it ends and its pair is
            // released; otherwise battleEnded arms the search for a new fight in this frame.
            --this.battleTimer;
            if (this.battleTimer <= 0) {
                if (this.battleActive) {
                    this.battleActive = false;
                    this.battlePetsA.removeAllElements();
                } else {
                    this.battleEnded = true;
                }
                this.battleTimer = 300;
            }
            int indexA;
            FarmAnimal petA;
            int indexB;
            FarmAnimal petB;
            int offsetX;
            int offsetY;
            // During a challenge the first pet is looked up again in the live list. While its
            // action is 3, every 20th frame puts two slash effects on the side it faces: frame
            // width to the right for edge 0, to the left otherwise, and half a width up.
            if (this.challengeActive) {
                --this.challengeTimer;
                if (this.battlePetsB.size() > 0) {
                    petA = (FarmAnimal)this.battlePetsB.elementAt(0);
                    indexA = this.pets.indexOf(petA);
                    pet = (FarmAnimal)this.pets.elementAt(indexA);
                    if (pet.action == 3 && this.challengeTimer % 20 == 0) {
                        offsetX = pet.pos.edge == 0 ? (int)pet.type.frameWidths[pet.sex] : -pet.type.frameWidths[pet.sex];
                        offsetY = -pet.type.frameWidths[pet.sex] / 2;
                        PetEffect slash1 = new PetEffect();
                        slash1.init(pet.pos.posX + offsetX + MathUtil.randomUpTo(5), pet.pos.posY + offsetY + MathUtil.randomRange(0, 5), 1, 1, (byte)6);
                        PetEffect slash2 = new PetEffect();
                        slash2.init(pet.pos.posX + offsetX + MathUtil.randomUpTo(5), pet.pos.posY + offsetY + MathUtil.randomRange(-5, 0), 1, 1, (byte)6);
                    }
                    // The challenge breaks off when the first pet starts leaving or time runs out.
                    // The first pet goes to state 3 and the second speaks a sad line and goes to
                    // state 1.
                    if (pet.leaving || this.challengeTimer <= 0) {
                        pet.state = 3;
                        petB = (FarmAnimal)this.battlePetsB.elementAt(1);
                        indexB = this.pets.indexOf(petB);
                        FarmAnimal other = (FarmAnimal)this.pets.elementAt(indexB);
                        other.setSpeech(sadLines[MathUtil.randomRange(0, sadLines.length)]);
                        other.state = 1;
                    }
                }
                if (this.challengeTimer <= 0) {
                    this.endChallenge();
                }
            } else if (!this.cooldownDone) {
                --this.challengeTimer;
                if (this.challengeTimer <= 0) {
                    this.challengeTimer = 300;
                    this.cooldownDone = true;
                }
            }
        }

        petCount = this.pets.size();
        for (int i = 0; i < petCount; ++i) {
            pet = (FarmAnimal)this.pets.elementAt(i);
            // Pets in a shown fight are frozen: they are neither updated nor drawn normally until
            // the fight ends.
            if (!this.isPetInBattle(pet.id)) {
                pet.update();
                // A finished task spawns a particle effect near the right end of the fence line.
                // For example, a 480-pixel farm puts it at x 373, and 15 rows on a 320-pixel
                // screen give y 80.
                if (pet.doneWork) {
                    randomIndex = GameWorld.world.map.rows * 24;
                    int yOffset = GameCanvas.screenHeight - randomIndex * 2 / 3 + 10;
                    int xOffset = this.gridRows * 24;
                    ParticleSystem effect = new ParticleSystem();
                    effect.resetWith(xOffset - 107, yOffset - 10, 3, 20);
                    pet.doneWork = false;
                }
                // A leaving pet reports once. Action 1 sends one packet (skipped while busy),
                // action 2 sends another, and resetting leaving and action stops a repeat on the
                // next frame.
                if (pet.leaving) {
                    if (1 == pet.action && !this.busy) {
                        PacketSender.getInstance().sendIntShortsThree(this.tabType, pet.type.id, pet.id, pet.type.width2);
                    } else if (2 == pet.action) {
                        PacketSender.getInstance().sendIntShorts(this.tabType, pet.type.id, pet.id);
                    }
                    pet.leaving = false;
                    pet.action = 0;
                }
            }
        }

        // New fights need battleEnded and new challenges need cooldownDone; each search starts at
        // most one pair per call.
        if (this.battleEnded) {
            this.checkPetCollisions(0);
        }
        if (this.cooldownDone) {
            this.checkPetCollisions(1);
        }

        // keep pets ordered by their y position so nearer ones are drawn last
        randomIndex = this.pets.size();
        if (randomIndex > 0) {
            Vector vec = this.pets;
            int j = vec.size();

            int k;
            // The same exchange sort by y as in refreshPetList, run every frame because pets move.
            for (k = 0; k < j - 1; ++k) {
                pet = (FarmAnimal)vec.elementAt(k);
                for (int l = k + 1; l < j; ++l) {
                    FarmAnimal other = (FarmAnimal)vec.elementAt(l);
                    if (pet.pos.posY > other.pos.posY) {
                        vec.setElementAt(pet, l);
                        vec.setElementAt(other, k);
                        pet = other;
                    }
                }
            }

            this.pets = vec;
        }

        NuoiThuMidlet.sessionData.update();
        // The wheel only turns after startWheel has shown it and wheelRunning has also been set.
        if (this.wheelRunning && this.wheelVisible) {
            ++this.spinFrames;
            this.spinAngle %= 360;
            this.spinAngle += this.spinSpeed;
            // Speed-up phase: every 10th frame before spinLimit adds 20. With spinLimit 25 this
            // happens at frames 10 and 20, taking the speed from 2 to 42.
            if (this.spinFrames < this.spinLimit && this.spinFrames % 10 == 0) {
                this.spinSpeed += 20;
            }

            // Slow-down phase: every 10th frame after spinLimit takes 3 off. From 42 it reaches 0
            // after 14 such steps, about 140 frames.
            if (this.spinFrames > this.spinLimit && this.spinSpeed > 0 && this.spinFrames % 10 == 0) {
                this.spinSpeed -= 3;
            }

            // Once the speed falls below 2 the wheel creeps at 1 degree per frame until the angle
            // lands 22 or 23 degrees past a 45-degree boundary, the middle of a sector, and then
            // stops.
            if (this.spinSpeed < 2) {
                if (this.spinAngle % 45 != 22 || this.spinAngle % 45 != 23) {
                    this.spinSpeed = 1;
                }

                if (this.spinAngle % 45 == 22 || this.spinAngle % 45 == 23) {
                    this.spinStopped = true;
                    this.wheelRunning = false;
                    // 100 restarts the frame counter that draw uses to time the sparkles over the
                    // winning sector.
                    this.spinFrames = 100;

                    String message;
                    FarmAnimal newPet;
                    switch (this.wheelResultType) {
                        // A won pet is built exactly as in addPetFromServer: hungry, sick, at its
                        // type's starting level, and placed at random inside the roaming rectangle
                        // below the fence line.
                        case 0:
                            newPet = new FarmAnimal(this.wheelItemId);
                            newPet.id = this.wheelItemParam;
                            newPet.displayName = new StringBuffer(String.valueOf(newPet.type.title)).append(" ").append(newPet.id).toString();
                            newPet.showDetail = this.wheelItemParam2;
                            newPet.hungry = true;
                            newPet.sick = true;
                            newPet.level = newPet.type.height2 - 1;
                            newPet.income = 0;
                            GameWorld.world.advance(1);
                            int gridHeight = GameWorld.world.map.rows * 24;
                            int displayY = GameCanvas.screenHeight - gridHeight * 2 / 3 + 10;
                            int gridWidth = this.gridRows * 24;
                            newPet.roamX = 50;
                            newPet.roamY = displayY + 35;
                            // For example, 15 rows on a 320-pixel screen give a roaming rectangle
                            // that starts at y 125, and a 480-pixel farm gives it a width of 410
                            // from x 50.
                            newPet.roamHeight = (gridHeight * 2 / 3) - GameCanvas.padding - 45;
                            newPet.roamWidth = gridWidth - 70;
                            newPet.setPosition(new Position(newPet.roamX + MathUtil.randomRange(20, newPet.roamWidth), newPet.roamY + MathUtil.randomRange(20, newPet.roamHeight)));
                            if ((this.tabType == NuoiThuMidlet.sessionData.id) && (this.pets.size() == 0)) {
                                NuoiThuMidlet.sessionData.character = newPet;
                            }
                            this.pets.addElement(newPet);
                            this.refreshPetList(false);
                            message = (new StringBuffer("Chúc mừng bạn trúng được 1 con ")).append(newPet.type.title).toString();
                            break;
                        case 1:
                            ListEntry foodEntry = GameDataCache.getInstance().findFood(this.wheelItemId);
                            message = (new StringBuffer("Chúc mừng bạn trúng được ")).append(this.wheelCount).append(" bịch ").append(foodEntry.name).toString();
                            GameDataCache.getInstance().updateStock(this.wheelResultType, this.wheelItemId, this.wheelCount);
                            break;
                        case 2:
                            ListEntry drugEntry = GameDataCache.getInstance().findDrug(this.wheelItemId);
                            // Drug ids 3 and below get a different wording in the prize message
                            // from the other drugs.
                            if (drugEntry.id <= 3) {
                                message = new StringBuffer("Chúc mừng bạn trúng được ").append(this.wheelCount).append(" bịch thuốc chữa ").append(drugEntry.name).toString();
                            } else {
                                message = new StringBuffer("Chúc mừng bạn trúng được ").append(this.wheelCount).append(" ").append(drugEntry.name).toString();
                            }
                            GameDataCache.getInstance().updateStock(this.wheelResultType, this.wheelItemId, this.wheelCount);
                            break;
                        case 3:
                            TimedItem guest = new TimedItem(this.wheelItemId);
                            guest.id = this.wheelItemParam;
                            guest.name = (new StringBuffer(String.valueOf(guest.info.name))).append(" ").append(guest.id).toString();
                            guest.count = 1;
                            // The won item is always announced, but it is only added to the guest
                            // stock when its id is below 105.
                            if (this.wheelItemId < 105) {
                                GameDataCache.getInstance().addGuest(guest);
                            }
                            message = new StringBuffer("Chúc mừng bạn trúng được 1 ").append(guest.info.name).toString();
                            break;
                        case 4:
                            ExpiringItemTip avatar = new ExpiringItemTip(this.wheelItemId);
                            avatar.count = 1;
                            avatar.id = this.wheelItemId;
                            avatar.name = (new StringBuffer(String.valueOf(avatar.info.name))).append(" ").append(this.wheelItemId).toString();
                            GameDataCache.getInstance().orderList.addElement(avatar);
                            message = new StringBuffer("Chúc mừng bạn trúng được avatar ").append(avatar.name).toString();
                            break;
                        default:
                            message = "Chúc bạn may mắn lần sau";
                    }

                    GameCanvas.showMessage(message);
                }
            }
            int randX;
            int offX;
            int randY;
            int offY;
            // While spinning, every 10th frame throws four effects from one random point. Each
            // axis is offset from the wheel center by between radius minus 50 and the radius, with
            // a random sign.
            if (this.spinFrames % 10 == 0) {
                randX = MathUtil.randomRange(0, 2);
                offX = MathUtil.randomRange((GameCanvas.twoThirdsWidth >> 1) - 50, GameCanvas.twoThirdsWidth >> 1) * (randX == 0 ? -1 : 1);
                randY = MathUtil.randomRange(0, 2);
                offY = MathUtil.randomRange((GameCanvas.twoThirdsWidth >> 1) - 50, GameCanvas.twoThirdsWidth >> 1) * (randY == 0 ? -1 : 1);

                PetEffect bubble1 = new PetEffect();
                bubble1.initWithExtra(GameCanvas.halfWidth + offX, GameCanvas.screenHeight - GameCanvas.padding + offY, MathUtil.randomRange(0, 4), MathUtil.randomRange(0, 3), (byte)10, (byte)9);
                PetEffect bubble2 = new PetEffect();
                bubble2.initWithExtra(GameCanvas.halfWidth + offX, GameCanvas.screenHeight - GameCanvas.padding + offY, MathUtil.randomRange(0, 4), MathUtil.randomRange(0, 3), (byte)10, (byte)10);
                PetEffect bubble3 = new PetEffect();
                bubble3.initWithExtra(GameCanvas.halfWidth + offX, GameCanvas.screenHeight - GameCanvas.padding + offY, MathUtil.randomRange(0, 4), MathUtil.randomRange(0, 3), (byte)10, (byte)11);
                PetEffect bubble4 = new PetEffect();
                bubble4.initWithExtra(GameCanvas.halfWidth + offX, GameCanvas.screenHeight - GameCanvas.padding + offY, MathUtil.randomRange(0, 4), MathUtil.randomRange(0, 3), (byte)10, (byte)12);
            }
        }
    }

    /**
     * Finds the first pair of idle pets (action 0) in which the second pet's position falls in a
     * box around the first pet, and that are not already in a fight or challenge. Mode 0 starts a
     * fight and mode 1 starts a challenge; the method returns after the first pair.
     */
    private void checkPetCollisions(int mode) {
        for(int i = 0; i < this.pets.size(); ++i) {
            FarmAnimal petA = (FarmAnimal)this.pets.elementAt(i);
            // The box is 1.5 times the frame size. For a 20x20 frame at (100,200) facing edge 0 it
            // spans x 100 to 130 and y 175 to 230. For the other edge, left moves back to 70 and
            // right stays at 130.
            int width = petA.type.frameWidths[petA.sex] * 3 / 2;
            int height = petA.type.frameHeights[petA.sex] * 3 / 2;
            int left;
            int top;
            if (petA.pos.edge == 0) {
                left = petA.pos.posX;
                top = petA.pos.posY - height / 2 - (petA.type.frameHeights[petA.sex] >> 1);
            } else {
                left = petA.pos.posX - width;
                top = petA.pos.posY - height / 2 - (petA.type.frameHeights[petA.sex] >> 1);
            }
            int right = width + petA.pos.posX;
            int bottom = height + petA.pos.posY;

            for(int s = 0; s < this.pets.size(); ++s) {
                FarmAnimal petB = (FarmAnimal)this.pets.elementAt(s);
                if (i != s && petA.action == 0 && petB.action == 0 && left <= petB.pos.posX && right >= petB.pos.posX && top <= petB.pos.posY && bottom >= petB.pos.posY && !this.battlePetsA.contains(petB) && !this.battlePetsB.contains(petB) && !this.battlePetsA.contains(petA) && !this.battlePetsB.contains(petA)) {
                    // Fights only start between pets whose types differ in width2. The type with
                    // the larger or equal height2 wins, and a tie goes to the first pet.
                    if (mode == 0 && petA.type.width2 != petB.type.width2) {
                        this.battlePetsA.addElement(petA);
                        this.battlePetsA.addElement(petB);
                        petA.action = 0;
                        petA.roaming = false;
                        petB.action = 0;
                        petB.roaming = false;
                        if (petA.type.height2 >= petB.type.height2) {
                            petA.state = 1;
                            petA.setSpeech(winLines[MathUtil.randomRange(0, winLines.length)]);
                            petB.state = 3;
                            petB.setSpeech(loseLines[MathUtil.randomRange(0, loseLines.length)]);
                        } else {
                            petB.state = 1;
                            petB.setSpeech(winLines[MathUtil.randomRange(0, winLines.length)]);
                            petA.state = 3;
                            petA.setSpeech(loseLines[MathUtil.randomRange(0, loseLines.length)]);
                        }
                        this.battleEnded = false;
                        this.battleActive = true;
                        return;
                    }

                    // A challenge has no type test. The first pet gets a target one frame width
                    // beside the second pet, on the side that pet faces, and turns to face it. The
                    // second pet holds still, and both get 300 frames, matching the challenge
                    // timer.
                    if (mode == 1) {
                        this.battlePetsB.addElement(petA);
                        this.battlePetsB.addElement(petB);
                        petA.state = 6;
                        petA.action = 0;
                        petA.roaming = false;
                        petA.leaving = false;
                        if (petB.pos.edge == 0) {
                            petA.attackX = petB.pos.posX + petA.type.frameWidths[petA.sex];
                        } else {
                            petA.attackX = petB.pos.posX - petA.type.frameWidths[petA.sex];
                        }
                        petA.attackY = petB.pos.posY;
                        petA.attackSide = petB.pos.edge == 0 ? 1 : 0;
                        petA.attackStep = 0;
                        petA.attackTime = 300;
                        petA.setSpeech(fightLines[MathUtil.randomRange(0, fightLines.length)]);
                        petB.action = 0;
                        petB.roaming = false;
                        petB.state = 6;
                        petB.leaving = false;
                        petB.attackX = petB.pos.posX;
                        petB.attackY = petB.pos.posY;
                        petB.attackSide = petB.pos.edge;
                        petB.attackStep = 0;
                        petB.attackTime = 300;
                        this.cooldownDone = false;
                        this.challengeActive = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * True only while a fight is showing and one of its pair has this pet id. The type id is not
     * compared.
     */
    private boolean isPetInBattle(int petId) {
        if (this.battleActive && this.battlePetsA.size() >= 0) {
            for(int i = 0; i < this.battlePetsA.size(); ++i) {
                FarmAnimal pet = (FarmAnimal)this.battlePetsA.elementAt(i);
                if (pet.id == petId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Renders one frame in world coordinates (background, map, fence, mailbox, store, pets and
     * items merged by y, fight cloud and the item being placed), then draws the HUD, the opening
     * bars and the wheel in screen coordinates.
     */
    public final void draw(Graphics g) {
        // Eases the camera y (touchStartX) toward its target (touchStartY). The gap is doubled,
        // added to a remainder, and the remainder's sixteenths are applied. For a gap of 40 from
        // rest the camera moves 5 pixels and keeps 0; next frame a gap of 35 moves it 4 and keeps
        // 6, about one eighth of the gap per frame.
        if (super.touchStartX != super.touchStartY) {
            BaseScreen.scrollDelta = (super.touchStartY - super.touchStartX) << 1;
            BaseScreen.scrollVelocity += BaseScreen.scrollDelta;
            super.touchStartX += BaseScreen.scrollVelocity >> 4;
            BaseScreen.scrollVelocity &= 0xF;
            // Both the value and the target are clamped to 0 to maxScrollY, so the easing cannot
            // overshoot past the limits.
            if (super.touchStartX > this.maxScrollY) {
                super.touchStartX = super.touchStartY = this.maxScrollY;
            }

            if (super.touchStartX < 0) {
                super.touchStartY = 0;
                super.touchStartX = 0;
            }
        }

        // The same easing for the camera x (touchLastX toward touchLastY), clamped to minScrollX
        // to 0.
        if (super.touchLastX != super.touchLastY) {
            BaseScreen.lastY = (super.touchLastY - super.touchLastX) << 1;
            BaseScreen.lastX += BaseScreen.lastY;
            super.touchLastX += BaseScreen.lastX >> 4;
            BaseScreen.lastX &= 0xF;
            if (super.touchLastX < this.minScrollX) {
                super.touchLastX = super.touchLastY = this.minScrollX;
            }

            if (super.touchLastX > 0) {
                super.touchLastY = 0;
                super.touchLastX = 0;
            }
        }

        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // All world drawing below is offset by the current camera position.
        g.translate(this.touchLastX, this.touchStartX);

        int translateX = g.getTranslateX();
        int groundHeight = 24 * GameWorld.world.map.rows;
        g.setColor(4371711);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int bgWidth = ImageBank.instance.backgroundImage.getWidth();
        int farmWidth = this.gridRows * 24;
        int bgY = GameCanvas.screenHeight - (groundHeight + ImageBank.instance.backgroundImage.getHeight() - 48);
        // Tiles the background image across the farm's width, drawing only tiles that overlap the
        // screen at the camera's target x.
        for (int x = 0; x < farmWidth; x += bgWidth) {
            if (x >= -this.touchLastY - bgWidth && x <= -this.touchLastY + GameCanvas.screenWidth) {
                g.drawImage(ImageBank.instance.backgroundImage, x, bgY, 20);
            }
        }
        GameWorld.world.draw(g, 0, GameCanvas.screenHeight - groundHeight);
        int mapHeight = 24 * GameWorld.world.map.rows;
        // The fence sits two thirds of the map height above the bottom, plus 10. Pet roaming areas
        // and the particle effect in update use the same line.
        int fenceY = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 10;
        int fenceX = 0;
        int fenceTranslateX = g.getTranslateX();
        // The fence is drawn in two runs: tiles from x 0 up to a quarter of the screen width, then
        // the gate and sign at the next tile position, then tiles again from just past the sign.
        int gateX = GameCanvas.halfWidth >> 1;
        for (; fenceX < gateX; fenceX += ImageBank.instance.fenceImage.getWidth()) {
            if (fenceX + fenceTranslateX >= -ImageBank.instance.fenceImage.getWidth() && fenceX + fenceTranslateX < GameCanvas.screenWidth) {
                g.drawImage(ImageBank.instance.fenceImage, fenceX, fenceY, 20);
            }
        }
        if (fenceX + fenceTranslateX + ImageBank.instance.fenceImage.getWidth() >= -ImageBank.instance.fenceImage.getWidth() && fenceX + fenceTranslateX < GameCanvas.screenWidth) {
            int gateY = fenceY + ImageBank.instance.fenceImage.getHeight() - ImageBank.instance.gateImage.getHeight();
            // The bought gate is drawn as two halves: the image itself and a mirrored copy
            // (transform 2, TRANS_MIRROR) just to its left.
            if (this.showFlagA) {
                g.drawImage(ImageBank.instance.gateImage, fenceX + 4 + ImageBank.instance.gateImage.getWidth(), gateY, 0);
                g.drawRegion(ImageBank.instance.gateImage, 0, 0, ImageBank.instance.gateImage.getWidth(), ImageBank.instance.gateImage.getHeight(), 2, fenceX + 4, gateY, 20);
            }
            // The sign names the visited owner, or the session player on the home farm.
            g.drawImage(ImageBank.instance.signImage, fenceX - 3, fenceY + ImageBank.instance.fenceImage.getWidth(), 36);
            if (this.activePopup != null) {
                TextRenderer.drawText(g, this.activePopup.name, fenceX + ImageBank.instance.signImage.getWidth() / 2, fenceY - ImageBank.instance.signImage.getHeight() / 2 + 5, 16776958, 3);
            } else {
                TextRenderer.drawText(g, NuoiThuMidlet.sessionData.name, fenceX + ImageBank.instance.signImage.getWidth() / 2, fenceY - ImageBank.instance.signImage.getHeight() / 2 + 5, 16776958, 3);
            }
        }
        int restX = fenceX + (ImageBank.instance.signImage.getWidth() - 6);
        int fenceEnd = this.gridRows * 24;
        for (; restX < fenceEnd; restX += ImageBank.instance.fenceImage.getWidth()) {
            if (restX + fenceTranslateX >= -ImageBank.instance.fenceImage.getWidth() && restX + fenceTranslateX < GameCanvas.screenWidth) {
                g.drawImage(ImageBank.instance.fenceImage, restX, fenceY, 20);
            }
        }
        // The mailbox stands at x 5 and is drawn only when the camera x is at least -5, that is,
        // when the farm's left edge is close to view.
        if (translateX + 5 >= 0) {
            int boxY = GameCanvas.screenHeight - GameCanvas.padding - ImageBank.instance.mailboxImage.getHeight() - 50;
            g.drawImage(ImageBank.instance.mailboxImage, 5, boxY, 20);
            if (this.pendingCount > 0) {
                g.drawImage(ImageBank.instance.mailFlagImage, 8, boxY + 6, 20);
            }
            if (this.showFlagB) {
                g.drawImage(ImageBank.instance.mailboxBadgeImage, -10, boxY + 10 - ImageBank.instance.mailboxBadgeImage.getHeight(), 20);
            }
        }
        // The store stands 55 pixels plus its own width from the farm's right end and is drawn
        // when that point is within the screen's right edge.
        if (farmWidth - ImageBank.instance.storeImage.getWidth() - 5 - 50 + translateX <= GameCanvas.screenWidth) {
            g.drawImage(ImageBank.instance.storeImage, farmWidth - ImageBank.instance.storeImage.getWidth() - 5 - 50, fenceY + 40, 36);
            if (this.showFlagC) {
                g.drawImage(ImageBank.instance.storeDoorImage, farmWidth - ImageBank.instance.storeImage.getWidth() - 5, fenceY + 40, 36);
                g.drawImage(ImageBank.instance.storeRoofImage, farmWidth - ImageBank.instance.storeImage.getWidth() - 39, fenceY - 5, 36);
            }
        }

        // pets and placed items are both sorted by y, so merge them to draw back to front
        int itemTranslateX = g.getTranslateX();
        int petIndex = 0;
        int slotIndex = 0;
        // Both lists are in y order, so one merge pass draws back to front. A pet comes first
        // while its y is above the bottom of the next item (its cost plus image height); otherwise
        // that item is drawn and the next item is considered.
        while (petIndex < this.pets.size() && slotIndex < this.slots.size()) {
            FarmAnimal pet = (FarmAnimal)this.pets.elementAt(petIndex);
            TimedItem slot = (TimedItem)this.slots.elementAt(slotIndex);
            if (pet.pos.posY < slot.cost + slot.info.image.height) {
                // Pets are culled by their anchor x only, while items may stick out past the left
                // edge by their own width and still be drawn.
                if (pet.pos.posX + itemTranslateX >= 0 && pet.pos.posX + itemTranslateX < GameCanvas.screenWidth && !this.isPetInBattle(pet.id)) {
                    pet.draw(g);
                }
                petIndex++;
                continue;
            }
            if (slot.drawX + itemTranslateX >= -slot.info.image.width && slot.drawX + itemTranslateX < GameCanvas.screenWidth) {
                slot.draw(g);
            }
            slotIndex++;
        }
        // When one list runs out, the rest of the other is drawn in order.
        for (; petIndex < this.pets.size(); petIndex++) {
            FarmAnimal pet = (FarmAnimal)this.pets.elementAt(petIndex);
            if (!this.isPetInBattle(pet.id) && pet.pos.posX + itemTranslateX >= 0 && pet.pos.posX + itemTranslateX < GameCanvas.screenWidth) {
                pet.draw(g);
            }
        }
        for (; slotIndex < this.slots.size(); slotIndex++) {
            TimedItem slot = (TimedItem)this.slots.elementAt(slotIndex);
            if (slot.drawX + itemTranslateX >= -slot.info.image.width && slot.drawX + itemTranslateX < GameCanvas.screenWidth) {
                slot.draw(g);
            }
        }
        // The fight cloud covers the pair, whose sprites are skipped above. It is drawn at their
        // midpoint and changes frame on every third battle-timer value.
        if (this.battleActive) {
            if (this.battleTimer % 3 == 0) {
                this.battleFrame++;
            }
            if (this.battlePetsA.size() > 0) {
                FarmAnimal fighterA = (FarmAnimal)this.battlePetsA.elementAt(0);
                FarmAnimal fighterB = (FarmAnimal)this.battlePetsA.elementAt(1);
                int fightX = fighterA.pos.posX + fighterB.pos.posX >> 1;
                int fightY = fighterA.pos.posY + fighterB.pos.posY >> 1;
                ImageBank.instance.fightCloudSprite.drawFrame(this.battleFrame % 2, fightX, fightY, 0, 3, g);
            }
        }
        if (this.selectedSlot != null) {
            this.selectedSlot.draw(g);
        }
        BaseScreen.drawDialogs(g);
        // Undoes the camera translation so the top bar and overlays are placed in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (this.activePopup != null) {
            this.activePopup.drawTopBar(g);
        } else {
            NuoiThuMidlet.sessionData.drawTopBar(g);
        }

        // Opening effect: two bars cover the screen and part from the middle by 15 pixels per
        // frame. On a screen whose half height is 160 they are gone after 11 frames, when the flag
        // is cleared.
        if (active) {
            g.setColor(1);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.halfHeight - this.flashOffset);
            g.fillRect(0, GameCanvas.halfHeight + this.flashOffset, GameCanvas.screenWidth, GameCanvas.halfHeight - this.flashOffset);
            this.flashOffset += 15;
            if (this.flashOffset >= GameCanvas.halfHeight) {
                this.flashOffset = 0;
                active = false;
            }
        }

        // The wheel is three rings of eight 45-degree sectors rotated by spinAngle, plus a pointer
        // made of ten narrowing arcs centered at 90 degrees (the top in MIDP arc angles) and a
        // two-tone hub.
        if (this.wheelVisible) {
            int centerY = GameCanvas.screenHeight - GameCanvas.padding;
            int centerX = GameCanvas.halfWidth;
            int size = GameCanvas.twoThirdsWidth >> 1;
            int startAngle = this.spinAngle;

            int topY = centerY - size;
            int leftX = centerX - size;
            int totalSize = GameCanvas.twoThirdsWidth;
            g.setColor(883889);
            g.fillRoundRect(leftX - 2, topY - 2, totalSize + 5, totalSize + 5, 500, 500);

            int j;
            for(j = 0; j < 8; ++j) {
                g.setColor(j % 2 == 0 ? 7602164 : 1946362);
                g.fillArc(leftX, topY, totalSize, totalSize, j * 45 + startAngle, 45);
            }

            for(j = 0; j < 8; ++j) {
                g.setColor(j % 2 == 0 ? 4770265 : 1350364);
                g.fillArc(leftX + (totalSize / 6), topY + (totalSize / 6), (totalSize << 1) / 3, (totalSize << 1) / 3, j * 45 + startAngle, 45);
            }

            for(j = 0; j < 8; ++j) {
                g.setColor(j % 2 == 0 ? 7602164 : 1946362);
                g.fillArc(leftX + (totalSize / 6) + 4, topY + (totalSize / 6) + 4, ((totalSize << 1) / 3) - 8, ((totalSize << 1) / 3) - 8, j * 45 + startAngle, 45);
            }

            g.setColor(16711680);
            int i;
            for(i = 0; i < 10; ++i) {
                g.fillArc(leftX + (totalSize / 6) + 6 + i, topY + (totalSize / 6) + 6 + i, ((totalSize << 1) / 3) - 12 - (i << 1), ((totalSize << 1) / 3) - 12 - (i << 1), 90 - i, (i << 1) + 1);
            }

            g.setColor(555184);
            g.fillRoundRect(leftX + totalSize / 2 - 9, topY + totalSize / 2 - 9, 18, 18, 100, 100);
            g.setColor(8444737);
            g.fillRoundRect(leftX + totalSize / 2 - 7, topY + totalSize / 2 - 7, 14, 14, 12, 12);
            // Prize icons sit 10 pixels inside the outer radius.
            size -= 10;
            // Sector number 1 to 8 from the rotation: an angle of 22 gives 1 and then 4 after the
            // mapping below, 202 gives 5 and then 8, and 112 gives 3 and then 2.
            j = this.spinAngle / 45 + 1;
            if (this.spinStopped) {
                this.centerCommand = this.continueCommand;
                this.rightCommand = this.noCommand;
                // map the stopped angle to the sector that sits under the pointer
                switch(j) {
                    case 1:
                    case 5:
                        j += 3;
                        break;
                    case 2:
                    case 6:
                        ++j;
                        break;
                    case 4:
                    case 8:
                        j -= 3;
                        break;
                    default:
                        --j;
                }
            }

            for(i = 0; i < 8; ++i) {
                // The 22.5-degree offset (pi / 8) places each icon at the middle of its sector.
                // Sine drives x and cosine drives y.
                int x = (int)((double)centerX + Math.sin(0.39269908169872414D + (double)(i * 45) * 3.141592653589793D / 180.0D + (double)(this.spinAngle) * 3.141592653589793D / 180.0D) * (double)size);
                int y = (int)((double)centerY + Math.cos(0.39269908169872414D + (double)(i * 45) * 3.141592653589793D / 180.0D + (double)(this.spinAngle) * 3.141592653589793D / 180.0D) * (double)size);
                // Only the winning sector shows the prize icon. Sparkles come when the counter
                // hits a multiple of 100, 101 or 102; after the stop sets it to 100, the first
                // bursts fall on frames 101 and 102, then 200, 202 and 204.
                if (this.spinStopped && j == i + 1) {
                    ++this.spinFrames;
                    if (this.spinFrames % 100 == 0) {
                        spawnSparkle(x, y);
                    }

                    if (this.spinFrames % 101 == 0) {
                        spawnSparkle(x, y);
                    }

                    if (this.spinFrames % 102 == 0) {
                        spawnSparkle(x, y);
                    }

                    switch(this.wheelResultType) {
                        case 0:
                            ImageBank.instance.spriteStripE.drawFrame(1, x, y, 0, 3, g);
                            break;
                        case 1:
                            ImageBank.instance.spriteStripE.drawFrame(6, x, y, 0, 3, g);
                            break;
                        case 2:
                            ImageBank.instance.spriteStripB.drawFrame(2, x, y, 0, 3, g);
                            break;
                        case 3:
                            ImageBank.instance.spriteStripE.drawFrame(5, x, y, 0, 3, g);
                            break;
                        case 4:
                            ImageBank.instance.spriteStripE.drawFrame(3, x, y, 0, 3, g);
                            break;
                        default:
                            ImageBank.instance.spriteStripF.drawFrame(0, x, y, 0, 3, g);
                    }
                } else {
                    g.drawImage(ImageBank.instance.overlayImageC, x, y, 3);
                    g.setColor(16711680);
                }
            }
        }

        // After the base screen draws, the camera translation is applied again.
        super.draw(g);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(this.touchLastX, this.touchStartX);
    }

    /**
     * Handles a released pointer according to the mode (pet, grid or item), then arrow keys that
     * move the mode's selection, and otherwise scrolls the camera target with held keys or by
     * dragging.
     */
    public final void handleKeys() {
        int moveDelta;
        if (GameCanvas.pointerJustReleased) {
            int i;
            FarmAnimal pet;
            FarmAnimal selected;
            int r;
            // Pet taps are tested only for pets within the visible x range, using the sex-1 frame
            // size for every pet and shifting the box left by its width for edge 1. Tapping the
            // selected pet runs Select; tapping another pet moves the selection to it.
            if (this.petMode) {
                for(i = 0; i < this.pets.size(); ++i) {
                    pet = (FarmAnimal)this.pets.elementAt(i);
                    if (-this.touchLastX < pet.pos.posX && pet.pos.posX < -this.touchLastX + GameCanvas.screenWidth) {
                        moveDelta = pet.pos.posX + this.touchLastX;
                        if (pet.pos.edge == 1) {
                            moveDelta = pet.pos.posX + this.touchLastX - pet.type.frameWidths[1];
                        }

                        if (GameCanvas.isPointerInArea(moveDelta, pet.pos.posY - pet.type.frameHeights[1] + this.touchStartX, pet.type.frameWidths[1], pet.type.frameHeights[1])) {
                            if (pet.selected) {
                                this.selectCommand.action.run();
                                break;
                            }

                            selected = (FarmAnimal)this.pets.elementAt(this.pets.indexOf(pet));
                            this.selectedPet.selected = false;
                            this.selectedPet = selected;
                            selected.selected = true;
                            break;
                        }
                    }
                }
            } else if (this.gridMode) {
                // Tests every cell in rows 1 to 8 and columns 1 to gridRows. Row 1 sits just above
                // the bottom padding and rows count upward. Tapping the item's current cell runs
                // the center command; any other cell moves the item there.
                for(i = 1; i <= 8; ++i) {
                    for(r = 1; r <= this.gridRows; ++r) {
                        if (GameCanvas.isPointerInArea(r * 24 + this.touchLastX, GameCanvas.screenHeight - GameCanvas.padding - i * 24 + this.touchStartX, 24, 24)) {
                            if (this.selectedSlot.startTime == r && this.selectedSlot.stock == i) {
                                this.centerCommand.action.run();
                                return;
                            }
                            this.selectedSlot.startTime = (short)r;
                            this.selectedSlot.stock = (short)i;
                            return;
                        }
                    }
                }
            } else if (this.slotMode) {
                TimedItem slot;
                for(i = 0; i < this.slots.size(); ++i) {
                    slot = (TimedItem)this.slots.elementAt(i);
                    // An item is tapped through its grid cell (startTime column, stock row), and
                    // only when its drawX is on screen.
                    if (-this.touchLastX < slot.drawX && slot.drawX < -this.touchLastX + GameCanvas.screenWidth && GameCanvas.isPointerInArea(slot.startTime * 24 + this.touchLastX, GameCanvas.screenHeight - GameCanvas.padding - slot.stock * 24 + this.touchStartX, 24, 24)) {
                        this.selectedSlot.selected = false;
                        this.selectedSlot = slot;
                        this.selectedSlot.selected = true;
                        return;
                    }
                }
            }
        }

        // Stays true unless a mode used the pressed key. Only then do held keys move the camera
        // target by 20 pixels per frame.
        boolean consumed = true;
        // Index 8 lowers the row, not below 1, and index 2 raises it, not above 8, since rows
        // count up from the bottom.
        if (GameCanvas.keysPressed[8]) {
            if (this.gridMode) {
                --this.selectedSlot.stock;
                if (this.selectedSlot.stock <= 0) {
                    this.selectedSlot.stock = 1;
                }
                consumed = false;
            }
            GameCanvas.keysPressed[8] = false;
        } else if (GameCanvas.keysPressed[2]) {
            if (this.gridMode) {
                ++this.selectedSlot.stock;
                if (this.selectedSlot.stock > 8) {
                    this.selectedSlot.stock = 8;
                }
                consumed = false;
            }
            GameCanvas.keysPressed[2] = false;
        } else if (GameCanvas.keysPressed[4]) {
            // Index 4 moves the column left, not below 1. Index 6 moves it right, stopping at
            // gridRows - 1; for example, 20 cells allow columns 1 to 19.
            if (this.gridMode) {
                --this.selectedSlot.startTime;
                if (this.selectedSlot.startTime <= 0) {
                    this.selectedSlot.startTime = 1;
                }
                consumed = false;
            } else if (this.slotMode) {
                this.selectedSlot.selected = false;
                moveDelta = this.slots.indexOf(this.selectedSlot);
                --moveDelta;
                if (moveDelta < 0) {
                    moveDelta = this.slots.size() - 1;
                }
                this.selectedSlot = (TimedItem)this.slots.elementAt(moveDelta);
                this.selectedSlot.selected = true;
                this.touchLastY = GameCanvas.halfWidth - this.selectedSlot.drawX;
                consumed = false;
            } else if (this.petMode && this.pets.size() > 1) {
                this.selectedPet.selected = false;
                moveDelta = this.sortedPets.indexOf(this.selectedPet);
                --moveDelta;
                if (moveDelta < 0) {
                    moveDelta = this.sortedPets.size() - 1;
                }
                FarmAnimal prev = (FarmAnimal)this.sortedPets.elementAt(moveDelta);
                moveDelta = this.pets.indexOf(prev);
                this.selectedPet = (FarmAnimal)this.pets.elementAt(moveDelta);
                this.selectedPet.selected = true;
                this.touchLastY = GameCanvas.halfWidth - this.selectedPet.pos.posX;
                consumed = false;
            }
            GameCanvas.keysPressed[4] = false;
        } else if (GameCanvas.keysPressed[6]) {
            if (this.gridMode) {
                ++this.selectedSlot.startTime;
                if (this.selectedSlot.startTime * 24 > this.gridRows * 24 - 24) {
                    --this.selectedSlot.startTime;
                }
                consumed = false;
            } else if (this.slotMode) {
                this.selectedSlot.selected = false;
                moveDelta = this.slots.indexOf(this.selectedSlot);
                ++moveDelta;
                if (moveDelta >= this.slots.size()) {
                    moveDelta = 0;
                }
                this.selectedSlot = (TimedItem)this.slots.elementAt(moveDelta);
                this.selectedSlot.selected = true;
                this.touchLastY = GameCanvas.halfWidth - this.selectedSlot.drawX;
                consumed = false;
            } else if (this.petMode && this.pets.size() > 1) {
                this.selectedPet.selected = false;
                moveDelta = this.sortedPets.indexOf(this.selectedPet);
                ++moveDelta;
                if (moveDelta >= this.sortedPets.size()) {
                    moveDelta = 0;
                }
                FarmAnimal next = (FarmAnimal)this.sortedPets.elementAt(moveDelta);
                moveDelta = this.pets.indexOf(next);
                this.selectedPet = (FarmAnimal)this.pets.elementAt(moveDelta);
                this.selectedPet.selected = true;
                touchLastY = GameCanvas.halfWidth - this.selectedPet.pos.posX;
                consumed = false;
            }
            GameCanvas.keysPressed[6] = false;
        }

        if (consumed) {
            if (GameCanvas.keysHeld[8]) {
                if (this.scrollEnabled) {
                    super.touchStartY -= 20;
                }
            } else if (GameCanvas.keysHeld[2]) {
                if (this.scrollEnabled) {
                    super.touchStartY += 20;
                }
            } else if (GameCanvas.keysHeld[4]) {
                if (this.scrollEnabled) {
                    super.touchLastY += 20;
                }
            } else if (GameCanvas.keysHeld[6]) {
                if (this.scrollEnabled) {
                    super.touchLastY -= 20;
                }
            }
        }

        // While the pointer is down, one fifth of its displacement from the press point moves the
        // target each frame. A 50-pixel drag to the left moves the target x by -10 per frame for
        // as long as it is held.
        if (((Canvas)GameCanvas.instance).hasPointerEvents() && GameCanvas.pointerDown) {
            moveDelta = GameCanvas.pointerStartY - GameCanvas.pointerY;
            int deltaX = GameCanvas.pointerStartX - GameCanvas.pointerX;
            if (deltaX != 0) {
                super.touchLastY -= deltaX / 5;
            }

            if (moveDelta != 0) {
                super.touchStartY -= moveDelta / 5;
            }
        }

        super.handleKeys();
    }

    /**
     * Applies a game reward: clears busy, queues the loss, adds experience, then puts an avatar
     * (type 4) into the avatar list or any other non-zero type into the stock counts. Type 0
     * changes no stock.
     */
    public final void applyReward(byte rewardType, short itemId, short itemParam, byte count, int health, int exp) {
        this.busy = false;
        NuoiThuMidlet.sessionData.queueLoss(health, count);
        NuoiThuMidlet.sessionData.addExp(exp);
        if (rewardType == 4) {
            ExpiringItemTip avatar = new ExpiringItemTip(itemId);
            avatar.count = 1;
            avatar.id = itemId;
            avatar.name = (new StringBuffer(String.valueOf(avatar.info.name))).append(" ").append(itemId).toString();
            GameDataCache.getInstance().orderList.addElement(avatar);
        } else if (rewardType != 0) {
            GameDataCache.getInstance().updateStock(rewardType, itemId, itemParam);
        }
    }

    /**
     * The friend list is cached in pendingItems, where open later looks for a visited owner's
     * card. Chat is offered only when there is at least one friend.
     */
    public final void showFriends(Vector friends) {
        GameDataCache.getInstance().pendingItems = friends;
        ListScreen.getInstance().setItems(friends);
        LabelItem chatCmd = null;
        if (friends.size() > 0) {
            chatCmd = new LabelItem("Chat", new FriendChatAction(this));
        }

        LabelItem menuCmd = new LabelItem("Menu", new FriendMenuAction(this));
        ListScreen.getInstance().open("Bạn bè", menuCmd, chatCmd, this.visitCommand);
        GameCanvas.closeDialog();
    }

    /**
     * A non-empty result replaces the cached search list and opens it with an add-friend command;
     * an empty one only shows a message.
     */
    public final void showSearchResults(Vector results) {
        if (results.size() > 0) {
            MathUtil.clearList(GameDataCache.getInstance().pendingOrders);
            GameDataCache.getInstance().pendingOrders = results;
            ListScreen.getInstance().setItems(results);
            ListScreen.getInstance().open("Tìm kiếm", null, this.addFriendCommand, null);
            GameCanvas.closeDialog();
        } else {
            GameCanvas.showMessage("Không tìm thấy bạn");
        }
    }

    /**
     * Replaces the cached diary list and shows it with no commands.
     */
    public static void showDiary(Vector entries) {
        GameCanvas.closeDialog();
        MathUtil.clearList(GameDataCache.getInstance().pendingWrites);
        GameDataCache.getInstance().pendingWrites = entries;
        ListScreen.getInstance().setItems(entries);
        ListScreen.getInstance().open("Nhật ký", null, null, null);
    }

    /**
     * Clears both cached rank lists and stores the new one under the slot for the selected tab, so
     * open can later find a visited owner in it. For a tab other than 0 or 1 the list is set but
     * not opened.
     */
    public final void showRankList(Vector entries) {
        GameDataCache.getInstance().pendingStock = null;
        GameDataCache.getInstance().pendingSales = null;
        if (this.selectedTab == 0) {
            GameDataCache.getInstance().pendingStock = entries;
        } else if (this.selectedTab == 1) {
            GameDataCache.getInstance().pendingSales = entries;
        }

        ListScreen.getInstance().setItems(entries);
        LabelItem chatCmd = new LabelItem("Chat", new RankChatAction(this));
        LabelItem viewCmd = new LabelItem("Xem thông tin", new RankViewInfoAction(this));
        LabelItem otherCmd = new LabelItem("Khác", new RankMoreAction(this));
        if (this.selectedTab == 0) {
            ListScreen.getInstance().open("Cao thủ", otherCmd, chatCmd, viewCmd);
        } else if (this.selectedTab == 1) {
            ListScreen.getInstance().open("Đại gia gold", otherCmd, chatCmd, viewCmd);
        }
        GameCanvas.closeDialog();
    }

    /**
     * Creates the reward screen on first use and shows the quest's rewards with the given stats.
     */
    public static void showQuest(short questId, Vector rewards, short health, short stamina, short hunger, Vector extraItems) {
        if (RewardScreen.instance == null) {
            RewardScreen.instance = new RewardScreen();
        }
        RewardScreen.instance.open((new StringBuffer("Nhiệm vụ ")).append(questId).toString(), rewards, extraItems, health, stamina, hunger, null, null);
        GameCanvas.closeDialog();
    }

    /**
     * Adds every result item to the stock, using each item's height as its category, before the
     * list with the OK command is shown.
     */
    public final void showResults(short resultId, short health, short stamina, short hunger, Vector items) {
        int count = items.size();
        for(int i = 0; i < count; ++i) {
            Tooltip item = (Tooltip)items.elementAt(i);
            GameDataCache.getInstance().updateStock(item.height, (short)item.id, (short)item.count);
        }

        GameCanvas.showListMenu(resultId, health, stamina, hunger, items, new LabelItem("OK", new QuestOkAction(this, health, stamina, hunger)));
    }

    /**
     * Only type 0 adds a pet. The pet is set up and placed like a pet won on the wheel, and the
     * price is queued as a loss.
     */
    public final void addPetFromServer(byte rewardType, short petIdA, short petIdB, byte sex, byte isLicensed, int price) {
        if (rewardType == 0) {
            FarmAnimal pet = new FarmAnimal(petIdA);
            pet.id = petIdB;
            pet.displayName = (new StringBuffer(String.valueOf(pet.type.title))).append(" ").append(pet.id).toString();
            pet.showDetail = sex;
            pet.hungry = true;
            pet.sick = true;
            pet.level = pet.type.height2 - 1;
            pet.income = 0;
            GameWorld.world.advance(1);
            int gridHeight = GameWorld.world.map.rows * 24;
            int displayY = GameCanvas.screenHeight - gridHeight * 2 / 3 + 10;
            int gridWidth = this.gridRows * 24;
            pet.roamX = 50;
            pet.roamY = displayY + 35;
            pet.roamHeight = (gridHeight * 2 / 3) - GameCanvas.padding - 45;
            pet.roamWidth = gridWidth - 70;
            pet.setPosition(new Position(pet.roamX + MathUtil.randomRange(20, pet.roamWidth), pet.roamY + MathUtil.randomRange(20, pet.roamHeight)));
            if (this.tabType == NuoiThuMidlet.sessionData.id && this.pets.size() == 0) {
                NuoiThuMidlet.sessionData.character = pet;
            }
            this.pets.addElement(pet);
            this.refreshPetList(false);
            NuoiThuMidlet.sessionData.queueLoss(price, isLicensed);
        }
    }

    /**
     * Sets the fed pet's level, clears its sick flag, shows the level at the pet and takes the
     * used food from stock. The pending count drops even when the pet is not found.
     */
    public final void onPetFed(short petIdA, short petIdB, short level, short foodId, short foodCount, int exp) {
        FarmAnimal pet = this.findPet(petIdA, petIdB);
        if (pet != null) {
            pet.level = level;
            pet.sick = false;
            FloatingText levelText = new FloatingText();
            levelText.setText(new StringBuffer().append(level).toString(), pet.pos.posX, pet.pos.posY, 65280, 0);
            GameDataCache.getInstance().updateStock(1, foodId, -foodCount);
            NuoiThuMidlet.sessionData.addExp(exp);
        }
        this.pendingCount--;
    }

    /**
     * A pet is identified by type id and pet id together; returns null when no live pet matches.
     */
    private FarmAnimal findPet(short typeId, short petId) {
        int count = this.pets.size();
        for (int i = 0; i < count; i++) {
            FarmAnimal pet = (FarmAnimal)this.pets.elementAt(i);
            if (pet.id == petId && pet.type.id == typeId) {
                return pet;
            }
        }
        return null;
    }

    /**
     * Replies for other farms are ignored, so only the shown farm's pets change.
     */
    public final void onPetCared(int ownerId, short petIdA, short petIdB, int exp) {
        if (ownerId != this.tabType) {
            return;
        }
        FarmAnimal pet = this.findPet(petIdA, petIdB);
        if (pet != null) {
            pet.hungry = false;
            FloatingText expGain = new FloatingText();
            expGain.setText(new StringBuffer("+").append(exp).toString(), pet.pos.posX, pet.pos.posY, 65280, 0);
            NuoiThuMidlet.sessionData.addExp(exp);
        }
    }

    /**
     * Step 0 only asks the player to confirm the quoted price. Any other step removes the sold
     * pet, adds the price and experience, ends a challenge it was in and selects the first
     * remaining pet; with no pets left it runs the close action.
     */
    public final void onPetSold(byte step, short petIdA, short petIdB, int price, int exp) {
        FarmAnimal pet = this.findPet(petIdA, petIdB);
        if (pet != null) {
            if (step == 0) {
                GameCanvas.showConfirm(new StringBuffer("Giá ").append(pet.displayName).append(" là ").append(price)
                        .append(" gold. Bạn có muốn bán?").toString(), new ConfirmSellAction(this, petIdA, petIdB));
                return;
            }
            FloatingText priceText = new FloatingText();
            priceText.setText(new StringBuffer().append(price).toString(), pet.pos.posX, pet.pos.posY, 65280, 0);
            NuoiThuMidlet.sessionData.queueGain(price, 0);
            NuoiThuMidlet.sessionData.addExp(exp);
            this.pets.removeElement(pet);
            if (this.battlePetsB.contains(pet)) {
                this.endChallenge();
            }
            this.refreshPetList(false);
            if (this.pets.size() > 0) {
                this.selectedPet = (FarmAnimal)this.pets.elementAt(0);
                this.selectedPet.selected = true;
                return;
            }
            closeCommand.action.run();
        }
    }

    /**
     * Every treatment uses up one unit of that drug. Types 4 and above set extraSlots on the live
     * pet and on its copy in sortedPets; lower types set its price and show the info notice.
     */
    public final void onPetTreated(short petIdA, short petIdB, short value, short treatmentType) {
        FarmAnimal pet = this.findPet(petIdA, petIdB);
        if (pet != null) {
            GameDataCache.getInstance().updateStock(2, treatmentType, -1);
            if (treatmentType >= 4) {
                pet.extraSlots = value;
                for(int idx = 0; idx < this.sortedPets.size(); ++idx) {
                    FarmAnimal copy = (FarmAnimal)this.sortedPets.elementAt(idx);
                    if (copy.type.id == petIdA && copy.id == petIdB) {
                        copy.extraSlots = value;
                    }
                }
                return;
            }

            pet.price = value;
            InfoText infoText = new InfoText(this, pet.type.id);
            pet.setPopup(infoText);
            LabelItem exitCmd = new LabelItem("Thoát", new CloseNoticeAction(this));
            MessageBox.getInstance().open("Thông báo", 160, 160, infoText, null, exitCmd, null);
        }
    }

    /**
     * Shows the gain at the pet and queues it. Nothing happens when no live pet matches.
     */
    public final void onPetExp(short petIdA, short petIdB, int expValue) {
        FarmAnimal pet = this.findPet(petIdA, petIdB);
        if (pet != null) {
            FloatingText expGain = new FloatingText();
            expGain.setText("+" + expValue, pet.pos.posX, pet.pos.posY, 65280, 0);
            NuoiThuMidlet.sessionData.queueGain(expValue, 0);
        }
    }

    /**
     * Swaps avatars: the new one leaves the avatar list, and the current one, or id 1 when there
     * is none, is put back into it before the new portrait loads.
     */
    public static void changeAvatar(short newAvatarId) {
        GameDataCache.getInstance().removeOrder(newAvatarId);
        PlayerCard player = NuoiThuMidlet.sessionData;
        short oldAvatarId = player.avatar != null ? (short)player.avatar.id : (short)1;
        ExpiringItemTip oldAvatar = new ExpiringItemTip(oldAvatarId);
        oldAvatar.id = oldAvatar.info.id;
        oldAvatar.count = 1;
        GameDataCache.getInstance().orderList.addElement(oldAvatar);
        NuoiThuMidlet.sessionData.loadPortrait(newAvatarId);
        GameCanvas.showMessage("Bạn đã đổi avatar thành công");
    }

    /**
     * Only type 3 purchases are handled. The item goes to the guest stock, its cost is queued and
     * experience added, and categories 103, 100 and 101 turn on the gate, mailbox badge and store
     * extras.
     */
    public final void onBuyItem(byte type, short category, short itemId, byte quantity, int cost, int duration) {
        TimedItem item;
        if (type == 3) {
            item = new TimedItem(category);
            item.id = itemId;
            item.name = (new StringBuffer(String.valueOf(item.info.name))).append(" ").append(item.id).toString();
            item.count = 1;
            GameDataCache.getInstance().addGuest(item);
            NuoiThuMidlet.sessionData.queueLoss(cost, quantity);
            NuoiThuMidlet.sessionData.addExp(duration);
            if (category == 103) {
                this.showFlagA = true;
                return;
            }

            if (category == 100) {
                this.showFlagB = true;
            } else if (category == 101) {
                this.showFlagC = true;
            }
        }
    }

    /**
     * Unless both positions are -1, fixes the placed item at its grid cell: column 5 and row 2
     * give drawX 120 and a y of screen height minus padding minus 48. The item is re-sorted into
     * the slot list, taken out of the guest stock and grid mode ends.
     */
    public final void onPlaceItem(short pos1, short pos2) {
        GameCanvas.closeDialog();
        if (pos1 != -1 || pos2 != -1) {
            if (!this.slots.contains(this.selectedSlot)) {
                this.slots.addElement(this.selectedSlot);
            }
            this.selectedSlot.drawX = this.selectedSlot.startTime * 24;
            this.selectedSlot.cost = GameCanvas.screenHeight - GameCanvas.padding - this.selectedSlot.stock * 24;
            this.slots = sortSlotsByPrice(this.slots);
            GameDataCache.getInstance().guestList.removeElement(this.selectedSlot);
            this.selectedSlot.selected = false;
            this.selectedSlot = null;
            this.gridMode = false;
            this.centerCommand = null;
            this.centerCommand = this.selectCommand;
            this.rightCommand = null;
        }
    }

    /**
     * Shows the wheel at rest with no prize set (-1), slow speed, a fresh spinLimit and the spin
     * and no commands. The spin only starts when wheelRunning is set to true.
     */
    public final void startWheel() {
        this.wheelResultType = (byte)-1;
        this.spinSpeed = 2;
        this.spinFrames = 0;
        this.spinStopped = false;
        this.wheelVisible = true;
        this.wheelRunning = false;
        this.centerCommand = this.spinCommand;
        this.rightCommand = this.noCommand;
        this.spinLimit = MathUtil.randomRange(20, 30);
    }

    /**
     * Sends a burst of five upward effects in four variants from one point.
     */
    private static void spawnSparkle(int x, int y) {
        new PetEffect();
        PetEffect p1 = new PetEffect();
        p1.initWithExtra(x, y, MathUtil.randomUpTo(4), MathUtil.randomRange(-8, -5), (byte)20, (byte)9);
        PetEffect p2 = new PetEffect();
        p2.initWithExtra(x, y, MathUtil.randomUpTo(4), MathUtil.randomRange(-8, -5), (byte)20, (byte)10);
        PetEffect p3 = new PetEffect();
        p3.initWithExtra(x, y, MathUtil.randomUpTo(4), MathUtil.randomRange(-8, -5), (byte)20, (byte)12);
        PetEffect p4 = new PetEffect();
        p4.initWithExtra(x, y, MathUtil.randomUpTo(4), MathUtil.randomRange(-8, -5), (byte)20, (byte)11);
        PetEffect p5 = new PetEffect();
        p5.initWithExtra(x, y, MathUtil.randomUpTo(4), MathUtil.randomRange(-8, -5), (byte)20, (byte)9);
    }

    /**
     * The gold and dina buttons each carry their amount, and the caller's extra items are appended
     * after the help entry.
     */
    public final void showBuyMenu(int gold, int dina, Vector extraItems) {
        GameCanvas.closeDialog();
        Vector options = new Vector();
        options.addElement(new LabelItem((new StringBuffer(String.valueOf(gold))).append(" gold").toString(), new PayGoldAction(this, gold)));
        options.addElement(new LabelItem((new StringBuffer(String.valueOf(dina))).append(" dina").toString(), new PayDinaAction(this, dina)));
        options.addElement(new LabelItem("Hướng dẫn", new HelpAction(this)));
        if (extraItems != null) {
            for(int idx = 0; idx < extraItems.size(); ++idx) {
                options.addElement(extraItems.elementAt(idx));
            }
        }

        GameCanvas.pauseMenu.show(options, 1);
    }

    /**
     * Must arrive before the wheel stops, since update reads these fields at that moment to build
     * the prize message and the stock change.
     */
    public final void setWheelResult(byte type, short category, short quantity, short param1, short param2) {
        this.wheelResultType = type;
        this.wheelItemId = category;
        this.wheelCount = quantity;
        this.wheelItemParam = param1;
        this.wheelItemParam2 = param2;
    }

    /**
     * Changing the farm width also resizes every pet's roaming width and recomputes the horizontal
     * scroll limit, as open does.
     */
    public final void setRows(byte width) {
        this.gridRows = width;
        int totalWidth = this.gridRows * 24;

        FarmAnimal pet;
        for(int j = 0; j < this.pets.size(); ++j) {
            pet = (FarmAnimal)this.pets.elementAt(j);
            pet.roamWidth = totalWidth - 70;
        }

        int newMinScroll;
        if ((newMinScroll = this.gridRows * 24) > GameCanvas.screenWidth) {
            this.minScrollX = GameCanvas.screenWidth - newMinScroll;
        } else {
            this.minScrollX = 0;
        }
    }

    /**
     * Only types 4 and 3 remove the found entry, from the avatar list and the guest stock
     * respectively.
     */
    public static void removeItem(short type, short index) {
        Tooltip item = GameDataCache.getInstance().findReward(type, index);
        if (type == 4) {
            GameDataCache.getInstance().orderList.removeElement(item);
        } else if (type == 3) {
            GameDataCache.getInstance().guestList.removeElement(item);
        }
    }

    /**
     * Shows the gain at the screen center in world coordinates (subtracting the camera target),
     * adds amountA to the first currency and takes amountB from the second. It then removes every
     * pet whose sex is 1, stepping the index back after each removal so the next pet is not
     * skipped.
     */
    public final void onMoneyGain(int amountA, int amountB) {
        FloatingText text = new FloatingText();
        text.setText("" + amountA, GameCanvas.halfWidth - GameCanvas.currentScene.touchLastY, GameCanvas.halfHeight - GameCanvas.currentScene.touchStartY, 16776960, 0);
        NuoiThuMidlet.sessionData.money[0] += amountA;
        NuoiThuMidlet.sessionData.money[1] -= amountB;

        for(int j = 0; j < this.pets.size(); ++j) {
            FarmAnimal pet = (FarmAnimal)this.pets.elementAt(j);
            if (pet.sex == 1) {
                this.pets.removeElementAt(j);
                this.sortedPets.removeElement(pet);
                if (this.battlePetsB.contains(pet)) {
                    this.endChallenge();
                }
                --j;
            }
        }

        // Selects the first remaining pet, or runs the close action when none remain.
        if (this.pets.size() > 0) {
            this.selectedPet = (FarmAnimal)this.pets.elementAt(0);
            this.selectedPet.selected = true;
        } else {
            closeCommand.action.run();
        }
    }

    /**
     * Builds three input fields in mode 2 for the old password, the new one and its repeat, and
     * attaches the form to the current scene.
     */
    static void showChangePassword(PetFarmScreen screen) {
        PetFarmScreen self = screen;
        final Account[] inputs = new Account[3];
        String[] labels = new String[3];
        labels[0] = "MK cũ:";
        labels[1] = "MK mới:";
        labels[2] = "Nhập lại:";
        for(int i = 0; i < labels.length; ++i) {
            inputs[i] = new Account();
            inputs[i].setInputMode(2);
        }

        LabelItem sendCmd = new LabelItem("Gửi", new SendPasswordAction(self, inputs));
        LabelItem closeCmd = new LabelItem("Đóng", new ClosePasswordAction(self));
        OptionMenu.getInstance().open(inputs, labels, sendCmd, closeCmd, "Đổi mật khẩu");
        OptionMenu.getInstance().setParent(GameCanvas.currentScene);
    }

    static {
        Static.regClass(18);
        cinitclone();
    }

    /**
     * Fills the text tables that pets speak from. Entries 8 to 14 of chatLines are overwritten by
     * open with lines naming the player.
     */
    public static void cinitclone() {
        chatLines = new String[]{"Chán wá, đi chơi game đi", "Hôm nay bạn có khỏe không?", "hehehe", "vườn nhà mình đẹp quá ^^", "Trời hôm nay đẹp ghê", "Hix gần đói bụng nữa rùi", "hello", "Mình thật là đẹp", "8", "9", "10", "11", "12", "13", "14", "Ta là sát thủ đầu mưng mủ đây !!!", "Hận đời vô đối", "Học, học nữa, học mãi ... hộc máu ...", "Giang hồ hiểm ác không bằng mạng lag thất thường", "Phận làm trai gõ phím bình thiên hạ. Thân anh hùng click chuột định giang sơn", "Mấy đời bánh đúc có xương. Mấy đời chơi Net không vương tơ tình", "Thà sống hèn còn hơn chết dại", "hihihihi", "buồn quá đi huhuhu", "Sinh mạng là phù du chỉ có cái ngu là vĩnh cửu"};
        winLines = new String[]{"HeHe, thắng rồi", "Hận đời vô đối!", "Hay không bằng hên", "Chết mày chưa", "Cho mày chừa", "Quá dễ dàng", "Đối thủ quá kém", "Thắng rùi!!!", "Đầu óc ngu si, tứ chi phát triển", "Chết mày chưa, cho mày chừa", "Xạo xị à", "Xất láo à", "Ngu mà lỳ nè", "Đã sida còn xông pha đi hiến máu", "Yeahhhh!", "Thắng rồi nhé!", "Chết chưa con!", "Hổ báo nhất trường mẫu giáo à?", "Cạp đất mà ăn đi!", "Về luyện thêm đi nhé!", "Sao thế? Chết rồi à?", "Xin lỗi, bạn quá đen.", "Ta là siêu nhân.", "Dám thách anh nữa không?"};
        loseLines = new String[]{"Đau quá !", "Chết tui rồi", "Hên ghê !", "Hix hix", "Hu hu", "Xui quá !", "Nản thiệt", "Vãi quá", "...", "Nhường 1 lượt đó", "Hay đó", "Ac thiệt !", "Rõ nản", "Thúi hẻo rùi", "Xúi quẩy", "Haizzz!", "Mét má cho coi!", "10 năm trả thù chưa muộn.", "Do xui thôi!", "Mẹ ơi! Nó quánh con.", "Hãy đợi đấy!", "Nhìn gì? Nhìn tao khóc à!", "Thôi, tao thua.", "Đời không như mơ.", "Sao kỳ quá dzợ!"};
        fightLines = new String[]{" Iu iu iu, xương xương xương.", "Giết người, cướp môi.", "Em bị mộng du.", "Đùa tí cho zui á mà", "Hun đại đỡ ghiền.", "Bạn đẹp quá à, mình kiềm chế không nổi.", "Tụi mình là tình .... 'Đồng chuồng' hén.", "A, cái bạn này!", "Bạn này nhìn dễ thương ghê.", "Mai mốt đừng làm vậy giữa vườn nữa nha, mắc cỡ lắm!"};
        sadLines = new String[]{"Thiếu tình cảm gia đình hả?", "Thấy hiền vậy chứ có máu điên à nghen.", "Đồ dê xòm.", "Nhớ người ấy quá bị khùng à.", "Giỡn mặt là sưng mỏ nha.", "Rau đâm vào mặt đau quá.", "Dở trò à!", "Hic tội nghiệp quá à, nhìn vậy mà bị khùng.", "Tui không phải người dễ dãi đâu à nghen.", "ăn cám chưa đánh răng kìa >''<"};
        instance = null;
    }

    /**
     * After this call, open and update fail on the null tables until cinitclone runs again.
     */
    public static void clears() {
        chatLines = null;
        winLines = null;
        loseLines = null;
        fightLines = null;
        sadLines = null;
        instance = null;
    }
}
