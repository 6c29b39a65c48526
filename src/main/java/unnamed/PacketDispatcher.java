/*
 * Decodes server messages by command code and hands each payload to game screens, caches and the
 * logged-in player's session data. One lazily created instance serves as the NetworkListener.
 * onMessage reads the fields of a Message2 in exactly the order the server wrote them, then passes
 * the values on in one call to a screen singleton, GameDataCache or NuoiThuMidlet.sessionData.
 * Commands the switch does not match go to nextHandler when it is set, so another listener can be
 * chained behind this one. Larger payloads are parsed by private helpers that build a Vector of
 * item objects before handing it over. Connection failure and loss are reported through dialogs.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.NuoiThuMidlet;

/**
 * Implementing NetworkListener lets the network layer call onMessage, onConnectFailed and
 * onDisconnected on the shared instance.
 */
public final class PacketDispatcher implements NetworkListener {

    /**
     * Holds the shared dispatcher. It is null until the first getInstance call, and null again
     * after resetInstance or clearInstance.
     */
    private static PacketDispatcher instance;
    /**
     * Fallback listener for commands that no case handles. A -61 message with game type 0 sets it
     * to null, which detaches any chained handler.
     */
    public NetworkListener nextHandler;
    /**
     * Compared with the player id in a -30 reply. When the two are equal and the reply is not an
     * acceptance, no refusal message is shown.
     */
    int requestId;

    static {
        // Runs once when the class loads, before any getInstance call.
        Static.regClass(44);
        // Leaves the field null, so the first getInstance call builds a fresh dispatcher.
        resetInstance();
    }

    /**
     * Drops the shared instance, so the next getInstance call creates a new one. A reference
     * already held elsewhere, for example one captured by an action, keeps pointing at the old
     * object.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Creates the dispatcher on first use and returns that same object until the field is cleared
     * again.
     */
    public static PacketDispatcher getInstance() {
        if (instance == null) {
            instance = new PacketDispatcher();
        }
        return instance;
    }

    /**
     * The payload has no field tags, so each case must read exactly the types the server wrote, in
     * the same order. One read too few or too many shifts every later value. Any exception is
     * printed and swallowed. Examples are an IOException on a short payload and a
     * NumberFormatException from readMapLayout. The rest of that message is then skipped and the
     * client keeps running.
     */
    public final void onMessage(Message2 wretch) {
        try {
            switch (wretch.command) {
                case -90: {
                    // -90: the amount is added to the session bonus and shown as green floating
                    // text at the screen centre, shifted by the camera. For example, halfWidth 120
                    // and cameraX 20 place it at x 100.
                    int amount = wretch.getInput().readInt();
                    NuoiThuMidlet.sessionData.addBonus(amount);
                    FloatingText pb = new FloatingText();
                    pb.setText("" + amount, GameCanvas.halfWidth - GameCanvas.currentScene.cameraX,
                            GameCanvas.halfHeight - GameCanvas.currentScene.cameraY, 0x00FF00, 0);
                    break;
                }
                case -88: {
                    // -88: mode, item type and item id come first in every mode. Only mode 0 goes
                    // on to carry the two prices and open the purchase menu.
                    byte mode = wretch.getInput().readByte();
                    byte itemType = wretch.getInput().readByte();
                    short itemId = wretch.getInput().readShort();
                    if (mode == 0) {
                        int goldPrice = wretch.getInput().readInt();
                        int dinaPrice = wretch.getInput().readInt();
                        // Each purchase action captures this dispatcher and the item type and id,
                        // so the chosen currency can be acted on after the menu closes.
                        Vector options = new Vector();
                        options.addElement(new LabelItem("Gold", new BuyWithGoldAction(this, itemType, itemId)));
                        options.addElement(new LabelItem("Dina", new BuyWithDinaAction(this, itemType, itemId)));
                        options.addElement(new LabelItem("Kh\u00f4ng", new CancelAction(this)));
                        GameCanvas.showOptions("V\u1eadt ph\u1ea9m n\u00e0y \u0111\u01b0\u1ee3c b\u00e1n v\u1edbi gi\u00e1 "
                                + goldPrice + " gold ho\u1eb7c " + dinaPrice
                                + " dina. B\u1ea1n c\u00f3 mu\u1ed1n mua kh\u00f4ng?", options);
                    }
                    break;
                }
                case -87: {
                    // -87: the received item is shown as "+quantity" with its icon near the lower
                    // screen edge, and the cached count rises by the same amount. The quantity is
                    // a signed byte, so it lies between -128 and 127.
                    byte itemType = wretch.getInput().readByte();
                    short itemId = wretch.getInput().readShort();
                    byte quantity = wretch.getInput().readByte();
                    FloatingText pb = new FloatingText();
                    pb.showItemText("+" + quantity, GameCanvas.halfWidth - GameCanvas.currentScene.cameraX,
                            GameCanvas.lowerY - GameCanvas.currentScene.cameraY, itemType, itemId);
                    GameDataCache.getInstance().addItemCount(itemType, itemId, quantity);
                    break;
                }
                case -86: {
                    // -86: the product result is four values in the order boolean, byte, short,
                    // short.
                    boolean earth = wretch.getInput().readBoolean();
                    byte table = wretch.getInput().readByte();
                    short top = wretch.getInput().readShort();
                    short log = wretch.getInput().readShort();
                    // Only the side effect of this call matters; its result is discarded before
                    // the static processProduct call.
                    FactoryScreen.getInstance();
                    FactoryScreen.processProduct(earth, table, top, log);
                    break;
                }
                case -85: {
                    // -85: an informType of 0 carries four values for the upgrade choice. Any
                    // other informType carries a single byte, which is passed to upgrade.
                    byte informType = wretch.getInput().readByte();
                    if (informType == 0) {
                        int value = wretch.getInput().readInt();
                        byte writeBytes = wretch.getInput().readByte();
                        int nMess = wretch.getInput().readInt();
                        byte chatType = wretch.getInput().readByte();
                        FactoryScreen.getInstance().showUpgradeChoice(value, writeBytes, nMess, chatType);
                    } else {
                        byte value = wretch.getInput().readByte();
                        FactoryScreen.getInstance().upgrade(value);
                    }
                    break;
                }
                case -84: {
                    // -84: any open dialog is closed before the factory screen opens with the
                    // number, top and process values.
                    GameCanvas.closeDialog();
                    byte num = wretch.getInput().readByte();
                    byte top = wretch.getInput().readByte();
                    short process = wretch.getInput().readShort();
                    FactoryScreen.getInstance().open(num, top, process);
                    break;
                }
                case -83: {
                    // -83: a harvest result made of a short, a byte and a short, forwarded as
                    // read.
                    short write_ = wretch.getInput().readShort();
                    byte messId = wretch.getInput().readByte();
                    short chatX = wretch.getInput().readShort();
                    FactoryScreen.getInstance().onHarvestResult(write_, messId, chatX);
                    break;
                }
                case -82: {
                    // -82: the profile fields are applied only when the id matches the logged-in
                    // player; otherwise the rest of the payload is not read. After the update the
                    // session is marked visible and handed to NetworkClient.
                    int hope = wretch.getInput().readInt();
                    if (NuoiThuMidlet.sessionData.id == hope) {
                        NuoiThuMidlet.sessionData.note = wretch.getInput().readUTF();
                        NuoiThuMidlet.sessionData.status = wretch.getInput().readUTF();
                        NuoiThuMidlet.sessionData.phone = wretch.getInput().readUTF();
                        NuoiThuMidlet.sessionData.gender = wretch.getInput().readByte();
                        NuoiThuMidlet.sessionData.visible = true;
                        NetworkClient.getInstance().setSession(NuoiThuMidlet.sessionData);
                    }
                    break;
                }
                case -77: {
                    // -77: the leading byte is read only to move past it. The admin tab, keyed
                    // -9999, is emptied before the new text is added, so only this message shows.
                    // The chat panel is then opened with its selection reset, and any dialog is
                    // closed.
                    wretch.getInput().readByte();
                    String str8 = wretch.getInput().readUTF();
                    TextList room = ChatPanel2.getInstance().findTab(-9999);
                    if (room != null) {
                        room.lines.removeAllElements();
                    }
                    ChatPanel2.getInstance().addMessage(-9999, "Admin", str8);
                    ChatPanel2.getInstance().show(GameCanvas.currentScene);
                    ChatPanel2.getInstance().resetSelection(0);
                    GameCanvas.closeDialog();
                    break;
                }
                case -74: {
                    // -74: the busy flag and a zero pending count are set whatever the current
                    // scene is. The invitation text and room are read and offered only when the
                    // lobby is not showing, and the OK action captures the room type and id.
                    PetFarmScreen.getInstance().busy = true;
                    PetFarmScreen.getInstance().pendingCount = 0;
                    if (GameCanvas.currentScene != LobbyScreen.getInstance()) {
                        String text = wretch.getInput().readUTF();
                        byte roomType = wretch.getInput().readByte();
                        short roomId = wretch.getInput().readShort();
                        GameCanvas.showOkDialog(text, new JoinRoomAction(this, roomType, roomId));
                    }
                    break;
                }
                case -73: {
                    // -73: one byte selects the pet farm mode.
                    PetFarmScreen.getInstance().setMode(wretch.getInput().readByte());
                    break;
                }
                case -72: {
                    // -72: the getInstance result is discarded before the static tab-change call.
                    // Its two arguments are read left to right: a byte, then a short.
                    PetFarmScreen.getInstance();
                    PetFarmScreen.onPetTabChanged(wretch.getInput().readByte(), wretch.getInput().readShort());
                    break;
                }
                case -71: {
                    // -71: sets the session player's level from a short.
                    short level = wretch.getInput().readShort();
                    NuoiThuMidlet.sessionData.setLevel(level);
                    break;
                }
                case -69: {
                    // -69: breeding result, read as a boolean, two shorts and two bytes.
                    boolean success = wretch.getInput().readBoolean();
                    short leftValue = wretch.getInput().readShort();
                    short rightValue = wretch.getInput().readShort();
                    byte parkGuard = wretch.getInput().readByte();
                    byte fallen = wretch.getInput().readByte();
                    // The menu selection is copied into BreedScreen before SelectMenu.back() runs.
                    // The dialog then closes, and BreedScreen is entered with its items and result
                    // already set.
                    BreedScreen.getInstance().setItems(SelectMenu.getInstance().getSelected());
                    BreedScreen.getInstance().setResult(success, leftValue, rightValue);
                    SelectMenu.getInstance().back();
                    GameCanvas.closeDialog();
                    BreedScreen.getInstance().enter();
                    break;
                }
                case -68: {
                    byte bonusType = wretch.getInput().readByte();
                    short first = wretch.getInput().readShort();
                    short second = wretch.getInput().readShort();
                    // These defaults reach applyBonus when the bonus type carries no trailing
                    // fields.
                    short extraValue = 0;
                    byte extraByte = 0;
                    // only some bonus types carry the trailing fields
                    if (bonusType == 0) {
                        extraValue = wretch.getInput().readShort();
                        extraByte = wretch.getInput().readByte();
                    } else if (bonusType == 3) {
                        extraValue = wretch.getInput().readShort();
                    }
                    // Example: type 3 reads one extra short, so extraValue comes from the wire and
                    // extraByte stays 0. Type 1 passes 0 for both, and type 0 passes both values
                    // as read.
                    PetFarmScreen.getInstance().applyBonus(bonusType, first, second, extraValue, extraByte);
                    break;
                }
                case -67: {
                    // -67: two ints and a flag. The options list stays null unless the flag is
                    // true.
                    int scen = wretch.getInput().readInt();
                    int fromEnemy = wretch.getInput().readInt();
                    boolean type = wretch.getInput().readBoolean();
                    Vector options = null;
                    if (type) {
                        options = new Vector();
                        // Count is a signed byte, so a value of zero or below builds an empty
                        // list. Each entry is an id byte and a label, and SlotChoice captures the
                        // id for when the entry is picked.
                        byte count = wretch.getInput().readByte();
                        for (int n = 0; n < count; n++) {
                            byte viewId = wretch.getInput().readByte();
                            String ask = wretch.getInput().readUTF();
                            options.addElement(new LabelItem(ask, new SlotChoice(this, viewId)));
                        }
                    }
                    PetFarmScreen.getInstance().showBuyMenu(scen, fromEnemy, options);
                    break;
                }
                case -66: {
                    // -66: the first three fields are read only to reach the item id, which is
                    // sent back with requestItem.
                    wretch.getInput().readShort();
                    wretch.getInput().readShort();
                    wretch.getInput().readInt();
                    short itemId = wretch.getInput().readShort();
                    PacketSender.getInstance().requestItem(itemId);
                    break;
                }
                case -65: {
                    // -65: a big image comes as width, height and a length-prefixed run of raw
                    // bytes, copied one at a time. A negative length makes the array allocation
                    // throw, and the outer catch prints the exception.
                    Pt2 imageData = new Pt2();
                    imageData.width = wretch.getInput().readShort();
                    imageData.height = wretch.getInput().readShort();
                    short length = wretch.getInput().readShort();
                    imageData.imageData = new byte[length];
                    for (int i = 0; i < length; i++) {
                        imageData.imageData[i] = wretch.getInput().readByte();
                    }
                    GameDataCache.getInstance().saveBigImage(imageData);
                    break;
                }
                case -64: {
                    // -64: only the width and height of each image arrive here, with no pixel
                    // data. The count is a signed byte, so at most 127 entries.
                    byte count = wretch.getInput().readByte();
                    Vector images = new Vector();
                    for (int i = 0; i < count; i++) {
                        Pt2 image = new Pt2();
                        image.width = wretch.getInput().readShort();
                        image.height = wretch.getInput().readShort();
                        images.addElement(image);
                    }
                    GameDataCache.getInstance().loadBigImages(images);
                    break;
                }
                case -63: {
                    // -63: shows one string as a scrolling marquee.
                    String str10 = wretch.getInput().readUTF();
                    GameCanvas.showMarquee(str10);
                    break;
                }
                case -62: {
                    // -62: the leading int is skipped, and the four shorts are passed on in read
                    // order.
                    wretch.getInput().readInt();
                    short x = wretch.getInput().readShort();
                    short textIndex = wretch.getInput().readShort();
                    short y = wretch.getInput().readShort();
                    short d = wretch.getInput().readShort();
                    PetFarmScreen.getInstance().onPetTreated(x, textIndex, y, d);
                    break;
                }
                case -61: {
                    // -61: selects a mini-game. Each handled type sets MiniGame.title and
                    // screenId; for some types, the getInstance call creates that game's
                    // singleton. Type 0 detaches nextHandler and requests the player's own room.
                    // Type 2 sends no request. Every other value sends requestGameData, including
                    // values with no case.
                    byte gameType = wretch.getInput().readByte();
                    switch (gameType) {
                        case 0:
                            this.nextHandler = null;
                            break;
                        case 2:
                            MiniGame.title = "Quay s\u1ed1";
                            MiniGame.screenId = 12;
                            break;
                        case 5:
                            LanguageGame.getInstance();
                            MiniGame.title = "H\u1ecdc ti\u1ebfng anh";
                            MiniGame.screenId = 11;
                            break;
                        case 6:
                            MiniGame.title = "B\u1ea7u cua";
                            MiniGame.screenId = 13;
                            BauCuaGame.getInstance();
                            break;
                        case 7:
                            GuessAnimalGame.getInstance();
                            MiniGame.title = "\u0110o\u00e1n th\u00fa";
                            MiniGame.screenId = 14;
                            break;
                        case 8:
                            TienLenGame.getInstance();
                            MiniGame.title = "Ti\u1ebfn l\u00ean";
                            MiniGame.screenId = 15;
                            break;
                        case 9:
                            ChatRoomGame.getInstance();
                            MiniGame.title = "T\u00e1m chuy\u1ec7n";
                            MiniGame.screenId = 22;
                            break;
                        default:
                            break;
                    }
                    // Example: type 6 sets screenId 13, creates BauCuaGame and sends
                    // requestGameData. Type 2 sets screenId 12 and sends nothing. Type 4, which
                    // has no case, keeps the previous title and screenId but still sends
                    // requestGameData.
                    if (gameType == 0) {
                        PacketSender.getInstance().requestRoom(NuoiThuMidlet.sessionData.id);
                    } else if (gameType != 2) {
                        PacketSender.getInstance().requestGameData();
                    }
                    // Stored for every value, after the request has been sent.
                    MiniGame.type = gameType;
                    break;
                }
                case -60: {
                    // -60: sell flow. Mode 0 is a sell prompt for an item at a position. Its break
                    // leaves the case, so the step reads below never run for mode 0.
                    byte mode = wretch.getInput().readByte();
                    if (mode == 0) {
                        byte itemType = wretch.getInput().readByte();
                        // The int between the item type and x is read only to move past it.
                        wretch.getInput().readInt();
                        short x = wretch.getInput().readShort();
                        short y = wretch.getInput().readShort();
                        int price = wretch.getInput().readInt();
                        short itemId = wretch.getInput().readShort();
                        PetFarmScreen.getInstance().onSellPrompt(itemType, x, y, price, itemId);
                        break;
                    }
                    // For any non-zero mode a step byte follows. Step 0 asks to confirm a loss in
                    // dina, step 1 asks to confirm a total in gold, and any other step reports
                    // money gained along with its currency type.
                    byte step = wretch.getInput().readByte();
                    if (step == 0) {
                        byte dina = wretch.getInput().readByte();
                        GameCanvas.showConfirm("B\u1ea1n s\u1ebd b\u1ecb m\u1ea5t " + dina
                                + " dina. B\u1ea1n c\u00f3 mu\u1ed1n b\u00e1n kh\u00f4ng?", new SellForDinaAction(this));
                    } else if (step == 1) {
                        int gold = wretch.getInput().readInt();
                        GameCanvas.showConfirm("T\u1ed5ng ti\u1ec1n b\u1ea1n s\u1ebd nh\u1eadn \u0111\u01b0\u1ee3c l\u00e0 " + gold
                                + " gold. B\u1ea1n c\u00f3 mu\u1ed1n b\u00e1n?", new SellForGoldAction(this));
                    } else {
                        int amount = wretch.getInput().readInt();
                        byte currencyType = wretch.getInput().readByte();
                        PetFarmScreen.getInstance().onMoneyGain(amount, currencyType);
                    }
                    break;
                }
                case -53: {
                    // -53: the same four profile fields as -82, read in the same order. There is
                    // no id check here, and neither the visible flag nor NetworkClient is updated.
                    NuoiThuMidlet.sessionData.note = wretch.getInput().readUTF();
                    NuoiThuMidlet.sessionData.status = wretch.getInput().readUTF();
                    NuoiThuMidlet.sessionData.phone = wretch.getInput().readUTF();
                    NuoiThuMidlet.sessionData.gender = wretch.getInput().readByte();
                    break;
                }
                case -52: {
                    // Java evaluates arguments left to right, so the first short on the wire is
                    // the shop type and the second is the entry count.
                    readShopList(wretch, wretch.getInput().readShort(), wretch.getInput().readShort());
                    break;
                }
                case -51: {
                    // -51: the getInstance result is discarded, and the avatar id goes to the
                    // static changeAvatar.
                    short avatarId = wretch.getInput().readShort();
                    PetFarmScreen.getInstance();
                    PetFarmScreen.changeAvatar(avatarId);
                    break;
                }
                case -50: {
                    // -50: shows one server string as a message.
                    GameCanvas.showMessage(wretch.getInput().readUTF());
                    break;
                }
                case -45: {
                    // -45: a confirmation with text and a name. WhisperAction captures the name
                    // for when the player accepts.
                    String text = wretch.getInput().readUTF();
                    String name = wretch.getInput().readUTF();
                    GameCanvas.showConfirm(text, new WhisperAction(this, name));
                    break;
                }
                case -39: {
                    // -39: a list of item names, parsed by readItemNames.
                    readItemNames(wretch);
                    break;
                }
                case -38: {
                    // -38: an admin message goes to the -9999 tab. The unread counter is raised
                    // whichever scene is showing.
                    String text = wretch.getInput().readUTF();
                    ChatPanel2.getInstance().addMessage(-9999, "Admin", text);
                    BaseScreen.unreadCount++;
                    break;
                }
                case -37: {
                    // -37: a stat change. process indexes the stats array and value is the signed
                    // change, and the text is also posted as an admin message.
                    byte process = wretch.getInput().readByte();
                    int value = wretch.getInput().readInt();
                    String text = wretch.getInput().readUTF();
                    // Inside a BaseScene the gain is queued on PacketHandler2.current and added to
                    // stats at once. Otherwise it is queued on the session data. An out-of-range
                    // process throws in the first branch, and the outer catch handles it.
                    if (GameCanvas.currentScene instanceof BaseScene) {
                        PacketHandler2.current.queueGain(value, process);
                        NuoiThuMidlet.sessionData.stats[process] += value;
                    } else {
                        NuoiThuMidlet.sessionData.queueGain(value, process);
                    }
                    // Process 1 is drawn green and 20 pixels higher than the yellow default.
                    // Example: with halfHeight 160 and process 1, the text sits at y 140.
                    int yy = GameCanvas.halfHeight;
                    int color = 0xFFFF00;
                    if (process == 1) {
                        color = 0x00FF00;
                        yy -= 20;
                    }
                    FloatingText pb = new FloatingText();
                    // Only positive values get a "+" prefix. Negative values already carry their
                    // minus sign, and zero shows as "0".
                    if (value > 0) {
                        pb.setText("+" + value, GameCanvas.halfWidth, yy, color, 0);
                    } else {
                        pb.setText("" + value, GameCanvas.halfWidth, yy, color, 0);
                    }
                    ChatPanel2.getInstance().addMessage(-9999, "Admin", text);
                    BaseScreen.unreadCount++;
                    break;
                }
                case -36: {
                    readPaymentOptions(wretch);
                    break;
                }
                case -35: {
                    readFriendRequests(wretch);
                    break;
                }
                case -34: {
                    // -34: a chat line from a sender. The unread counter resets to 0 when the chat
                    // panel is showing and rises by one otherwise.
                    int senderId = wretch.getInput().readInt();
                    String message2 = wretch.getInput().readUTF();
                    String toMessage = wretch.getInput().readUTF();
                    if (GameCanvas.currentScene != ChatPanel2.getInstance()) {
                        BaseScreen.unreadCount++;
                    } else {
                        BaseScreen.unreadCount = 0;
                    }
                    ChatPanel2.getInstance().addMessage(senderId, message2, toMessage);
                    break;
                }
                case -32: {
                    // -32: a friend request. The card is filled in the same field order used by
                    // -30 and -6.
                    PlayerCard hg = new PlayerCard();
                    hg.id = wretch.getInput().readInt();
                    hg.fullName = wretch.getInput().readUTF();
                    hg.setLabel(hg.fullName);
                    hg.setLevel(wretch.getInput().readInt());
                    hg.stats[0] = wretch.getInput().readInt();
                    hg.stats[1] = wretch.getInput().readInt();
                    hg.selected = true;
                    // A tab is added only when none exists for the requester's id, so repeated
                    // requests from one player create a single prompt. The yes and no actions
                    // capture that id.
                    if (ChatPanel2.getInstance().findTab(hg.id) == null) {
                        int id = hg.id;
                        TextList x = new TextList("K\u1ebft b\u1ea1n", hg.id,
                                new LabelItem("C\u00f3", new AcceptFriendAction(this, id)),
                                new LabelItem("Kh\u00f4ng", new RejectFriendAction(this, id)), false);
                        ChatPanel2.getInstance().addTab(x);
                        x.appendText(hg.fullName + "  mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n");
                        if (GameCanvas.currentScene != ChatPanel2.getInstance()) {
                            BaseScreen.unreadCount++;
                        }
                    }
                    break;
                }
                case -30: {
                    // -30: a friend reply. Unlike -32, this record also carries a short portrait
                    // id and an acceptance flag.
                    PlayerCard player = new PlayerCard();
                    player.id = wretch.getInput().readInt();
                    player.fullName = wretch.getInput().readUTF();
                    player.setLabel(player.fullName);
                    player.setLevel(wretch.getInput().readInt());
                    player.stats[0] = wretch.getInput().readInt();
                    player.stats[1] = wretch.getInput().readInt();
                    player.loadPortrait(wretch.getInput().readShort());
                    boolean isFriend = wretch.getInput().readBoolean();
                    // On acceptance, the pending item list is emptied and its field set to null.
                    // On refusal, the message is suppressed when the id equals requestId.
                    if (isFriend) {
                        GameCanvas.showMessage(player.fullName + " \u0111\u00e3 nh\u1eadn l\u1eddi k\u1ebft b\u1ea1n");
                        GameDataCache.getInstance().pendingItems.removeAllElements();
                        GameDataCache.getInstance().pendingItems = null;
                    } else if (this.requestId != player.id) {
                        GameCanvas.showMessage(player.fullName + " kh\u00f4ng \u0111\u1ed3ng \u00fd");
                    }
                    break;
                }
                case -25: {
                    // -25: pet fed. The leading int is skipped, and the six remaining values are
                    // passed in read order.
                    wretch.getInput().readInt();
                    short wx = wretch.getInput().readShort();
                    short wy = wretch.getInput().readShort();
                    short amount = wretch.getInput().readShort();
                    short index = wretch.getInput().readShort();
                    short d = wretch.getInput().readShort();
                    byte textIndex = wretch.getInput().readByte();
                    PetFarmScreen.getInstance().onPetFed(wx, wy, amount, index, d, textIndex);
                    break;
                }
                case -18: {
                    // -18: the first three fields are read only to reach the item type and d,
                    // which are passed to removeItem.
                    wretch.getInput().readInt();
                    wretch.getInput().readShort();
                    wretch.getInput().readShort();
                    short itemType = wretch.getInput().readShort();
                    short d = wretch.getInput().readShort();
                    PetFarmScreen.getInstance().removeItem(itemType, d);
                    break;
                }
                case -14: {
                    // -14: mode 0 carries a slot byte and an int after the type. Mode 3 and every
                    // other mode share one layout: position, type, int value and item id. Mode 3
                    // goes to applyReward and the rest go to onPetActivity, and mode itself is
                    // passed along in all three branches.
                    byte mode = wretch.getInput().readByte();
                    if (mode == 0) {
                        short x = wretch.getInput().readShort();
                        short y = wretch.getInput().readShort();
                        byte itemType = wretch.getInput().readByte();
                        byte slot = wretch.getInput().readByte();
                        int value = wretch.getInput().readInt();
                        PetFarmScreen.getInstance().onBuyItem(mode, x, y, itemType, slot, value);
                    } else if (mode == 3) {
                        short x = wretch.getInput().readShort();
                        short y = wretch.getInput().readShort();
                        byte itemType = wretch.getInput().readByte();
                        int value = wretch.getInput().readInt();
                        short itemId = wretch.getInput().readShort();
                        PetFarmScreen.getInstance().applyReward(mode, x, y, itemType, value, itemId);
                    } else {
                        short x = wretch.getInput().readShort();
                        short y = wretch.getInput().readShort();
                        byte itemType = wretch.getInput().readByte();
                        int value = wretch.getInput().readInt();
                        short itemId = wretch.getInput().readShort();
                        PetFarmScreen.getInstance().onPetActivity(mode, x, y, itemType, value, itemId);
                    }
                    break;
                }
                case -13: {
                    // -13: two strings, read left to right, become the first and second arguments
                    // of sendSms.
                    NuoiThuMidlet.sendSms(wretch.getInput().readUTF(), wretch.getInput().readUTF());
                    break;
                }
                case -12: {
                    // -12: pet spawned for an owner at a position, with a kind byte.
                    int ownerId = wretch.getInput().readInt();
                    short x = wretch.getInput().readShort();
                    short y = wretch.getInput().readShort();
                    byte kind = wretch.getInput().readByte();
                    PetFarmScreen.getInstance().onPetSpawned(ownerId, x, y, kind);
                    break;
                }
                case -11: {
                    // -11: the leading int is skipped, and three shorts are passed to onPetAte.
                    wretch.getInput().readInt();
                    short targetY = wretch.getInput().readShort();
                    short messId = wretch.getInput().readShort();
                    short reason = wretch.getInput().readShort();
                    PetFarmScreen.getInstance().onPetAte(targetY, messId, reason);
                    break;
                }
                case -9: {
                    // -9, -8 and -7 carry larger structures, so separate helpers parse them.
                    readMapObjects(wretch);
                    break;
                }
                case -8: {
                    readMapLayout(wretch);
                    break;
                }
                case -7: {
                    readRoomState(wretch);
                    break;
                }
                case -6: {
                    // -6: a friend list with a short count. Its records carry more fields than
                    // -30: the portrait id is an int, and the selected flag, experience, status,
                    // gender and phone follow.
                    short num = wretch.getInput().readShort();
                    Vector friends = new Vector();
                    for (int i = 0; i < num; i++) {
                        PlayerCard user = new PlayerCard();
                        user.id = wretch.getInput().readInt();
                        user.fullName = wretch.getInput().readUTF();
                        user.setLabel(user.fullName);
                        user.setLevel(wretch.getInput().readInt());
                        user.stats[0] = wretch.getInput().readInt();
                        user.stats[1] = wretch.getInput().readInt();
                        user.selected = wretch.getInput().readBoolean();
                        user.loadPortrait(wretch.getInput().readInt());
                        user.setExperience(wretch.getInput().readInt());
                        user.status = wretch.getInput().readUTF();
                        user.gender = wretch.getInput().readByte();
                        user.phone = wretch.getInput().readUTF();
                        friends.addElement(user);
                    }
                    PetFarmScreen.getInstance().showFriends(friends);
                    break;
                }
                case -5: {
                    // -5: the kind byte picks the reader for a catalogue, and each reader replaces
                    // one GameDataCache list. Unknown kinds leave the rest of the payload unread.
                    byte kind = wretch.getInput().readByte();
                    switch (kind) {
                        case 0:
                            readPetList(wretch);
                            break;
                        case 1:
                            readPotionItems(wretch);
                            break;
                        case 2:
                            readSkillItems(wretch);
                            break;
                        case 3:
                            installToolItems(wretch);
                            break;
                        case 4:
                            readFoodItems(wretch);
                            break;
                        case 5:
                            readBagItems(wretch);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case -4: {
                    // -4: item type definitions, each a kind byte, a label and a ranking int. The
                    // count is a signed byte.
                    byte count = wretch.getInput().readByte();
                    Vector itemTypes = new Vector();
                    for (int i = 0; i < count; i++) {
                        InfoPanel itemType = new InfoPanel();
                        itemType.kind = wretch.getInput().readByte();
                        itemType.label = wretch.getInput().readUTF();
                        itemType.ranking = wretch.getInput().readInt();
                        itemTypes.addElement(itemType);
                    }
                    GameDataCache.getInstance().saveItemTypes(itemTypes);
                    break;
                }
                case -3: {
                    // -3: login data. The session card is replaced by a new one before any field
                    // is read, so a failed read leaves a partly filled card. The screen manager's
                    // current screen is cleared at the same point.
                    NuoiThuMidlet.sessionData = null;
                    GameCanvas.screenManager.currentScreen = null;
                    NuoiThuMidlet.sessionData = new PlayerCard();
                    NuoiThuMidlet.sessionData.id = wretch.getInput().readInt();
                    NuoiThuMidlet.sessionData.fullName = wretch.getInput().readUTF();
                    NuoiThuMidlet.sessionData.setLabel(
                            NuoiThuMidlet.sessionData.fullName);
                    NuoiThuMidlet.sessionData.setLevel(wretch.getInput().readInt());
                    NuoiThuMidlet.sessionData.stats[0] = wretch.getInput().readInt();
                    NuoiThuMidlet.sessionData.stats[1] = wretch.getInput().readInt();
                    NuoiThuMidlet.sessionData.quantity = wretch.getInput().readInt();
                    NuoiThuMidlet.sessionData.setExperience(wretch.getInput().readInt());
                    // The trailing short is read only to finish the payload. The unread counter is
                    // then reset, and sendEndTurn is sent back.
                    wretch.getInput().readShort();
                    BaseScreen.unreadCount = 0;
                    PacketSender.getInstance().sendEndTurn();
                    break;
                }
                default: {
                    // Unmatched commands are forwarded only when a next handler is set; otherwise
                    // they are dropped silently.
                    if (this.nextHandler != null) {
                        this.nextHandler.onMessage(wretch);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Catching Exception here means no failure in one message stops later messages from
            // being dispatched.
            e.printStackTrace();
        }
    }

    /**
     * Reads a rectangle as x, y, width and height, skips an int, then reads a short count of
     * entries. Each entry is a type byte, an id short and a count short. GameDataCache.createItem
     * builds each object from its type and id, and both are then written onto the result again.
     * The list goes to showMapObjects along with the rectangle.
     */
    private static void readMapObjects(Message2 reader) throws IOException {
        short x = reader.getInput().readShort();
        short y = reader.getInput().readShort();
        short width = reader.getInput().readShort();
        short height = reader.getInput().readShort();
        reader.getInput().readInt();
        short count = reader.getInput().readShort();
        Vector obstacles = new Vector();
        for (int i = 0; i < count; i++) {
            byte type = reader.getInput().readByte();
            short id = reader.getInput().readShort();
            GameDataCache.getInstance();
            Tooltip item = GameDataCache.createItem(type, id);
            item.type = type;
            item.id = id;
            item.count = reader.getInput().readShort();
            obstacles.addElement(item);
        }
        PetFarmScreen.getInstance().showMapObjects(x, y, width, height, obstacles);
    }

    /**
     * Reads five shorts, and the fifth, variation, is the number of item entries that follow in
     * the readMapObjects entry layout. A byte count of timed entries comes next, each with a type,
     * a label, a current value and a comma-separated string.
     */
    private static void readMapLayout(Message2 reader) throws IOException {
        short timeLeft = reader.getInput().readShort();
        short virusCure = reader.getInput().readShort();
        short goodSocial = reader.getInput().readShort();
        short badSocial = reader.getInput().readShort();
        short variation = reader.getInput().readShort();
        Vector allData = new Vector();
        for (int j = 0; j < variation; j++) {
            byte type = reader.getInput().readByte();
            short id = reader.getInput().readShort();
            GameDataCache.getInstance();
            Tooltip item = GameDataCache.createItem(type, id);
            item.type = type;
            item.id = id;
            item.count = reader.getInput().readShort();
            allData.addElement(item);
        }
        byte expiringCount = reader.getInput().readByte();
        Vector expiringItems = new Vector();
        for (int k = 0; k < expiringCount; k++) {
            CountedItem item = new CountedItem();
            item.type = reader.getInput().readByte();
            item.label = reader.getInput().readUTF();
            item.current = reader.getInput().readShort();
            String timeInfo = reader.getInput().readUTF();
            // the count sits at a different position of the comma list depending on the type
            switch (item.type) {
                case 1:
                case 2:
                case 7: {
                    // Example, assuming split returns the comma-separated parts: type 2 with
                    // "30,5" sets count 5, and type 6 with "1,2,9" sets 9. The leading parts are
                    // parsed and discarded, so a non-numeric part or too few parts throws and ends
                    // the whole message.
                    String[] info = TextUtil.split(timeInfo, ",");
                    Integer.parseInt(info[0]);
                    item.count = Integer.parseInt(info[1]);
                    break;
                }
                case 3:
                case 6: {
                    String[] info = TextUtil.split(timeInfo, ",");
                    Integer.parseInt(info[0]);
                    Integer.parseInt(info[1]);
                    item.count = Integer.parseInt(info[2]);
                    break;
                }
                case 4:
                case 5:
                    // Example: type 4 with "12" sets count 12. A type with no case keeps the
                    // default count.
                    item.count = Integer.parseInt(timeInfo);
                    break;
                default:
                    break;
            }
            expiringItems.addElement(item);
        }
        PetFarmScreen.getInstance();
        // The call order differs from the read order: the timed list is the second argument, and
        // the item list comes last.
        PetFarmScreen.showMapLayout(timeLeft, expiringItems, virusCure, goodSocial, badSocial, allData);
    }

    /**
     * Each record uses the -30 layout without the acceptance flag, but with an int portrait id.
     * Every record must be parsed to advance the stream, but only records whose selected flag is
     * true reach showFriendRequests.
     */
    private static void readFriendRequests(Message2 reader) throws IOException {
        short count = reader.getInput().readShort();
        Vector friends = new Vector();
        for (int i = 0; i < count; i++) {
            PlayerCard friend = new PlayerCard();
            friend.id = reader.getInput().readInt();
            friend.fullName = reader.getInput().readUTF();
            friend.setLabel(friend.fullName);
            friend.setLevel(reader.getInput().readInt());
            friend.stats[0] = reader.getInput().readInt();
            friend.stats[1] = reader.getInput().readInt();
            friend.selected = reader.getInput().readBoolean();
            friend.loadPortrait(reader.getInput().readInt());
            if (friend.selected) {
                friends.addElement(friend);
            }
        }
        PetFarmScreen.getInstance().showFriendRequests(friends);
    }

    /**
     * Reads a whole room. The order and tool sections are present only when the room id is the
     * player's own id. The animal and event sections always follow, and then a width value ex. The
     * animals are placed inside bounds derived from the loaded world map, and the screen manager
     * is opened last.
     */
    private static void readRoomState(Message2 reader) throws IOException {
        int roomId = reader.getInput().readInt();
        // the own farm additionally carries the order list and stored tools
        if (roomId == NuoiThuMidlet.sessionData.id) {
            // A missing portrait is loaded using the session's quantity field as the portrait id.
            if (NuoiThuMidlet.sessionData.portrait == null) {
                NuoiThuMidlet.sessionData.loadPortrait(NuoiThuMidlet.sessionData.quantity);
            }
            Vector list = new Vector();
            short count = reader.getInput().readShort();
            for (int i = 0; i < count; i++) {
                short type = reader.getInput().readShort();
                EmotionBubbleItem order = new EmotionBubbleItem(type);
                order.id = reader.getInput().readShort();
                order.startMinute = reader.getInput().readShort();
                boolean notify = reader.getInput().readBoolean();
                // Each order counts as one, and its label is the base item label followed by its
                // id. Orders whose flag is true are parsed but kept out of the list.
                order.count = 1;
                order.label = order.baseItem.label + " " + order.id;
                if (!notify) {
                    list.addElement(order);
                }
            }
            short toolCount = reader.getInput().readShort();
            Vector tools = new Vector();
            for (int i = 0; i < toolCount; i++) {
                Tooltip tool = new Tooltip();
                tool.type = reader.getInput().readByte();
                tool.id = reader.getInput().readShort();
                tool.count = reader.getInput().readShort();
                // Tools with an id of zero or below are read but not stored.
                if (tool.id > 0) {
                    tools.addElement(tool);
                }
            }
            GameDataCache.getInstance().setStorageItems(tools);
            // The previous order list is cleared through MathUtil.clearList before it is replaced.
            MathUtil.clearList(GameDataCache.getInstance().orderList);
            GameDataCache.getInstance().orderList = list;
        }
        short animalCount = reader.getInput().readShort();
        Vector animals = new Vector();
        for (int i = 0; i < animalCount; i++) {
            short kind = reader.getInput().readShort();
            Animal animal = new Animal(kind);
            animal.id = reader.getInput().readShort();
            animal.setTime(reader.getInput().readShort());
            // The short after the time and the boolean after brave are read only to keep the
            // stream aligned.
            reader.getInput().readShort();
            animal.lv = reader.getInput().readShort();
            // A negative level from the server is raised to 0.
            if (animal.lv < 0) {
                animal.lv = 0;
            }
            animal.price = reader.getInput().readShort();
            animal.money = reader.getInput().readShort();
            animal.brave = reader.getInput().readByte();
            reader.getInput().readBoolean();
            animal.hungry = reader.getInput().readBoolean();
            animal.sick = reader.getInput().readBoolean();
            animal.happy = reader.getInput().readBoolean();
            animal.lvReg = reader.getInput().readShort();
            animal.maxY = reader.getInput().readShort();
            animal.label = reader.getInput().readUTF();
            // An empty name falls back to the item type's label plus the id. For example, id 7
            // gives that label followed by " 7".
            if (animal.label.length() == 0) {
                animal.label = animal.itemType.label + " " + animal.id;
            }
            animals.addElement(animal);
        }
        // All three flags are reset before the events are read, so they reflect only this room's
        // events.
        PetFarmScreen.getInstance().showFlagC = false;
        PetFarmScreen.getInstance().showFlagB = false;
        PetFarmScreen.getInstance().showFlagA = false;
        short eventCount = reader.getInput().readShort();
        Vector items = new Vector();
        Vector baskets = new Vector();
        for (int i = 0; i < eventCount; i++) {
            short type = reader.getInput().readShort();
            TimeEventItem item = new TimeEventItem(type);
            item.id = reader.getInput().readShort();
            item.col = reader.getInput().readShort();
            item.row = reader.getInput().readShort();
            // Grid cells are 24 pixels. Example: col 3 gives cost 72. With screenHeight 320,
            // padding 20 and row 2, stock is 320 - 20 - 48 = 252.
            item.cost = item.col * 24;
            item.stock = GameCanvas.screenHeight - GameCanvas.padding - item.row * 24;
            item.startTime = reader.getInput().readShort();
            item.count = 1;
            item.label = item.baseItem.label + " " + item.id;
            // An event at col -1 and row -1 is kept apart as a basket rather than placed on the
            // grid.
            if (item.col == -1 && item.row == -1) {
                baskets.addElement(item);
            } else {
                items.addElement(item);
            }
            // Types 103, 100 and 101 set flags A, B and C.
            if (type == 103) {
                PetFarmScreen.getInstance().showFlagA = true;
            } else if (type == 100) {
                PetFarmScreen.getInstance().showFlagB = true;
            } else if (type == 101) {
                PetFarmScreen.getInstance().showFlagC = true;
            }
        }
        short ex = reader.getInput().readShort();
        // World 1 is loaded before its row count is used. Example: 10 rows give mapHeight 240, and
        // two thirds of that is 160. With screenHeight 320, socialY = 320 - 160 + 10 = 170.
        GameWorld.world.load(1);
        int mapHeight = 24 * GameWorld.world.map.rows;
        int socialY = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 10;
        int viewX = ex * 24;
        // Each animal gets the same bounds. Example: ex 10 gives viewX 240 and spanX 170, and
        // socialY 170 gives minY 205. The position is taken from MathUtil.clamp over each axis
        // range.
        for (int j = 0; j < animals.size(); j++) {
            Animal animal2 = (Animal) animals.elementAt(j);
            animal2.minX = 50;
            animal2.minY = socialY + 35;
            animal2.spanY = (mapHeight << 1) / 3 - GameCanvas.padding - 45;
            animal2.spanX = viewX - 70;
            animal2.setPosition(new Position(MathUtil.clamp(animal2.minX, animal2.minX + animal2.spanX), MathUtil.clamp(animal2.minY, animal2.minY + animal2.spanY)));
        }
        // Baskets are kept as the guest list only in the player's own room; otherwise they are
        // cleared.
        if (NuoiThuMidlet.sessionData.id == roomId) {
            GameDataCache.getInstance().guestList = baskets;
        } else {
            MathUtil.clearList(baskets);
        }
        // The screen manager is opened with the room data, entered, and only then marked active.
        GameCanvas.screenManager.open(roomId, ex, animals, items);
        GameCanvas.screenManager.enter();
        GameCanvas.screenManager.active = true;
    }

    /**
     * Only labels are sent here, one Tooltip per string, in a count-prefixed list.
     */
    private static void readItemNames(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector items = new Vector();
        for (int i = 0; i < num; i++) {
            Tooltip brTip = new Tooltip();
            brTip.label = reader.getInput().readUTF();
            items.addElement(brTip);
        }
        PetFarmScreen.getInstance();
        PetFarmScreen.showItemNames(items);
    }

    /**
     * There is no count prefix here: entries of three strings are read while available() reports
     * bytes left. This method is not static because CardPurchaseAction captures the dispatcher.
     * The list is set on ListScreen before the dialog closes and the screen opens with the select
     * command.
     */
    private void readPaymentOptions(Message2 reader) throws IOException {
        Vector list = new Vector();
        while (reader.getInput().available() > 0) {
            TextItem order = new TextItem();
            order.text = reader.getInput().readUTF();
            order.hint = reader.getInput().readUTF();
            order.label2 = reader.getInput().readUTF();
            list.addElement(order);
        }
        ListScreen.getInstance().setItems(list);
        LabelItem cmd = new LabelItem("Ch\u1ecdn", new CardPurchaseAction(this));
        GameCanvas.closeDialog();
        ListScreen.getInstance().open("N\u1ea1p Ti\u1ec1n", null, cmd, null);
    }

    /**
     * Each record holds the portrait id before the selected flag, which is the reverse of the -6
     * friend list. Type 1 marks every entry as gold and type 2 as dina, and any other type marks
     * neither. The screen's currency is set before showRankList runs.
     */
    private static void readShopList(Message2 reader, int type, short size) throws IOException {
        Vector shop = new Vector();
        for (int i = 0; i < size; i++) {
            PlayerCard user = new PlayerCard();
            user.id = reader.getInput().readInt();
            user.fullName = reader.getInput().readUTF();
            user.setLabel(user.fullName);
            user.setLevel(reader.getInput().readInt());
            user.stats[0] = reader.getInput().readInt();
            user.stats[1] = reader.getInput().readInt();
            user.loadPortrait(reader.getInput().readInt());
            user.selected = reader.getInput().readBoolean();
            user.status = reader.getInput().readUTF();
            user.setExperience(reader.getInput().readInt());
            user.isGold = type == 1;
            user.isDina = type == 2;
            shop.addElement(user);
        }
        PetFarmScreen.getInstance().currency = type;
        PetFarmScreen.getInstance().showRankList(shop);
    }

    /**
     * Each catalogue reader stamps a fixed kind that matches the -5 sub-kind that selected it:
     * here 5. The entry ends with two strings, a hint and a list of item ids.
     */
    private static void readBagItems(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector dishes = new Vector();
        for (int i = 0; i < num; i++) {
            ShopGrid dish = new ShopGrid();
            dish.kind = 5;
            dish.id = reader.getInput().readShort();
            dish.label = reader.getInput().readUTF();
            dish.stats[0] = reader.getInput().readInt();
            dish.extra = reader.getInput().readByte();
            dish.setCapacity(reader.getInput().readShort());
            dish.subtype = reader.getInput().readByte();
            dish.setHint(reader.getInput().readUTF());
            dish.itemIds = reader.getInput().readUTF();
            dishes.addElement(dish);
        }
        GameDataCache.getInstance().setDishes(dishes);
    }

    /**
     * Kind 2 entries hold two stats, an extra short, a description, a capacity and a hint, and are
     * stored with setDrugs.
     */
    private static void readSkillItems(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector drugs = new Vector();
        for (int i = 0; i < num; i++) {
            MedicineTip tip = new MedicineTip();
            tip.kind = 2;
            tip.id = reader.getInput().readShort();
            tip.label = reader.getInput().readUTF();
            tip.stats[0] = reader.getInput().readInt();
            tip.stats[1] = reader.getInput().readInt();
            tip.extra = reader.getInput().readShort();
            tip.description = reader.getInput().readUTF();
            tip.setCapacity(reader.getInput().readShort());
            tip.setHint(reader.getInput().readUTF());
            drugs.addElement(tip);
        }
        GameDataCache.getInstance().setDrugs(drugs);
    }

    /**
     * Kind 1 entries have a short after the label that is read only to move past it. They are
     * stored with setFoods.
     */
    private static void readPotionItems(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector foods = new Vector();
        for (int i = 0; i < num; i++) {
            FoodSlot food = new FoodSlot();
            food.kind = 1;
            food.id = reader.getInput().readShort();
            food.label = reader.getInput().readUTF();
            reader.getInput().readShort();
            food.stats[0] = reader.getInput().readInt();
            food.stats[1] = reader.getInput().readInt();
            food.extra = reader.getInput().readShort();
            food.required = reader.getInput().readShort();
            food.setCapacity(reader.getInput().readShort());
            food.setHint(reader.getInput().readUTF());
            foods.addElement(food);
        }
        GameDataCache.getInstance().setFoods(foods);
    }

    /**
     * Kind 4 entries carry an expiry and a trailing timed flag, and are stored with setAvatars.
     */
    private static void readFoodItems(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector avatars = new Vector();
        for (int i = 0; i < num; i++) {
            ItemTip avatar = new ItemTip();
            avatar.kind = 4;
            avatar.id = reader.getInput().readShort();
            avatar.label = reader.getInput().readUTF();
            avatar.stats[0] = reader.getInput().readInt();
            avatar.stats[1] = reader.getInput().readInt();
            avatar.expireDays = reader.getInput().readShort();
            avatar.extra = reader.getInput().readShort();
            avatar.setCapacity(reader.getInput().readShort());
            avatar.setHint(reader.getInput().readUTF());
            avatar.isTimed = reader.getInput().readBoolean();
            avatars.addElement(avatar);
        }
        GameDataCache.getInstance().setAvatars(avatars);
    }

    /**
     * Kind 3 entries have an id sent as a single byte, unlike the short ids of the other
     * catalogues, and end with an enabled flag.
     */
    private static void installToolItems(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector toys = new Vector();
        for (int i = 0; i < num; i++) {
            InfoPanel2 tooltip = new InfoPanel2();
            tooltip.kind = 3;
            tooltip.id = reader.getInput().readByte();
            tooltip.label = reader.getInput().readUTF();
            tooltip.stats[0] = reader.getInput().readInt();
            tooltip.stats[1] = reader.getInput().readInt();
            tooltip.expireDays = reader.getInput().readShort();
            tooltip.extra = reader.getInput().readShort();
            tooltip.setCapacity(reader.getInput().readShort());
            tooltip.setHint(reader.getInput().readUTF());
            tooltip.enabled = reader.getInput().readBoolean();
            toys.addElement(tooltip);
        }
        GameDataCache.getInstance().setToys(toys);
    }

    /**
     * Kind 0 entries also have a byte id. After the numeric fields come six strings in the order
     * note, category, effect, name, description and config.
     */
    private static void readPetList(Message2 reader) throws IOException {
        short num = reader.getInput().readShort();
        Vector pets = new Vector();
        for (int i = 0; i < num; i++) {
            AnimalPanel pet = new AnimalPanel();
            pet.kind = 0;
            pet.id = reader.getInput().readByte();
            pet.label = reader.getInput().readUTF();
            pet.stats[0] = reader.getInput().readInt();
            pet.stats[1] = reader.getInput().readInt();
            pet.width2 = reader.getInput().readShort();
            pet.height2 = reader.getInput().readShort();
            pet.setCapacity(reader.getInput().readShort());
            pet.lifeHours = reader.getInput().readShort();
            pet.offsetX = reader.getInput().readShort();
            pet.offsetY = reader.getInput().readShort();
            pet.extra = reader.getInput().readShort();
            pet.frameCount = reader.getInput().readShort();
            pet.sellPrice = reader.getInput().readShort();
            pet.rarity = reader.getInput().readShort();
            pet.note = reader.getInput().readUTF();
            pet.category = reader.getInput().readUTF();
            pet.effect = reader.getInput().readUTF();
            pet.name = reader.getInput().readUTF();
            pet.description = reader.getInput().readUTF();
            pet.setConfig(reader.getInput().readUTF());
            // category and effect go to slot 1 of frames and shadowFrames through readSpriteStats.
            // description and name go to slot 0 through parseSpriteStats.
            AnimalPanel.readSpriteStats(pet.frames[1], pet.category);
            AnimalPanel.readSpriteStats(pet.shadowFrames[1], pet.effect);
            AnimalPanel.parseSpriteStats(pet.shadowFrames[0], pet.description);
            AnimalPanel.parseSpriteStats(pet.frames[0], pet.name);
            pets.addElement(pet);
        }
        GameDataCache.getInstance().setAnimals(pets);
    }

    /**
     * Shows a message only; nothing here retries the connection.
     */
    public final void onConnectFailed() {
        GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i, ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n");
    }

    /**
     * Both pause-menu flags are cleared before the dialog appears. The OK action is a
     * ReconnectAction bound to this dispatcher.
     */
    public final void onDisconnected() {
        GameCanvas.pauseMenu.dirty = false;
        GameCanvas.pauseMenu.shown = false;
        GameCanvas.showOkDialog("M\u1ea5t k\u1ebft n\u1ed1i", new ReconnectAction(this));
    }

    /**
     * Has the same effect as resetInstance: the next getInstance call builds a new dispatcher.
     */
    public static void clearInstance() {
        instance = null;
    }
}
