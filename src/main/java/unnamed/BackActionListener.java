/*
 * Forwards a back action to its Account by calling back().
 */
package unnamed;

public final class BackActionListener implements Action {

	private Account owner;
	
	BackActionListener(Account juego) {
		this.owner = juego;
	}
	
	public final void onBack() {
		this.owner.back();
	}

}
