/*
 * Sends a cell update with first argument 0, the owner id and the selected pet's type and index.
 * Nothing happens with no pet selected.
 */
package game;

public final class SendPetCellAction implements Actionable {

    private FarmScreen screen;

    SendPetCellAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.selectedPet == null) {
            return;
        }
        PacketSender2.getInstance().sendCellUpdate(0, this.screen.ownerId, this.screen.selectedPet.type.index, this.screen.selectedPet.index);
    }
}
