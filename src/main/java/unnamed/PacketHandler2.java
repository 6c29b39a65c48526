/*
 * Decodes incoming network messages by command number, reading each field from the message's input
 * in the exact order it was written, and hands the results to list screens or to the static
 * current scene. Command 3 resets the scene singletons and picks current from
 * TableListScreen.gameType; commands 4, 5, 6, 8, 9, 11 and 22 all call into current, so they
 * depend on an earlier command 3. Any exception from reading or handling is caught and printed in
 * onMessage, and unlisted command numbers are ignored.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.NuoiThuMidlet;

public class PacketHandler2 implements NetworkListener
{
    /**
     * Scene that receives room events; replaced in handleLoadList and set to null by clears, after
     * which room commands throw and are caught in onMessage.
     */
    public static BaseScene current;

    static {
        // Registers the class once on load, then runs the empty cinitclone.
        Static.regClass(23);
        cinitclone();
    }
    
    public void onMessage(final Message2 msg) {
        try {
            switch (msg.command) {
                case 1: {
                    final Vector zones = new Vector();
                    // Zone records repeat until the input is drained: byte id, byte safety, UTF
                    // label.
                    while (msg.getInput().available() > 0) {
                        final ZoneItem zone = new ZoneItem();
                        zone.id = msg.getInput().readByte();
                        zone.safety = msg.getInput().readByte();
                        zone.label = msg.getInput().readUTF();
                        zones.addElement(zone);
                    }
                    TableListScreen.getInstance().setTables(zones);
                    // The dialog closes only after the whole list has been parsed, so a read error
                    // leaves it open.
                    GameCanvas.closeDialog();
                    TableListScreen.getInstance().enter();
                    break;
                }
                case 2: {
                    this.handleStoreItems(msg);
                    break;
                }
                case 3: {
                    this.handleLoadList(msg);
                    break;
                }
                case 4: {
                    this.handleSwapIds(msg);
                    break;
                }
                case 5: {
                    // Two leading bytes are read and discarded to keep the stream aligned with the
                    // int that follows.
                    msg.getInput().readByte();
                    msg.getInput().readByte();
                    final int ready = msg.getInput().readInt();
                    PacketHandler2.current.setReady(ready);
                    break;
                }
                case 6: {
                    final int id = msg.getInput().readInt();
                    final boolean state = msg.getInput().readBoolean();
                    // The dialog is closed only when the state change concerns the local player.
                    if (id == NuoiThuMidlet.sessionData.playerId) {
                        GameCanvas.closeDialog();
                    }
                    PacketHandler2.current.setMemberState(id, state);
                    break;
                }
                case 8: {
                    msg.getInput().readByte();
                    msg.getInput().readByte();
                    int playerId = msg.getInput().readInt();
                    PacketHandler2.current.removeMember(playerId);
                    // The member is removed from the scene in every case; only the local player's
                    // own removal also shows the kick dialog.
                    if (playerId == NuoiThuMidlet.sessionData.playerId) {
                        final KickNotifyAction action = new KickNotifyAction(this);
                        GameCanvas.showOkDialog("Bạn đã bị kick bởi chủ sàn", action);
                        break;
                    }
                    break;
                }
                case 9: {
                    this.handleSetName(msg);
                    break;
                }
                case 11: {
                    this.handleAddFriend(msg);
                    break;
                }
                case 22: {
                    // After two skipped bytes the payload is an int, an int player id and a UTF
                    // name, passed on in that order.
                    msg.getInput().readByte();
                    msg.getInput().readByte();
                    final int soundDuration = msg.getInput().readInt();
                    final int playerId = msg.getInput().readInt();
                    final String username = msg.getInput().readUTF();
                    PacketHandler2.current.showChat(soundDuration, playerId, username);
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onConnectFailed() {
    }
    
    @Override
    public final void onDisconnected() {
    }
    
    protected void handleSetName(final Message2 msg) throws IOException {
        msg.getInput().readByte();
        msg.getInput().readByte();
        final int id = msg.getInput().readInt();
        final String text = msg.getInput().readUTF();
        PacketHandler2.current.receiveMessage(id, text);
    }
    
    protected void handleSwapIds(final Message2 msg) throws IOException {
        // removeMember runs before setHost, so the new host is set after the departing member is
        // gone.
        final int removedId = msg.getInput().readInt();
        final int hostId = msg.getInput().readInt();
        PacketHandler2.current.removeMember(removedId);
        PacketHandler2.current.setHost(hostId);
    }
    
    protected void handleAddFriend(final Message2 msg) throws IOException {
        final PlayerCard friend = new PlayerCard();
        // The slot byte comes first on the wire and is passed to addPlayer with the card.
        final byte slot = msg.getInput().readByte();
        friend.id = msg.getInput().readInt();
        friend.fullName = msg.getInput().readUTF();
        friend.setLabel(friend.fullName);
        friend.values[0] = msg.getInput().readInt();
        friend.loadPortrait(msg.getInput().readShort());
        friend.setLevel(msg.getInput().readInt());
        final short animalType = msg.getInput().readShort();
        if (friend.character != null) {
            friend.character = null;
        }
        friend.character = new FarmAnimal(animalType);
        friend.character.health = msg.getInput().readShort();
        friend.character.level = msg.getInput().readShort();
        // Negative levels are clamped, e.g. -3 becomes 0; health and owner level are stored as
        // read.
        if (friend.character.level < 0) {
            friend.character.level = 0;
        }
        friend.character.ownerLevel = msg.getInput().readShort();
        // Unlike the seat list in handleLoadList, this message carries no defending flag, so it is
        // set to false.
        friend.defending = false;
        PacketHandler2.current.addPlayer(friend, slot);
    }
    
    protected void handleLoadList(final Message2 msg) throws IOException {
        AreaListScreen.getInstance().clearItems();
        final byte roomId = msg.getInput().readByte();
        final byte tableId = msg.getInput().readByte();
        final int hostId = msg.getInput().readInt();
        final int betMoney = msg.getInput().readInt();
        final Vector players = new Vector();
        // Seats repeat until the input is drained; an occupied seat carries a UTF name, an int, a
        // portrait short, an int level, a defending boolean, an animal short and three more
        // shorts, while an empty seat is only its id.
        while (msg.getInput().available() > 0) {
            final PlayerCard player = new PlayerCard();
            player.id = msg.getInput().readInt();
            // an id of -1 marks an empty seat
            if (player.id == -1) {
                // Empty seats still get an entry with blank names, so seat positions stay in order
                // in the vector.
                player.displayName = "";
                player.fullName = "";
            }
            else {
                player.fullName = msg.getInput().readUTF();
                player.setLabel(player.fullName);
                player.values[0] = msg.getInput().readInt();
                player.loadPortrait(msg.getInput().readShort());
                player.setLevel(msg.getInput().readInt());
                player.defending = msg.getInput().readBoolean();
                final short animalType = msg.getInput().readShort();
                if (player.character != null) {
                    player.character = null;
                }
                player.character = new FarmAnimal(animalType);
                player.character.health = msg.getInput().readShort();
                player.character.level = msg.getInput().readShort();
                if (player.character.level < 0) {
                    player.character.level = 0;
                }
                player.character.ownerLevel = msg.getInput().readShort();
            }
            players.addElement(player);
        }
        GameCanvas.closeDialog();
        // All four scene types are reset or released before the one matching the game type is
        // picked.
        Board.resetInstance();
        ClassroomScene.clearInstance();
        PetFeedScreen.resetInstance();
        BattleScreen.release();
        // Game types 5 to 8 select the scene; any other value leaves current as it was before this
        // message.
        switch (TableListScreen.gameType) {
            case 5: {
                PacketHandler2.current = ClassroomScene.getInstance();
                break;
            }
            case 6: {
                PacketHandler2.current = PetFeedScreen.getInstance();
                break;
            }
            case 7: {
                PacketHandler2.current = Board.getInstance();
                break;
            }
            case 8: {
                PacketHandler2.current = BattleScreen.getInstance();
                // forceLowest is set only on the battle scene.
                BattleScreen.getInstance().forceLowest = true;
                break;
            }
        }
        // The header values read before the seat loop are passed along with the seats, in this
        // order.
        PacketHandler2.current.layoutItems(roomId, tableId, players, hostId, betMoney);
    }
    
    protected void handleStoreItems(final Message2 msg) throws IOException {
        // Tables are cleared first; then one area byte precedes repeated records of three bytes,
        // two booleans and an int, read until the input is drained.
        TableListScreen.getInstance().clearTables();
        Vector vectorTemp = new Vector();
        final byte areaId = msg.getInput().readByte();
        while (msg.getInput().available() > 0) {
            final StatusRecord record = new StatusRecord();
            record.id = msg.getInput().readByte();
            record.type = msg.getInput().readByte();
            record.tier = msg.getInput().readByte();
            record.locked = msg.getInput().readBoolean();
            record.active = msg.getInput().readBoolean();
            record.timer = msg.getInput().readInt();
            vectorTemp.addElement(record);
        }
        // The area id is assigned after setItems and before enter.
        AreaListScreen.getInstance().setItems(vectorTemp, TableListScreen.gameType);
        AreaListScreen.getInstance().area = areaId;
        GameCanvas.closeDialog();
        AreaListScreen.getInstance().enter();
    }

    public static void cinitclone() {
    }

    // Drops the current scene reference.
    public static void clears() {
        current = null;
    }
}
