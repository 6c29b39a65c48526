package game;

public final class DelayedSaveTask
implements Runnable {

    DelayedSaveTask(UpdateAction2 updateAction) {
    }

    /**
     * A failed fetch is only printed (by fetchServerList) and is never shown to the player.
     */
    public final void run() {
        LoginScreen.fetchServerList();
    }
}
