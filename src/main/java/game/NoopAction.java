/*
 * Does nothing when run; the result screen's Chọn command uses it.
 */
package game;

public final class NoopAction implements Actionable {

    NoopAction(HarvestResultScreen screen) {
    }

    @Override
    public void execute() {
    }
}
