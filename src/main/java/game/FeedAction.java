package game;

/**
 * "Cho ăn": feeds the selected pet with the same request a hungry pet sends by itself; the reply
 * sets its fullness.
 */
public final class FeedAction implements Actionable {
    private FarmScreen screen;

    FeedAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmAnimal pet = this.screen.selectedPet;
        if (pet == null) {
            return;
        }
        PacketSender2.getInstance().sendRectangle(this.screen.ownerId, pet.type.index, pet.index, pet.type.growDays);
    }
}
