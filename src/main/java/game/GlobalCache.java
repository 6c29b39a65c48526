package game;

/**
 * Keeps the logged-in player's profile after the server has sent it (-82).
 */
public final class GlobalCache {
	public PlayerInfo player;
	private static GlobalCache instance;

	public static GlobalCache getInstance() {
		if (instance == null) {
			instance = new GlobalCache();
		}
		return instance;
	}

	public final void updatePlayer(PlayerInfo player) {
		this.player = player;
	}

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
}
