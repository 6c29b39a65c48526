/*
 * Routes feed-screen packets by type and passes every other type to the parent handler. It works
 * only after activate() installs the single instance as the dispatcher's fallback. Exceptions
 * while reading are caught and printed, not rethrown.
 */
package game;

public final class GameHandler extends PacketHandler2 {

    private static GameHandler instance;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    /**
     * Creates the instance on first use and installs it as the fallback, replacing any earlier
     * one.
     */
    public static void activate() {
        final MessageHandler messageDispatcher = MessageHandler.getInstance();
        if (instance == null) {
            instance = new GameHandler();
        }
        messageDispatcher.fallback = instance;
    }

    @Override
    public final void onMessage(final Packet packet) {
        try {
            switch (packet.type) {
                // Type 18 has two skipped bytes, an int value and a flag, then up to three byte
                // pairs.
                case 18: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    final int value = packet.getInput().readInt();
                    final boolean flag = packet.getInput().readBoolean();
                    final byte[] firstBytes = new byte[3];
                    final byte[] secondBytes = new byte[3];
                    // Unfilled pair slots stay at -1. A packet with two pairs, for example, leaves
                    // index 2 of both arrays at -1.
                    for (int i = 0; i < 3; ++i) {
                        firstBytes[i] = -1;
                        secondBytes[i] = -1;
                    }
                    int count = 0;
                    // at most three pairs are read
                    while (packet.getInput().available() > 0) {
                        // If the input ends between the two bytes of a pair, the second readByte
                        // throws and the catch drops the packet.
                        firstBytes[count] = packet.getInput().readByte();
                        secondBytes[count] = packet.getInput().readByte();
                        if (++count == 3) {
                            break;
                        }
                    }
                    FeedScreen.getInstance().setFeedData(value, firstBytes, secondBytes, flag);
                    return;
                }
                case 19: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    FeedScreen.getInstance().startShake();
                    return;
                }
                case 7: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    // Type 7 passes the byte after the two skipped ones to start().
                    FeedScreen.getInstance().start(packet.getInput().readByte());
                    return;
                }
                case 21: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    // When this flag is true no details follow, and 0, 0, 0 and an empty string
                    // are passed.
                    final boolean skipDetails = packet.getInput().readBoolean();
                    byte first = 0;
                    byte second = 0;
                    byte third = 0;
                    String text = "";
                    if (!skipDetails) {
                        first = packet.getInput().readByte();
                        second = packet.getInput().readByte();
                        third = packet.getInput().readByte();
                        text = packet.getInput().readUTF();
                    }
                    FeedScreen.getInstance().setResult(skipDetails, first, second, third, text);
                    return;
                }
                // Type 24 reads no body.
                case 24: {
                    FeedScreen.getInstance().resetButtons();
                    return;
                }
                default: {
                    super.onMessage(packet);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clears() {
        instance = null;
    }
}
