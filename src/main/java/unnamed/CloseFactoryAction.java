/*
 * Factory screen's close key: enters the PetFarmScreen singleton through FactoryScreen.goBack.
 */
package unnamed;

public final class CloseFactoryAction implements Action{
    private FactoryScreen screen;

    CloseFactoryAction(FactoryScreen factoryScreen) {
    	this.screen=factoryScreen;
    }

    public final void perform() {
    	FactoryScreen.goBack();
    }
}
