/*
 * Sends the quit request only, with no wait screen and no UI change.
 */
package game;

public final class QuitAction implements Actionable {

    QuitAction(final MainMenuAction parent) {
    }

    public final void execute() {
        PacketSender2.getInstance().sendQuit();
    }
}
