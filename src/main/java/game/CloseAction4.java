package game;

/**
 * Close button action for Layout. It returns to the screen that was showing before the panel
 * opened.
 */
public final class CloseAction4
		implements Actionable {

	private Layout layout;

	CloseAction4(Layout panel) {
		this.layout = panel;
	}

	@Override
	public final void execute() {
        this.layout.close();
	}
}
