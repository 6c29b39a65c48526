/*
 * Sends the stored byte as raw data; unlike most actions here it leaves any dialog open.
 */
package game;

public final class SetValueAction implements Actionable {
  private final byte value;
  
  SetValueAction(MessageHandler handler, byte value) {
    this.value = value;
  }
  
  public final void execute() {
    PacketSender2.getInstance().sendRaw(this.value);
  }
}
