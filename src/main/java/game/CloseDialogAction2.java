package game;

public final class CloseDialogAction2 implements Actionable {
  CloseDialogAction2(CardRequestTask task) {}
  
  public final void execute() {
    // The task argument is unused. This only hides the shared option menu.
    OptionMenu.getInstance().hide();
  }
}
