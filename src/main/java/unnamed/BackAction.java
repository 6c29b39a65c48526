/*
 * Action whose perform makes the owning table list screen reload.
 */
package unnamed;

public final class BackAction implements Action
{
    private TableListScreen owner;

    BackAction(TableListScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.reload();
    }
}
