/*
 * Decodes server packets for commands 12, 7, 25, 26, 27 and 28 and applies them to RoomStateD,
 * handing every other command to the parent class. enter() installs the shared instance as the
 * PacketDispatcher's nextHandler, and creates a new one if clears() has nulled it. The static
 * block registers index 0 with Static, so the instance can be rebuilt or dropped through Static by
 * that index. Each handled case first skips two leading bytes, reads its fields in a fixed order,
 * and returns.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class PacketHandler extends PacketHandler2 {
    private static PacketHandler instance;

    static {
        Static.regClass(0);
        cinitclone();
    }

    public static void cinitclone() {
        PacketHandler.instance = new PacketHandler();
    }

    public static void enter() {
        final PacketDispatcher instance = PacketDispatcher.getInstance();
        // Guards against a prior clears(), which nulls the instance.
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        instance.nextHandler = PacketHandler.instance;
    }

    @Override
    public final void onMessage(final Message2 packet) {
        // Any read failure, such as a truncated packet, is caught below and printed, so the case
        // stops partway with any earlier calls already made.
        try {
            switch (packet.command) {
                case 12: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    final int int1 = packet.getInput().readInt();
                    final int int2 = packet.getInput().readInt();
                    final boolean boolean1 = packet.getInput().readBoolean();
                    RoomStateD.getInstance().markSkipped(int1, int2, boolean1);
                    return;
                }
                case 7: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    final byte byte1 = packet.getInput().readByte();
                    final Vector vector = new Vector();
                    // Exactly 13 icon bytes are read, and each icon starts at the screen centre.
                    for (int i = 0; i < 13; ++i) {
                        final ExpressionIcon icon;
                        (icon = new ExpressionIcon(packet.getInput().readByte())).currentX = GameCanvas.halfWidth;
                        icon.currentY = GameCanvas.halfHeight;
                        vector.addElement(icon);
                    }
                    final int int3 = packet.getInput().readInt();
                    // The dialog closes only after all fields are read, so a short packet leaves
                    // it open.
                    GameCanvas.closeDialog();
                    RoomStateD.getInstance().setBattle(int3, byte1, vector);
                    return;
                }
                case 25: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    final int int4 = packet.getInput().readInt();
                    // The count is a signed byte, so a value above 127 reads as negative and the
                    // allocation throws, which is caught below.
                    final byte[] array = new byte[packet.getInput().readByte()];
                    for (int j = 0; j < array.length; ++j) {
                        array[j] = packet.getInput().readByte();
                    }
                    final int int6 = packet.getInput().readInt();
                    final byte byte3 = packet.getInput().readByte();
                    RoomStateD.getInstance().placeCards(int4, array, int6, byte3);
                    return;
                }
                case 26: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    // This runs before the optional payload is read, so the idle reset happens
                    // even when that read fails.
                    RoomStateD.getInstance().backToIdle();
                    // If bytes remain, the message path runs; if none remain, the layout is reset
                    // instead.
                    if (packet.getInput().available() > 0) {
                        final int int7 = packet.getInput().readInt();
                        final byte[] array2 = new byte[packet.getInput().readByte()];
                        for (int k = 0; k < array2.length; ++k) {
                            array2[k] = packet.getInput().readByte();
                        }
                        final String utf = packet.getInput().readUTF();
                        RoomStateD.getInstance().showPlayMessage(int7, array2, utf);
                        return;
                    }
                    RoomStateD.getInstance().resetLayout();
                    return;
                }
                case 27: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    final int int8 = packet.getInput().readInt();
                    final byte byte4 = packet.getInput().readByte();
                    final int int9 = packet.getInput().readInt();
                    // The fourth field is read only to consume it.
                    packet.getInput().readInt();
                    RoomStateD.getInstance().showTarget(int8, byte4, int9);
                    return;
                }
                case 28: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    final int int11 = packet.getInput().readInt();
                    GameCanvas.closeDialog();
                    RoomStateD.getInstance().endRound();
                    RoomStateD.getInstance().setSpeech(int11, "Tới trắng");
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
        // After this, enter() creates a fresh instance.
        PacketHandler.instance = null;
    }
}
