/*
 * Passes the local turn. It removes both turn commands and sends sendByteE for the table's zone
 * and court, the same request update sends when the timer runs out. Then it closes any open
 * dialog.
 */
package game;

import game.ui.main.GameCanvas;

public final class PassTurnListener implements Actionable
{
	private CardTable owner;
	
	PassTurnListener(final CardTable owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		this.owner.leftCommand = null;
		this.owner.rightCommand = null;
		PacketSender2.getInstance().sendByteE(this.owner.zone, this.owner.court);
		GameCanvas.closeDialog();
	}
}
