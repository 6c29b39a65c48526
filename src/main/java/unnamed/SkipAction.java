/*
 * Skip key handler: removes both soft keys, asks the server to leave the round and closes any open
 * dialog.
 */
package unnamed;

import main.GameCanvas;

public final class SkipAction
implements ActionListener {
	private BattleScreen screen;
	SkipAction(BattleScreen screen) {
		this.screen = screen;
	}
	public final void actionPerformed() {
		screen.leftSoftKey = null;
		screen.rightSoftKey = null;
		ChatHistoryStore.getInstance().leaveRound(screen.roomId, screen.stateId);
		GameCanvas.closeDialog();
	}
}
