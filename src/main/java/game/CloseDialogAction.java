/*
 * Action that hides the shared MessageBox; its constructor keeps no reference to the screen.
 */
package game;

public final class CloseDialogAction
implements Actionable {
    
    CloseDialogAction(FarmScreen appState) {
    }

    public final void execute() {
        MessageBox.getInstance().hide();
    }
}
