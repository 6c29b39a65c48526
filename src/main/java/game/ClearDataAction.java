/*
 * Menu action that wipes the stored game data through GameData.deleteRecords.
 */
package game;

public final class ClearDataAction implements Actionable {
    ClearDataAction(LoginScreen screen){
    }

    public final void execute() {
        GameData.getInstance();
        GameData.deleteRecords();
    }
}
