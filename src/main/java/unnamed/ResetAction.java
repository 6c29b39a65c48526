/*
 * Closes the area list screen it was built with.
 */
package unnamed;

public final class ResetAction implements Action {
    private AreaListScreen screen;

    ResetAction(AreaListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        this.screen.close();
    }
}
