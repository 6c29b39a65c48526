package game;

/// Action that reloads the area list screen.
public final class ScreenCloseAction implements Actionable {
    private AreaListScreen screen;
    
    ScreenCloseAction(AreaListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Reloads the same AreaListScreen instance given at construction.
        this.screen.load();
    }
}
