/*
 * Sets the board state to 0, resets the board and then closes the open dialog.
 */
package unnamed;

public final class RestartGameAction implements Action
{
    private Board owner;

    RestartGameAction(Board owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.state = 0;
        this.owner.reset();
        main.GameCanvas.closeDialog();
    }
}
