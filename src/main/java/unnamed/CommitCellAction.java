/*
 * Sends the selected cell and then the cursor cell as four values, and then removes the board's
 * center and right soft-key commands.
 */
package unnamed;

public final class CommitCellAction implements Action
{
    private Board owner;

    CommitCellAction(Board owner) {
        this.owner = owner;
    }

    public final void perform() {
        PacketSender.getInstance().sendFourBytes(this.owner.selRow, this.owner.selCol, Board.cursorRow(this.owner), Board.cursorCol(this.owner));
        this.owner.centerCommand = null;
        this.owner.rightCommand = null;
    }
}
