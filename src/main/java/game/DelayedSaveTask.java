package game;

import java.io.IOException;

public final class DelayedSaveTask
implements Runnable {

    DelayedSaveTask(UpdateAction2 updateAction) {
    }

    /**
     * A failed fetch is only printed and is never shown to the player.
     */
    public final void run() {
        try {
            LoginScreen.fetchServerList();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
