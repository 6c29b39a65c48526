/*
 * Sends the stored mode as one raw byte; unlike the dialog actions, it does not close the dialog.
 */
package unnamed;

public final class SetModeAction implements Action {
   private final byte mode;

   SetModeAction(PacketDispatcher dispatcher, byte mode) {
      this.mode = mode;
   }

   public final void execute() {
      PacketSender.getInstance().sendRawByte(this.mode);
   }
}
