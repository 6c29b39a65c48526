/*
 * Action that, when run, closes the list screen passed to its constructor.
 */
package unnamed;

public final class ListCloseAction
  implements Action
{
  private ListScreen screen;

  ListCloseAction(ListScreen s)
  {
    this.screen = s;
  }

  public final void run() {
    this.screen.closeList();
  }
}
