package game;

/**
 * "Thu hoạch": collects from the selected pet with the same request a pet sends by itself after
 * working; the reply shows the experience gained.
 */
public final class FarmHarvestAction implements Actionable {
    private FarmScreen screen;

    FarmHarvestAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmAnimal pet = this.screen.selectedPet;
        if (pet == null) {
            return;
        }
        PacketSender2.getInstance().sendPosition(this.screen.ownerId, pet.type.index, pet.index);
    }
}
