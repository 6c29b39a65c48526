/*
 * Sets the board cell under the owner's cursor to 0 and lowers the filled count by one on every
 * call.
 */
package unnamed;

public final class CellClearAction implements Action
{
    private Board owner;

    CellClearAction(Board owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.cells[Board.cursorRow(this.owner)][Board.cursorCol(this.owner)] = 0;
        this.owner.filledCount--;
    }
}
