/*
 * Returns the table to its idle layout after a round: it resets the seat slots, clears the
 * selection, calls resetState and hides the hand cursor.
 */
package game;

public final class ContinueListener implements Actionable
{
	private CardTable owner;
	
	ContinueListener(final CardTable owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		this.owner.resetSlots();
		this.owner.clearSelection();
		this.owner.resetState();
		this.owner.cursor = -1;
	}
}
