/*
 * Lowers every raised hand card and clears its selected entry. Before that it sets the right
 * command to the pass button on the local player's turn, or to none otherwise. The loop stops at
 * the shorter of selected and the hand.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class SelectAllListener implements Actionable
{
	private CardTable owner;
	
	SelectAllListener(final CardTable owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		if (owner.posY == NuoiThuMidlet.appData.index) {
			owner.rightCommand = owner.passButton;
		}
		else {
			owner.rightCommand = null;
		}
		for (int i = 0; i < owner.selected.length && i < CardTable.getHand(owner).size(); ++i) {
			GameCanvas.keyHeld[8] = false;
			final int n = GameCanvas.screenHeight - GameCanvas.barHeight - ImageAssets.instance.cardImage.getHeight() * 3 / 4;
			final MovingIcon movingIcon;
			if ((movingIcon = (MovingIcon) CardTable.getHand(owner).elementAt(i)).currentY != n) {
				movingIcon.targetY = n;
				owner.selected[i] = -1;
			}
		}
	}
}
