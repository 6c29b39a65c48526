/*
 * Validates and sends the local player's raised cards. It collects the non -1 entries of selected
 * with their lowest value and enforces the forced opening against minRank. It then asks
 * GameUtils.classifyHand for a hand type, where -1 means invalid. When a pile exists and the turn
 * did not come back unbeaten, GameUtils.beats must accept the play over lastPlayed. Any failure
 * shows a message and sends nothing.
 */
package game;

import game.ui.main.GameCanvas;

public final class PlayCardsListener implements Actionable
{
	private CardTable owner;
	
	PlayCardsListener(final CardTable owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		int n = 0;
		for (int i = 0; i < this.owner.selected.length; ++i) {
			if (this.owner.selected[i] != -1) {
				++n;
			}
		}
		if (n == 0) {
			GameCanvas.showMessage("Chọn bài đi bạn!");
			return;
		}
		final byte[] array = new byte[n];
		int n2 = 0;
		byte b = 99;
		for (int j = 0; j < this.owner.selected.length; ++j) {
			if (this.owner.selected[j] != -1) {
				array[n2] = this.owner.selected[j];
				if (b > array[n2]) {
					b = array[n2];
				}
				++n2;
			}
		}
		// With forcedOpening, the lowest chosen card must not be above the hand's lowest card;
		// minRank 0 gets its own message.
		if (this.owner.forcedOpening && b > this.owner.minRank) {
			if (this.owner.minRank == 0) {
				GameCanvas.showMessage("Bạn bắt buộc phải đánh 3 bích trước");
				return;
			}
			GameCanvas.showMessage("Phải đánh con nhỏ trước");
			return;
		}
		else {
			final byte decodeHandType;
			if ((decodeHandType = GameUtils.classifyHand(array)) == -1) {
				GameCanvas.showMessage("Không hợp lệ");
				return;
			}
			// When isChanged is false the turn came back unbeaten, so any valid hand may be
			// played.
			if (this.owner.lastPlayed != null) {
				if (CardTable.isChanged(this.owner)) {
					final byte decodeHandType2 = GameUtils.classifyHand(this.owner.lastPlayed);
					if (!GameUtils.beats(array, decodeHandType, this.owner.lastPlayed, decodeHandType2)) {
						GameCanvas.showMessage("Không hợp lệ");
						return;
					}
				}
			}
			PacketSender2.getInstance().sendByteBytes(this.owner.zone, this.owner.court, array);
			this.owner.forcedOpening = false;
			return;
		}
	}
}
