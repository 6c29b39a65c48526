/*
 * Runnable that always fetches the server list through the login screen, printing and swallowing
 * any IOException.
 */
package unnamed;

import java.io.IOException;

public final class BackgroundTask implements Runnable {
    BackgroundTask(WaitCallback callback) {
    }

    @Override
    public final void run() {
        try {
            LoginScreen.fetchServerList();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
