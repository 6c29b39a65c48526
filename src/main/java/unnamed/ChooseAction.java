/*
 * Centre-command action that the breed screen shows once the parents meet.
 */
package unnamed;

public final class ChooseAction implements Action{

    ChooseAction(BreedScreen breedScreen){
    }

    public final void perform() {

    }
}
