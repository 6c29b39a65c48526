/*
 * Contract for a connection that takes outgoing packets and can be shut down.
 */
package game;

public interface PacketSender {
  void send(Packet packet);
  
  void close();
}
