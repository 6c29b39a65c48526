/*
 * Handles incoming message command 23 here and passes every other command to
 * PacketHandler2.onMessage. register makes the single instance the dispatcher's nextHandler.
 */
package unnamed;

public final class ServerPacketHandler extends PacketHandler2 {

	private static ServerPacketHandler instance;
	
	public static void cinitclone() { instance = null; }
	
	/**
	 * Can be called repeatedly; it reuses the existing instance.
	 */
	public static void register() {
		PacketDispatcher dispatcher = PacketDispatcher.getInstance();
		
		if (instance == null) {
			instance = new ServerPacketHandler();
		}
		
		dispatcher.nextHandler = instance;
	}
	
	public final void onMessage(Message2 packet) {
		try {
			switch(packet.command) {
				case 23:
					// The first two bytes are read and discarded to reach the int and short that
					// follow.
					packet.getInput().readByte();
					packet.getInput().readByte();
					
					int automatorId = packet.getInput().readInt();
					short duration = packet.getInput().readShort();
					
					AccountScene.getInstance().showFloatText(automatorId, duration);
					break;
				default:
					super.onMessage(packet);
					break;	
			}
		} catch (Exception ex) {
			// This also catches failures thrown by the inherited handler.
			ex.printStackTrace();
		}
	}

	public static void clears () { instance = null; }

	static { Static.regClass(40); cinitclone(); }

}
