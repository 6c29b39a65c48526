/*
 * Action that closes the shared option menu; the constructor argument is ignored.
 */
package unnamed;

public final class CloseListener implements Action {
   CloseListener(CardPurchaseAction action) {
   }

   public final void execute() {
      OptionMenu.getInstance().close();
   }
}
