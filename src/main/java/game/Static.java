/*
 * Maps small integer ids to classes so their static state can be rebuilt or dropped by id.
 * PacketHandler, for one, calls regClass(0) from its static initialiser to record its id in a
 * shared vector, and each Static instance passes that vector to the Stack superclass. cinitclones
 * and clears switch on an id to call the matching class's cinitclone or clears. Ids 0 to 46 are
 * mapped; any other id does nothing.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

	/**
	 * Holds Integer ids in registration order; duplicates are kept, since regClass does not check
	 * for them.
	 */
	private static Vector staticvector;

	static {
		// instantiate the vector
		staticvector = new Vector();
	}

	/**
	 * Each instance hands the one static vector of registered ids to the Stack constructor.
	 */
	public Static() {
		super(staticvector);
	}

	/**
	 * Calling this static method first initialises Static, so the vector exists even when a class
	 * registers before any Static object is made.
	 */
	public static void regClass(int i) {
		staticvector.addElement(new Integer(i));
	}

	/**
	 * The id must match the one the class passed to regClass; case 0 and PacketHandler's
	 * regClass(0) show the pairing. Ids outside 0 to 46 fall to the empty default and are ignored.
	 */
	public final void cinitclones(int i) {
		switch (i) {

			// Example: cinitclones(0) calls PacketHandler.cinitclone, which replaces
			// PacketHandler's shared instance with a new one.
			case 0:
				PacketHandler.cinitclone();
				break;
			case 1:
				MovingIcon.cinitclone();
				break;
			case 2:
				GameData.cinitclone();
				break;
			case 3:
				SocketClient.cinitclone();
				break;
			case 4:
				ChoiceMenu.cinitclone();
				break;
			case 5:
				FeedScreen.cinitclone();
				break;
			case 6:
				AreaListScreen.cinitclone();
				break;
			case 7:
				PagedScroller.cinitclone();
				break;
			case 8:
				ChatScreen.cinitclone();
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
				Bird.cinitclone();
				break;
			case 13:
				HarvestResultScreen.cinitclone();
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
				ItemListScreen.cinitclone();
				break;
			case 18:
				FarmScreen.cinitclone();
				break;
			case 19:
				TextRenderer.cinitclone();
				break;
			case 20:
				ChatHandler.cinitclone();
				break;
			case 21:
				GameHandler.cinitclone();
				break;
			case 22:
				FriendListScreen.cinitclone();
				break;
			case 23:
				PacketHandler2.cinitclone();
				break;
			case 24:
				ChatScreen2.cinitclone();
				break;
			case 25:
				WidgetPainter.cinitclone();
				break;
			case 26:
				GlobalCache.cinitclone();
				break;
			case 27:
				RoomState.cinitclone();
				break;
			case 28:
				NetClient.cinitclone();
				break;
			case 29:
				GlobalState.cinitclone();
				break;
			case 30:
				Screen.cinitclone();
				break;
			case 31:
				BadgeRenderer.cinitclone();
				break;
			case 32:
				Navigator.cinitclone();
				break;
			case 33:
				ItemGridPanel.cinitclone();
				break;
			case 34:
				SchoolScene.cinitclone();
				break;
			case 35:
				ChatTabs.cinitclone();
				break;
			case 36:
				CardTable.cinitclone();
				break;
			case 37:
				PacketSender2.cinitclone();
				break;
			case 38:
				ImageAssets.cinitclone();
				break;
			case 39:
				ImageLoader.cinitclone();
				break;
			case 40:
				PlayerStateHandler.cinitclone();
				break;
			case 41:
				InputField.cinitclone();
				break;
			case 42:
				MapManager.cinitclone();
				break;
			case 43:
				GameUtils.cinitclone();
				break;
			case 44:
				MessageHandler.cinitclone();
				break;
			case 45:
				GameCanvas.cinitclone();
				break;
			case 46:
				NuoiThuMidlet.cinitclone();
				break;
			// Unmapped ids, including negatives, do nothing.
			default:
		}
	}

	/**
	 * Mirrors cinitclones id for id, calling clears instead. Keep both switches in step when
	 * adding a class, or one id would rebuild one class and clear another.
	 */
	public final void clears(int i) {
		switch (i) {

			// Example: clears(0) nulls PacketHandler's instance, which its activate method
			// recreates on demand.
			case 0:
				PacketHandler.clears();
				break;
			case 1:
				MovingIcon.clears();
				break;
			case 2:
				GameData.clears();
				break;
			case 3:
				SocketClient.clears();
				break;
			case 4:
				ChoiceMenu.clears();
				break;
			case 5:
				FeedScreen.clears();
				break;
			case 6:
				AreaListScreen.clears();
				break;
			case 7:
				PagedScroller.clears();
				break;
			case 8:
				ChatScreen.clears();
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
				Bird.clears();
				break;
			case 13:
				HarvestResultScreen.clears();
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
				ItemListScreen.clears();
				break;
			case 18:
				FarmScreen.clears();
				break;
			case 19:
				TextRenderer.clears();
				break;
			case 20:
				ChatHandler.clears();
				break;
			case 21:
				GameHandler.clears();
				break;
			case 22:
				FriendListScreen.clears();
				break;
			case 23:
				PacketHandler2.clears();
				break;
			case 24:
				ChatScreen2.clears();
				break;
			case 25:
				WidgetPainter.clears();
				break;
			case 26:
				GlobalCache.clears();
				break;
			case 27:
				RoomState.clears();
				break;
			case 28:
				NetClient.clears();
				break;
			case 29:
				GlobalState.clears();
				break;
			case 30:
				Screen.clears();
				break;
			case 31:
				BadgeRenderer.clears();
				break;
			case 32:
				Navigator.clears();
				break;
			case 33:
				ItemGridPanel.clears();
				break;
			case 34:
				SchoolScene.clears();
				break;
			case 35:
				ChatTabs.clears();
				break;
			case 36:
				CardTable.clears();
				break;
			case 37:
				PacketSender2.clears();
				break;
			case 38:
				ImageAssets.clears();
				break;
			case 39:
				ImageLoader.clears();
				break;
			case 40:
				PlayerStateHandler.clears();
				break;
			case 41:
				InputField.clears();
				break;
			case 42:
				MapManager.clears();
				break;
			case 43:
				GameUtils.clears();
				break;
			case 44:
				MessageHandler.clears();
				break;
			case 45:
				GameCanvas.clears();
				break;
			// Id 46 is the highest mapped; clears(47) reaches the empty default.
			case 46:
				NuoiThuMidlet.clears();
				break;
			default:
		}
	}

}
