/*
 * Sends the pair (0, 0) through PacketSender2 and closes no dialog.
 */
package game;

public final class UpgradeAction implements Actionable {

    UpgradeAction(ProcessMenuAction processMenu) {
    }

    @Override
    public void execute() {
        PacketSender2.getInstance().sendIntPair(0, 0);
    }
}
