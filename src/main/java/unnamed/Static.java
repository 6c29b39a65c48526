/*
 * Maps fixed integer indices to per-class static reset hooks: cinitclones(n) calls the n-th
 * class's cinitclone to rebuild its static state, and clears(n) calls the same class's clears to
 * drop it. Classes add their index to a shared vector through regClass, and every Static instance
 * hands that same vector to its Stack parent. The two switches cover indices 0 through 46 and must
 * list the same class for each index; any other value falls through without effect.
 */
package unnamed;

import java.util.Vector;

import lib.Stack;

import main.NuoiThuMidlet;

public final class Static extends Stack {
    /**
     * Static and shared by all instances, it holds boxed Integer indices in registration order,
     * which follows class-loading order rather than numeric order; if a class registers twice,
     * both entries are kept.
     */
    private static Vector classIds = new Vector();

    public Static() {
        // Passes the shared vector rather than a new one, so every instance is built on the same
        // registration list.
        super(Static.classIds);
    }

    // Each class registers its index from its own static initializer.
    public static void regClass(final int n) {
        // The index is boxed because Vector holds objects; for example, PacketHandler's static
        // block calls regClass(0), which adds Integer 0.
        Static.classIds.addElement(new Integer(n));
    }

    /**
     * Rebuilds the static state of the class at index n; for n = 0 it assigns a new PacketHandler
     * to that class's shared instance.
     */
    public final void cinitclones(final int n) {
        // There is no default branch, so an unknown index is ignored without error.
        switch (n) {
            // Index 0 must match the regClass(0) call in PacketHandler, so changing either side
            // alone breaks the mapping.
            case 0:
                PacketHandler.cinitclone();
                break;
            case 1:
                ExpressionIcon.cinitclone();
                break;
            case 2:
                Registry.cinitclone();
                break;
            case 3:
                GameConnection.cinitclone();
                break;
            case 4:
                SelectMenu.cinitclone();
                break;
            case 5:
                RoomStateC.cinitclone();
                break;
            case 6:
                InventoryState.cinitclone();
                break;
            case 7:
                ScrollState.cinitclone();
                break;
            case 8:
                PrefStore.cinitclone();
                break;
            case 9:
                ChatTab.cinitclone();
                break;
            case 10:
                ChatInput.cinitclone();
                break;
            case 11:
                FactoryScreen.cinitclone();
                break;
            case 12:
                Cloud.cinitclone();
                break;
            case 13:
                BreedScreen.cinitclone();
                break;
            case 14:
                MessageBox.cinitclone();
                break;
            case 15:
                OptionMenu.cinitclone();
                break;
            case 16:
                RewardScreen.cinitclone();
                break;
            case 17:
                BaseScreen.cinitclone();
                break;
            case 18:
                AppState.cinitclone();
                break;
            case 19:
                TextUtil.cinitclone();
                break;
            case 20:
                ChatRoomHandler.cinitclone();
                break;
            case 21:
                PlayerPacketHandler.cinitclone();
                break;
            case 22:
                ChatBase.cinitclone();
                break;
            case 23:
                // PacketHandler2 is the parent of PacketHandler yet has its own index, 23, so each
                // is reset separately.
                PacketHandler2.cinitclone();
                break;
            case 24:
                ChatPanel2.cinitclone();
                break;
            case 25:
                Draw.cinitclone();
                break;
            case 26:
                NetworkClient.cinitclone();
                break;
            case 27:
                RoomStateA.cinitclone();
                break;
            case 28:
                TableListScreen.cinitclone();
                break;
            case 29:
                GameMessageHandler.cinitclone();
                break;
            case 30:
                BaseScreen2.cinitclone();
                break;
            case 31:
                BadgeRenderer.cinitclone();
                break;
            case 32:
                FriendSearchScreen.cinitclone();
                break;
            case 33:
                Layout.cinitclone();
                break;
            case 34:
                RoomStateB.cinitclone();
                break;
            case 35:
                SessionState.cinitclone();
                break;
            case 36:
                // RoomStateD at 36 is the target of PacketHandler's decoded commands; resetting
                // one index does not touch the other.
                RoomStateD.cinitclone();
                break;
            case 37:
                ChatHistoryStore.cinitclone();
                break;
            case 38:
                ImageBank.cinitclone();
                break;
            case 39:
                ImagePackLoader.cinitclone();
                break;
            case 40:
                ServerPacketHandler.cinitclone();
                break;
            case 41:
                Slot.cinitclone();
                break;
            case 42:
                GameWorld.cinitclone();
                break;
            case 43:
                ListUtil.cinitclone();
                break;
            case 44:
                // PacketDispatcher at 44 holds the nextHandler that PacketHandler.enter() sets,
                // and clears(0) does not change that reference.
                PacketDispatcher.cinitclone();
                break;
            case 45:
                // Qualified with its package because GameCanvas lives in main, not unnamed, and it
                // is not imported in this file.
                main.GameCanvas.cinitclone();
                break;
            case 46:
                // Index 46 is the highest, so 47 classes are covered.
                NuoiThuMidlet.cinitclone();
                break;
        }
    }

    /**
     * Releases the static state of the class at index n, mirroring cinitclones index for index;
     * for n = 0 it nulls PacketHandler's instance, which enter() or cinitclones(0) recreates.
     */
    public final void clears(final int n) {
        switch (n) {
            // Adding a class means adding a case here and in cinitclones with the same index, plus
            // its regClass call.
            case 0:
                PacketHandler.clears();
                break;
            case 1:
                ExpressionIcon.clears();
                break;
            case 2:
                Registry.clears();
                break;
            case 3:
                GameConnection.clears();
                break;
            case 4:
                SelectMenu.clears();
                break;
            case 5:
                RoomStateC.clears();
                break;
            case 6:
                InventoryState.clears();
                break;
            case 7:
                ScrollState.clears();
                break;
            case 8:
                PrefStore.clears();
                break;
            case 9:
                ChatTab.clears();
                break;
            case 10:
                ChatInput.clears();
                break;
            case 11:
                FactoryScreen.clears();
                break;
            case 12:
                Cloud.clears();
                break;
            case 13:
                BreedScreen.clears();
                break;
            case 14:
                MessageBox.clears();
                break;
            case 15:
                OptionMenu.clears();
                break;
            case 16:
                RewardScreen.clears();
                break;
            case 17:
                BaseScreen.clears();
                break;
            case 18:
                AppState.clears();
                break;
            case 19:
                TextUtil.clears();
                break;
            case 20:
                ChatRoomHandler.clears();
                break;
            case 21:
                PlayerPacketHandler.clears();
                break;
            case 22:
                ChatBase.clears();
                break;
            case 23:
                PacketHandler2.clears();
                break;
            case 24:
                ChatPanel2.clears();
                break;
            case 25:
                Draw.clears();
                break;
            case 26:
                NetworkClient.clears();
                break;
            case 27:
                RoomStateA.clears();
                break;
            case 28:
                TableListScreen.clears();
                break;
            case 29:
                GameMessageHandler.clears();
                break;
            case 30:
                BaseScreen2.clears();
                break;
            case 31:
                BadgeRenderer.clears();
                break;
            case 32:
                FriendSearchScreen.clears();
                break;
            case 33:
                Layout.clears();
                break;
            case 34:
                RoomStateB.clears();
                break;
            case 35:
                SessionState.clears();
                break;
            case 36:
                RoomStateD.clears();
                break;
            case 37:
                ChatHistoryStore.clears();
                break;
            case 38:
                ImageBank.clears();
                break;
            case 39:
                ImagePackLoader.clears();
                break;
            case 40:
                ServerPacketHandler.clears();
                break;
            case 41:
                Slot.clears();
                break;
            case 42:
                GameWorld.clears();
                break;
            case 43:
                ListUtil.clears();
                break;
            case 44:
                PacketDispatcher.clears();
                break;
            case 45:
                // Same qualified name as in cinitclones, for the same reason.
                main.GameCanvas.clears();
                break;
            case 46:
                // An index outside 0 to 46 matches no case, so nothing is cleared and no error is
                // raised.
                NuoiThuMidlet.clears();
                break;
        }
    }
}
