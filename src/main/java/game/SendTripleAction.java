/*
 * Sends the item's type, its detail panel's index and its own index, in that order, without
 * touching the UI.
 */
package game;

public final class SendTripleAction implements Actionable {

    private final BaseItemPanel item;

    SendTripleAction(FarmScreen screen, BaseItemPanel item) {
        this.item = item;
    }

    public final void execute() {
        PacketSender2.getInstance().sendTriple(this.item.itemType, this.item.detailPanel.index, this.item.index);
    }
}
