/*
 * Action that closes the owning friend search screen through closeScreen.
 */
package unnamed;

public final class CloseAction2 implements Action
{
    private FriendSearchScreen owner;

    CloseAction2(FriendSearchScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.closeScreen();
    }
}
