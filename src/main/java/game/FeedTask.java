/*
 * Closes the open dialog, opens the farm pet picker at the stored column and one row above the
 * stored row, then calls adjustQuantity with that row and -9999.
 */
package game;

import game.ui.main.GameCanvas;

public final class FeedTask implements Actionable {

	private final int cellX;
	private final int cellY;

	FeedTask(MessageHandler handler, int col, int row) {
		cellX = col;
		cellY = row;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		FarmScreen.getInstance().openPetPicker(cellX, cellY - 1);
		GameData.getInstance().adjustQuantity(1, cellY, -9999);
	}
}
