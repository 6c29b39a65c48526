/*
 * Continue key handler: restores seat layout, clears picks, resets the round and drops the
 * highlight.
 */
package unnamed;

public final class ContinueAction2
implements ActionListener {
	private BattleScreen screen;
	ContinueAction2(BattleScreen screen) {
		this.screen = screen;
	}
	public final void actionPerformed() {
		screen.resetLayout();
		screen.clearSlots();
		screen.resetRound();
		screen.selectedIndex = -1;
	}
}
