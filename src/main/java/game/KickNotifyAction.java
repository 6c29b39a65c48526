/*
 * Sends one byte holding the shared handler's zone; the constructor argument is not kept.
 */
package game;

public final class KickNotifyAction implements Actionable {
   KickNotifyAction(PacketHandler2 packetHandler) {
   }

   public final void execute() {
      PacketSender2.getInstance().sendOneByte(PacketHandler2.handler.zone);
   }
}
