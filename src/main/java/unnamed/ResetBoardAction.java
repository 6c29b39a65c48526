/*
 * Sends the selected cell along with the whole grid and its size. Then it removes the center and
 * right soft-key commands and marks the board inactive.
 */
package unnamed;

public final class ResetBoardAction implements Action
{
    private Board owner;

    ResetBoardAction(Board owner) {
        this.owner = owner;
    }

    public final void perform() {
        PacketSender.getInstance().sendGrid(this.owner.selRow, this.owner.selCol, this.owner.cells, this.owner.size);
        this.owner.centerCommand = null;
        this.owner.rightCommand = null;
        Board.setActive(this.owner, false);
    }
}
