package game;

/// "Xong" on the guess board: sends the own board and ends the arranging.
public final class ResetBoardAction implements Actionable {
    private RoomState owner;

    ResetBoardAction(RoomState owner) {
        this.owner = owner;
    }

    /**
     * Sends the whole grid, then removes the center and right soft keys and ends the arranging.
     */
    public final void execute() {
        PacketSender2.getInstance().sendGrid(this.owner.zone, this.owner.court, this.owner.cells, this.owner.size);
        this.owner.centerCommand = null;
        this.owner.rightCommand = null;
        RoomState.setActive(this.owner, false);
    }
}
