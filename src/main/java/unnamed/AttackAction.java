/*
 * Checks the local player's picked cards and sends them on. It counts the picks in the screen's
 * slotValues and copies them in hand order, tracking the lowest value. It then enforces the
 * lowest-card rule, checks that the picks form a valid combination and, when required, that they
 * beat the table, and finally submits them.
 */
package unnamed;

import main.GameCanvas;

public final class AttackAction
implements ActionListener {
	private BattleScreen screen;
	AttackAction(BattleScreen screen) {
		this.screen = screen;
	}
	public final void actionPerformed() {
		// Two passes are used: this one sizes the array exactly, since slotValues holds -1 at
		// every unpicked position.
		int selectionCount = 0;
		for (int i = 0; i < screen.slotValues.length; i++) {
			if (screen.slotValues[i] == -1) continue;
			++selectionCount;
		}
		if (selectionCount == 0) {
			GameCanvas.showMessage("Chọn bài đi bạn!");
			return;
		}
		byte[] selectedIcons = new byte[selectionCount];
		int j = 0;
		// 99 starts above any card value, matching the reset value of lowestCard in
		// BattleScreen.layoutHand.
		byte lowestValue = 99;
		for (int i = 0; i < screen.slotValues.length; i++) {
			if (screen.slotValues[i] == -1) continue;
			selectedIcons[j] = screen.slotValues[i];
			if (lowestValue > selectedIcons[j]) {
				lowestValue = selectedIcons[j];
			}
			++j;
		}
		// While forceLowest is set, the picks must include the hand's lowest card; a lowestCard of
		// 0 gets its own message.
		if (screen.forceLowest && lowestValue > screen.lowestCard) {
			if (screen.lowestCard == 0) {
				GameCanvas.showMessage("Bạn bắt buộc phải đánh 3 bích trước");
				return;
			}
			GameCanvas.showMessage("Phải đánh con nhỏ trước");
			return;
		}
		byte resultType;
		// classifyCards returns -1 for an invalid combination; the type it returns is reused for
		// the table comparison.
		if ((resultType = ListUtil.classifyCards(selectedIcons)) == -1) {
			GameCanvas.showMessage("Không hợp lệ");
			return;
		}
		// the selection must beat the cards currently on the table
		if (screen.pendingCards != null && BattleScreen.isFirstSelect(screen)) {
			byte tableType = ListUtil.classifyCards(screen.pendingCards);
			if (!ListUtil.validateAgainst(selectedIcons, resultType, screen.pendingCards, tableType)) {
				GameCanvas.showMessage("Không hợp lệ");
				return;
			}
		}
		// forceLowest is cleared only after a submit, so a rejected attempt keeps the rule in
		// force.
		ChatHistoryStore.getInstance().submitCards(screen.roomId, screen.stateId, selectedIcons);
		screen.forceLowest = false;
	}
}
