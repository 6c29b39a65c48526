/*
 * Sends the owner id and the selected pet's type and index, then clears that pet's happy flag
 * locally. With no pet selected it does nothing.
 */
package game;

public final class ClearHappyAction implements Actionable {

    private FarmScreen screen;

    ClearHappyAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.selectedPet == null) {
            return;
        }
        PacketSender2.getInstance().sendPointPair(this.screen.ownerId, this.screen.selectedPet.type.index, this.screen.selectedPet.index);
        this.screen.selectedPet.happy = false;
    }
}
