/*
 * Loads the server list from the game data cache and fetches it through the login screen only when
 * that load fails; an IOException is printed and swallowed.
 */
package unnamed;

import java.io.IOException;

public final class StartupRunnable implements Runnable {
    StartupRunnable(LoginScreen screen) {
    }

    @Override
    public final void run() {
        try {
            if (!GameDataCache.getInstance().loadServerList()) {
                LoginScreen.fetchServerList();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
