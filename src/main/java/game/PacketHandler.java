/*
 * Decodes card-table packets for MessageHandler: onMessage turns types 7, 12, 25, 26, 27 and 28
 * into CardTable calls and passes every other type to PacketHandler2. One shared instance serves
 * as the handler's fallback. Loading the class registers id 0 with Static, whose cinitclones(0)
 * and clears(0) rebuild or drop that instance.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

public final class PacketHandler extends PacketHandler2 {

	private static PacketHandler instance;

	static {
		Static.regClass(0);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new PacketHandler();
	}

	// installs this handler as the message handler's fallback
	public static void activate() {
		MessageHandler handler = MessageHandler.getInstance();
		// clears may have nulled the instance, so it is rebuilt here before being installed.
		if (instance == null) {
			instance = new PacketHandler();
		}
		handler.fallback = instance;
	}

	/**
	 * Every handled type first skips two leading bytes. Types not listed fall through to
	 * PacketHandler2. Any exception while reading is printed and the rest of the packet is
	 * dropped.
	 */
	public final void onMessage(Packet pkg) {
		try {
			switch (pkg.type) {
				case 7:
				{
					pkg.getInput().readByte();
					pkg.getInput().readByte();
					byte mode = pkg.getInput().readByte();
					Vector vect = new Vector();
					// The hand is always 13 one-byte cards, each starting at the canvas centre.
					for (int k = 0; k < 13; k++) {
						MovingIcon card = new MovingIcon(pkg.getInput()
								.readByte());
						card.currentX = GameCanvas.centerX;
						card.currentY = GameCanvas.centerY;
						vect.addElement(card);
					}

					int j;
					j = pkg.getInput().readInt();
					GameCanvas.closeDialog();
					CardTable.getInstance().setHand(j, mode, vect);
					break;
				}
				case 12:
				{
					pkg.getInput().readByte();
					pkg.getInput().readByte();
					int card = pkg.getInput().readInt();
					int j = pkg.getInput().readInt();
					boolean showOrder = pkg.getInput().readBoolean();

					CardTable.getInstance().startTurn(card, j, showOrder);
					break;
				}
				case 25:
				{
					pkg.getInput().readByte();
					pkg.getInput().readByte();
					int card = pkg.getInput().readInt();

					byte count;
					// The count byte sizes the array. A count above 127 on the wire reads as
					// negative and throws NegativeArraySizeException, which the catch prints.
					byte cards[] = new byte[count = pkg.getInput().readByte()];
					for (int k = 0; k < count; k++) {
						cards[k] = pkg.getInput().readByte();
					}

					int j = pkg.getInput().readInt();
					byte b = pkg.getInput().readByte();
					CardTable.getInstance().dealCards(card, cards, j, b);
					break;
				}
				case 26:
				{
					pkg.getInput().readByte();
					pkg.getInput().readByte();
					CardTable.getInstance().open();
					// Bytes left after the header mean cards and text follow; an empty remainder
					// resets the slots instead.
					if (pkg.getInput().available() > 0) {
						int cards = pkg.getInput().readInt();
						byte b;
						// b first holds the length, then is reused as the loop index.
						byte j[] = new byte[b = pkg.getInput().readByte()];
						for (b = 0; b < j.length; b++) {
							j[b] = pkg.getInput().readByte();
						}

						String text = pkg.getInput().readUTF();
						CardTable.getInstance().showMessage(cards, j, text);
					} else {
						CardTable.getInstance().resetSlots();
					}
					break;
				}
				case 27:
				{
					pkg.getInput().readByte();
					pkg.getInput().readByte();
					int cards = pkg.getInput().readInt();
					byte b = pkg.getInput().readByte();
					int j = pkg.getInput().readInt();
					// The second int is read only to move past it.
					pkg.getInput().readInt();
					CardTable.getInstance().showTarget(cards, b, j);
					break;
				}
				case 28:
				{
					pkg.getInput().readByte();
					pkg.getInput().readByte();
					int cards = pkg.getInput().readInt();
					GameCanvas.closeDialog();
					CardTable.getInstance().open();
					CardTable.getInstance().showMessage(cards, "Tới trắng");
					break;
				}
				default: {
					super.onMessage(pkg);
				}
			}
		} catch (Exception e) {
			Exception ex = e;
			e.printStackTrace();
		}
	}

	/**
	 * Drops the shared instance; activate creates a new one on its next call.
	 */
	public static void clears() {
		instance = null;
	}
}
