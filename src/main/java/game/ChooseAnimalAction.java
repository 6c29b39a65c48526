package game;

import game.ui.main.GameCanvas;

public final class ChooseAnimalAction implements Actionable {

    private ItemChoiceAction owner;

    private final BaseItemPanel item;

    ChooseAnimalAction(ItemChoiceAction owner, BaseItemPanel item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * The selection is read after close(). It must be a FarmAnimal, and the owner id comes from the
     * screen held by ItemChoiceAction.
     */
    public final void execute() {
        ChoiceMenu.getInstance().close();
        GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
        final FarmAnimal animal = (FarmAnimal) ChoiceMenu.getInstance().getSelected();
        final ItemChoiceAction owner = this.owner;
        PacketSender2.getInstance().sendAreaRect(owner.screen.ownerId, animal.type.index, animal.index, this.item.index);
    }
}
