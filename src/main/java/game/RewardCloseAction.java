/*
 * Action for the reward screen's close button; executing it calls onClose on that screen.
 */
package game;

public final class RewardCloseAction implements Actionable {

    private RewardScreen owner;

    RewardCloseAction(RewardScreen ths) {
        owner = ths;
    }

    public final void execute() {
        owner.onClose();
    }
}
