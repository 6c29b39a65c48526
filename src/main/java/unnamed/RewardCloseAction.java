/*
 * Action that, when run, dismisses the reward screen passed to its constructor.
 */
package unnamed;

public final class RewardCloseAction
  implements Action
{
  private RewardScreen screen;

  RewardCloseAction(RewardScreen s)
  {
    this.screen = s;
  }

  public final void run()
  {
    this.screen.dismiss();
  }
}
