/*
 * Exit soft key of the breed screen; it only sends the session id through BreedScreen.goBack.
 */
package unnamed;

public final class ExitBreedAction implements Action{
 private BreedScreen screen;

    ExitBreedAction(BreedScreen breedScreen) {
    	this.screen = breedScreen;
    }

    public final void perform() {
        BreedScreen.goBack();
    }
}
