/*
 * Runnable that fetches the server list through LoginScreen only when GameData's loadServers
 * returns false.
 */
package game;

public final class ConditionalSaveTask
implements Runnable {

    ConditionalSaveTask(LoginScreen loginScreen) {
    }

    public final void run() {
        if (!GameData.getInstance().loadServers()) {
            LoginScreen.fetchServerList();
        }
    }
}
