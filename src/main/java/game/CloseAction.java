/*
 * Leaves the factory; FactoryScreen.goBack shows the farm screen again.
 */
package game;

public final class CloseAction implements Actionable {

    private FactoryScreen factory;

    CloseAction(FactoryScreen factory) {
        this.factory = factory;
    }

    @Override
    public void execute() {
        FactoryScreen.goBack();
    }
}
