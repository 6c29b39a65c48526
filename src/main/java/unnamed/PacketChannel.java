/*
 * Send and close operations; GameConnection implements send by queuing the packet.
 */
package unnamed;

public interface PacketChannel {
    void send(Message2 packet);
    void disconnect();
}
