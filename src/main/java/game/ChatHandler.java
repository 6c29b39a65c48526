/*
 * Handles chat-room packets once activate() installs the single instance as the dispatcher's
 * fallback. A room list fills the area list screen. A room state builds the friend and chat tabs.
 * Add, remove and message packets update the friend list and chat screen. Players are looked up by
 * id in the friend list screen, so packets about unlisted ids change nothing in the chat screen.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.io.IOException;
import java.util.Vector;

public final class ChatHandler extends PacketHandler2 {

    private static ChatHandler instance;

    public static void cinitclone() {
        instance = null;
    }

    /**
     * Creates the instance on first use. It then installs it as the fallback, replacing whatever
     * handler was set there before.
     */
    public static void activate() {
        final MessageHandler messageDispatcher = MessageHandler.getInstance();
        if (instance == null) {
            instance = new ChatHandler();
        }
        messageDispatcher.fallback = instance;
    }

    /**
     * The body is a zone byte, then three bytes per room (index, slotType, maxStack) until the
     * input is empty. Each room is captioned "Phòng chat" plus its index, so index 3 gives "Phòng
     * chat 3". NetClient's tables are cleared first.
     */
    protected final void handleInventory(final Packet packet) throws IOException {
        NetClient.getInstance().clearTables();
        final Vector vector = new Vector();
        final byte zone = packet.getInput().readByte();
        while (packet.getInput().available() > 0) {
            final SlotData slot;
            (slot = new SlotData()).index = packet.getInput().readByte();
            slot.slotType = packet.getInput().readByte();
            slot.maxStack = packet.getInput().readByte();
            slot.caption = new StringBuffer("Phòng chat ").append(slot.index).toString();
            vector.addElement(slot);
        }
        // The list is opened with the argument 9. The zone is stored and the waiting dialog is
        // closed before the screen is shown.
        AreaListScreen.getInstance().open(vector, 9);
        AreaListScreen.getInstance().zoneNumber = zone;
        GameCanvas.closeDialog();
        AreaListScreen.getInstance().onShow();
    }

    public static void clears() {
        instance = null;
    }

    protected final void handleAddItem(final Packet packet) throws IOException {
        final PlayerInfo player;
        (player = new PlayerInfo()).index = packet.getInput().readInt();
        player.displayName = packet.getInput().readUTF();
        player.setCaption(player.displayName);
        player.currency[0] = packet.getInput().readInt();
        player.loadAvatar(packet.getInput().readShort());
        player.setLevel2(packet.getInput().readInt());
        player.highlighted = true;
        final FriendListScreen friendListScreen = (FriendListScreen) FriendListScreen.getInstance2();
        friendListScreen.addItem(player);
    }

    /**
     * Leaves the area list first. It then reads zone and court bytes, followed by player records
     * in the same layout as a single added player until the input ends.
     */
    protected final void handleRoomState(final Packet packet) throws IOException {
        AreaListScreen.getInstance().exit();
        final byte zone = packet.getInput().readByte();
        final byte court = packet.getInput().readByte();
        final Vector vector = new Vector();
        final ChatScreen chatScreen;
        (chatScreen = (ChatScreen) ChatScreen.getInstance3()).onEnter();
        while (packet.getInput().available() > 0) {
            final PlayerInfo player;
            (player = new PlayerInfo()).index = packet.getInput().readInt();
            player.displayName = packet.getInput().readUTF();
            player.setCaption(player.displayName);
            player.currency[0] = packet.getInput().readInt();
            player.loadAvatar(packet.getInput().readShort());
            player.setLevel2(packet.getInput().readInt());
            player.highlighted = true;
            // Every member, the local player included, goes into the chat screen's user list.
            chatScreen.addUser(player.displayName);
            // Only other players go into the friend list. The local player is recognised by
            // matching appData.index.
            if (player.index != NuoiThuMidlet.appData.index) {
                vector.addElement(player);
            }
        }
        GameCanvas.closeDialog();
        FriendListScreen.getInstance2().setItems(vector);
        // The zone and court numbers are kept in the tab container's offsetX and offsetY.
        ChatTabs.getInstance().offsetX = zone;
        ChatTabs.getInstance().offsetY = court;
        // The tabs are rebuilt from nothing, friends first. The friend tab is made active before
        // the container is shown.
        ChatTabs.getInstance().clearTabs();
        ChatTabs.getInstance().addTab(FriendListScreen.getInstance2(), "Kết bạn");
        ChatTabs.getInstance().addTab(ChatScreen.getInstance3(), "Chém gió");
        ChatTabs.getInstance().setActiveTab(FriendListScreen.getInstance2());
        ChatTabs.getInstance().onShow();
    }

    protected final void handleRemoveAndSet(final Packet packet) throws IOException {
        final int playerId = packet.getInput().readInt();
        // the second id is read but not used
        packet.getInput().readInt();
        final FriendListScreen friendListScreen = (FriendListScreen) FriendListScreen.getInstance2();
        final PlayerInfo playerInfo;
        // The chat user is removed by the caption stored in the friend entry, so the lookup must
        // come before removeItemById.
        if ((playerInfo = friendListScreen.findItemById(playerId)) != null) {
            final ChatScreen chatScreen;
            (chatScreen = (ChatScreen) ChatScreen.getInstance3()).removeUser(playerInfo.caption);
        }
        friendListScreen.removeItemById(playerId);
    }

    protected final void handleMessage(final Packet packet) throws IOException {
        // Two leading bytes are skipped before the sender id and the text.
        packet.getInput().readByte();
        packet.getInput().readByte();
        final int playerId = packet.getInput().readInt();
        final String text = packet.getInput().readUTF();
        final FriendListScreen friendListScreen = (FriendListScreen) FriendListScreen.getInstance2();
        final PlayerInfo playerInfo;
        // Messages from ids missing from the friend list are dropped. Others are added as "name:
        // text" with a fixed second argument.
        if ((playerInfo = friendListScreen.findItemById(playerId)) != null) {
            final ChatScreen chatScreen;
            (chatScreen = (ChatScreen) ChatScreen.getInstance3()).addMessage(new StringBuffer(String.valueOf(playerInfo.displayName)).append(": ").append(text).toString(), 3801118);
        }
    }

    static {
        // Registration with id 20 and the instance reset both run once, when the class loads.
        Static.regClass(20);
        cinitclone();
    }
}
