/*
 * Deselect key handler: restores the skip key only on the local turn and lowers every raised hand
 * card, clearing its pick.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class DeselectAction
implements ActionListener {
	private BattleScreen screen;
	DeselectAction(BattleScreen screen) {
		this.screen = screen;
	}
	public final void actionPerformed() {
		if (screen.turnOwner == NuoiThuMidlet.sessionData.myId) {
			screen.rightSoftKey = screen.skipButton;
		} else {
			screen.rightSoftKey = null;
		}
		// The bound stays within both slotValues and the hand; a card already resting on the
		// lowered row keeps its pick value.
		for (int i = 0; i < screen.slotValues.length && i < BattleScreen.getHand(screen).size(); i++) {
			GameCanvas.keysPressed[8] = false;
			int deselectedY = GameCanvas.screenHeight - GameCanvas.padding - ImageBank.Resources.cardImage.getHeight() * 3 / 4;
			ExpressionIcon baseCard;
			if ((baseCard = (ExpressionIcon) BattleScreen.getHand(screen).elementAt(i)).currentY != deselectedY) {
				baseCard.targetY = deselectedY;
				screen.slotValues[i] = -1;
			}
		}
	}
}
