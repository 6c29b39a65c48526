/*
 * Clears the game data cache when the delete-data entry runs.
 */
package unnamed;

public final class DeleteDataAction implements Action {
   DeleteDataAction(LoginScreen screen) {
   }

   public final void run() {
      GameDataCache.getInstance();
      GameDataCache.clearCache();
   }
}
