/*
 * Decodes game messages for a board room. install makes the single shared instance the fallback
 * handler of the message dispatcher, and onMessage reads each message body in wire order and
 * passes the values to the shared room state. Types 7, 14, 18, 19, 20 and 21 are handled here, and
 * every other type goes to the parent handler. An exception raised while reading or applying a
 * message is caught and printed, so that message is dropped.
 */
package game;

public final class GlobalState extends PacketHandler2
{
    private static GlobalState instance;

    public static void install() {
        final MessageHandler packetDispatcher = MessageHandler.getInstance();
        if (GlobalState.instance == null) {
            GlobalState.instance = new GlobalState();
        }
        // Calling install again reuses the existing instance instead of creating a second one.
        packetDispatcher.fallback = GlobalState.instance;
    }

    @Override
    public final void onMessage(final Packet message2) {
        try {
            // each game message starts with two header bytes that are skipped
            switch (message2.type) {
                case 7: {
                    message2.getInput().readByte();
                    message2.getInput().readByte();
                    // The two bytes that follow go to moveCursor in the order they are read.
                    final byte byte1 = message2.getInput().readByte();
                    final byte byte2 = message2.getInput().readByte();
                    RoomState.getInstance().moveCursor(byte1, byte2);
                    return;
                }
                case 19: {
                    message2.getInput().readByte();
                    message2.getInput().readByte();
                    final byte byte3 = message2.getInput().readByte();
                    final int int1 = message2.getInput().readInt();
                    // The byte is read before the int but passed after it.
                    RoomState.getInstance().placeValue(int1, byte3);
                    return;
                }
                case 18: {
                    message2.getInput().readByte();
                    message2.getInput().readByte();
                    // The body carries two lists of size bytes each, sized by the room state's
                    // current size, so that size must match what the sender used.
                    final byte[] array = new byte[RoomState.getInstance().size];
                    final byte[] array2 = new byte[RoomState.getInstance().size];
                    for (int i = 0; i < RoomState.getInstance().size; ++i) {
                        array[i] = message2.getInput().readByte();
                    }
                    for (int j = 0; j < RoomState.getInstance().size; ++j) {
                        array2[j] = message2.getInput().readByte();
                    }
                    for (int k = 0; k < RoomState.getInstance().size; ++k) {
                        for (int l = 0; l < RoomState.getInstance().size; ++l) {
                            RoomState.getInstance().cells[k][l] = 0;
                        }
                    }
                    for (int i2 = 0; i2 < RoomState.getInstance().size; ++i2) {
                        // The second list gives the first index and the first list gives the
                        // second. For example, array {2, 0} and array2 {1, 3} mark cells[1][2] and
                        // cells[3][0]. An index outside 0 to size - 1 throws into the catch below
                        // after the grid has already been cleared.
                        RoomState.getInstance().cells[array2[i2]][array[i2]] = 1;
                    }
                    return;
                }
                case 20: {
                    message2.getInput().readByte();
                    message2.getInput().readByte();
                    final int int2 = message2.getInput().readInt();
                    final byte byte4 = message2.getInput().readByte();
                    final byte byte5 = message2.getInput().readByte();
                    final byte byte6 = message2.getInput().readByte();
                    final int int3 = message2.getInput().readInt();
                    // Fields arrive as int, three bytes and int, and are passed in that same
                    // order.
                    RoomState.getInstance().placeAt(int2, byte4, byte5, byte6, int3);
                    return;
                }
                case 14: {
                    message2.getInput().readByte();
                    message2.getInput().readByte();
                    final int int4 = message2.getInput().readInt();
                    RoomState.getInstance().setTurn(int4);
                    return;
                }
                case 21: {
                    message2.getInput().readByte();
                    message2.getInput().readByte();
                    final int int5 = message2.getInput().readInt();
                    RoomState.getInstance().setLimit(int5);
                    return;
                }
                default: {
                    // The parent call sits inside the same try, so its exceptions are also caught
                    // and printed here.
                    super.onMessage(message2);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clears() {
        // Nothing in clears touches the dispatcher's fallback reference.
        GlobalState.instance = null;
    }

    static {
        Static.regClass(29);
        cinitclone();
    }

    public static void cinitclone() {
        GlobalState.instance = null;
    }
}
