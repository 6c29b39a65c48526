package game;

/// "Đoán" on the guess board: sends the cell under the cursor as this turn's guess.
public final class CommitCellAction implements Actionable {
    private RoomState owner;

    CommitCellAction(RoomState owner) {
        this.owner = owner;
    }

    /**
     * Sends the cursor cell, then removes the center and right soft keys until the next turn.
     */
    public final void execute() {
        PacketSender2.getInstance().sendByteQuad(this.owner.zone, this.owner.court, RoomState.cursorRow(this.owner), RoomState.cursorCol(this.owner));
        this.owner.centerCommand = null;
        this.owner.rightCommand = null;
    }
}
