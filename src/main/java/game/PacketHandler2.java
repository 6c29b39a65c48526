/*
 * Decodes incoming server packets by type and passes the results to the shared room handler,
 * NetClient, AreaListScreen or the dialog layer. Type 3 releases the room singletons and picks the
 * new shared handler from NetClient.state, so types 4, 5, 6, 8, 9, 11 and 22, which all call
 * handler, rely on a type 3 having set it first. Types 1, 2 and 3 read repeated records until the
 * input stream reports nothing available. Any exception during decoding or dispatch is caught and
 * printed, so a bad packet keeps whatever updates already ran. Unknown types are ignored.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.io.IOException;
import java.util.Vector;

public class PacketHandler2 implements SocketListener {
    // Static instance - dùng chung cho tất cả room
    public static TableScreen handler;

    /**
     * Every field is read from packet.getInput() in wire order, so moving or dropping a read
     * shifts every later field.
     */
    public void onMessage(Packet packet) {
        try {
            switch (packet.type) {
                case 1:
                    Vector villages = new Vector();
                    // Each record is byte index, byte state, then a UTF caption.
                    while (packet.getInput().available() > 0) {
                        final BuildingTile tile = new BuildingTile();
                        tile.index = packet.getInput().readByte();
                        tile.state = packet.getInput().readByte();
                        tile.caption = packet.getInput().readUTF();

                        villages.addElement(tile);
                    }

                    // The tables are stored before the dialog closes and the list is shown.
                    NetClient.getInstance().setTables(villages);
                    GameCanvas.closeDialog();
                    NetClient.getInstance().onShow();
                    break;
                case 2:
                    handleInventory(packet);
                    break;
                case 3:
                    handleRoomState(packet);
                    break;
                case 4:
                    handleRemoveAndSet(packet);
                    break;
                case 8:
                    // Two leading bytes are read and discarded to reach the kicked user's id;
                    // types 5, 9 and 22 skip the same two bytes.
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int kickedUserId = packet.getInput().readInt();
                    // The seat is cleared for any kicked user; the message with a KickNotifyAction
                    // is shown only when the id equals the local player's appData.index.
                    handler.clearSeat(kickedUserId);
                    if (kickedUserId == NuoiThuMidlet.appData.index) GameCanvas.showMessageWith("Bạn đã bị kick bởi chủ sàn", new KickNotifyAction(this));
                    break;
                case 9:
                    handleMessage(packet);
                    break;
                case 5:
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int betValue = packet.getInput().readInt();
                    handler.setBet(betValue);
                    break;
                case 6:
                    int userId = packet.getInput().readInt();
                    boolean isReady = packet.getInput().readBoolean();
                    // Only the local player's own ready change closes the dialog; every change
                    // updates the seat.
                    if(userId == NuoiThuMidlet.appData.index) GameCanvas.closeDialog();
                    handler.setSeatReady(userId, isReady);
                    break;
                case 22:
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int type = packet.getInput().readInt();
                    int value = packet.getInput().readInt();
                    String hand = packet.getInput().readUTF();
                    handler.showResult(type, value, hand);
                    break;
                case 11:
                    handleAddItem(packet);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void handleMessage(Packet packet) throws IOException {
        packet.getInput().readByte();
        packet.getInput().readByte();
        int index = packet.getInput().readInt();
        String message = packet.getInput().readUTF();
        handler.showMessage(index, message);
    }

    protected void handleRemoveAndSet(Packet packet) throws IOException {
        int removeIndex = packet.getInput().readInt();
        int setIndex = packet.getInput().readInt();
        handler.clearSeat(removeIndex);
        handler.selectSeat(setIndex);
    }

    protected void handleAddItem(Packet packet) throws IOException {
        // Read data from packet
        PlayerInfo playerInfo = new PlayerInfo();
        // The seat byte precedes the player record and goes to setSeat rather than into
        // PlayerInfo.
        byte seat = packet.getInput().readByte();

        playerInfo.index = packet.getInput().readInt();
        playerInfo.displayName = packet.getInput().readUTF();
        playerInfo.setCaption(playerInfo.displayName);
        playerInfo.currency[0] = packet.getInput().readInt();
        // The first short goes to loadAvatar; the second, read next, builds the FarmAnimal that
        // replaces avatar.
        playerInfo.loadAvatar(packet.getInput().readShort());
        playerInfo.setLevel2(packet.getInput().readInt());

        short avatarId = packet.getInput().readShort();

        if (playerInfo.avatar != null) playerInfo.avatar = null;
        playerInfo.avatar = new FarmAnimal(avatarId);

        playerInfo.avatar.setTime(packet.getInput().readShort());
        playerInfo.avatar.quality = packet.getInput().readShort();
        // Negative quality is clamped, so -3 becomes 0; tier is stored as read.
        if (playerInfo.avatar.quality < 0) playerInfo.avatar.quality = 0;
        playerInfo.avatar.tier = packet.getInput().readShort();

        // Players added this way are never primary, whereas room-state records read the flag from
        // the packet.
        playerInfo.isPrimary = false;
        handler.setSeat(playerInfo, seat);
    }

    protected void handleRoomState(Packet packet) throws IOException {
        // The area list is left before the room packet is decoded.
        AreaListScreen.getInstance().exit();

        // Header order is zone byte, max-players byte, room id int and max hp int, then player
        // records.
        byte zone = packet.getInput().readByte();
        byte maxPlayers = packet.getInput().readByte();
        int roomId = packet.getInput().readInt();
        int maxHp = packet.getInput().readInt();

        Vector playerList = new Vector();
        while (packet.getInput().available() > 0) {
            PlayerInfo player = new PlayerInfo();

            player.index = packet.getInput().readInt();
            // An index of -1 marks an empty seat: only that int is read and both names are set
            // empty, so the next record starts right after it.
            if (player.index == -1) {
                player.caption = "";
                player.displayName = "";
            } else {
                player.displayName = packet.getInput().readUTF();
                player.setCaption(player.displayName);
                player.currency[0] = packet.getInput().readInt();
                player.loadAvatar(packet.getInput().readShort());
                player.setLevel2(packet.getInput().readInt());
                // Here the primary flag sits between level and avatar id, which shifts the later
                // fields compared with handleAddItem.
                player.isPrimary = packet.getInput().readBoolean();

                short avatarId = packet.getInput().readShort();

                if (player.avatar != null) player.avatar = null;
                player.avatar = new FarmAnimal(avatarId);
                player.avatar.setTime(packet.getInput().readShort());
                player.avatar.quality = packet.getInput().readShort();
                if (player.avatar.quality < 0) player.avatar.quality = 0;
                player.avatar.tier = packet.getInput().readShort();

            }

            playerList.addElement(player);
        }

        GameCanvas.closeDialog();

        // Reset room handlers
        RoomState.reset();
        // The remaining room singletons are released after RoomState.reset, before a handler is
        // chosen.
        SchoolScene.releaseResources();
        FeedScreen.release();
        CardTable.releaseInstance();

        // Khởi tạo handler theo roomType
        switch (NetClient.state) {
            // Only states 5 to 8 assign handler; any other state leaves the previous handler, and
            // if it is null, initRoom throws a NullPointerException that onMessage catches.
            case 5:
                handler = SchoolScene.getInstance();
                break;
                
            case 6:
                handler = FeedScreen.getInstance();
                break;

            case 7:
                handler = RoomState.getInstance();
                break;

            case 8:
                handler = CardTable.getInstance();
                // CardTable starts with the forced opening set.
                CardTable.getInstance().forcedOpening = true;
                break;

        }

        // The chosen handler receives zone, maxPlayers, the player list, room id and max hp.
        handler.initRoom(zone, maxPlayers, playerList, roomId, maxHp);
    }

    protected void handleInventory(Packet packet) throws IOException {
        // Existing tables are cleared first, so they stay cleared even if decoding later fails.
        NetClient.getInstance().clearTables();

        Vector items = new Vector();

        // This count is not used to bound the loop; it is stored as zoneNumber after open.
        byte count = packet.getInput().readByte();

        // Each record is three bytes, two booleans and an int, 9 bytes in all; for example, 27
        // bytes after the count byte give three records.
        while (packet.getInput().available() > 0) {
            SlotData itemData = new SlotData();
            itemData.index = packet.getInput().readByte();
            itemData.slotType = packet.getInput().readByte();
            itemData.maxStack = packet.getInput().readByte();
            itemData.equipped = packet.getInput().readBoolean();
            itemData.locked = packet.getInput().readBoolean();
            itemData.durability = packet.getInput().readInt();

            items.addElement(itemData);
        }

        // open receives the records and NetClient.state before zoneNumber is set and before onShow
        // runs.
        AreaListScreen.getInstance().open(items, NetClient.state);
        AreaListScreen.getInstance().zoneNumber = count;
        GameCanvas.closeDialog();

        AreaListScreen.getInstance().onShow();
    }

    /**
     * Connection failures and disconnects get no handling here.
     */
    public final void onConnectFailed() {
    }

    public final void onDisconnected() {
    }

    public static void cinitclone() {
    }
    
    public static void clears() {
        // After this, any packet that uses handler fails inside onMessage until a type 3 sets it
        // again.
        handler = null;
    }
    
    static {
        // Registers this class with Static under id 23 when the class is loaded.
        Static.regClass(23);
        cinitclone();
    }
}
