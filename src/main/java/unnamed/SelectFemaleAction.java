/*
 * Writes "Nữ" into field 3 of the friend search screen that the pick action belongs to.
 */
package unnamed;

public final class SelectFemaleAction implements Action
{
    private GenderPickAction owner;

    SelectFemaleAction(GenderPickAction owner) {
        this.owner = owner;
    }

    public final void perform() {
        FriendSearchScreen.getItems(this.owner.owner)[3].setValue("Nữ");
    }
}
