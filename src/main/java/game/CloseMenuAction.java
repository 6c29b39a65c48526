package game;

public final class CloseMenuAction
implements Actionable {
    
    CloseMenuAction(ServerMenuAction serverMenuAction) {
    }

    public final void execute() {
        // Resets selectedIndex to -1, so the next ranking choice is not skipped as already chosen.
        if (AppState.getInstance().selectedIndex != -1) {
            AppState.getInstance().selectedIndex = -1;
        }
        BaseScreen.getInstance().close();
    }
}
