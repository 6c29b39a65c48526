package game;

/**
 * Close button action for ItemGridPanel. It returns to the screen that was showing before the panel
 * opened.
 */
public final class CloseAction4
		implements Actionable {

	private ItemGridPanel layout;

	CloseAction4(ItemGridPanel panel) {
		this.layout = panel;
	}

	@Override
	public final void execute() {
        this.layout.close();
	}
}
