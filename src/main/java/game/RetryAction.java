/*
 * Retry command of the pick menu: clears both picks and restores the full list.
 */
package game;

public final class RetryAction implements Actionable {
  private ChoiceMenu menu;
  
  RetryAction(ChoiceMenu menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    this.menu.resetChoice();
  }
}
