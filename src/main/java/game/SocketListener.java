/*
 * Callbacks for a failed connect, each received non-key packet, and a dropped connection.
 */
package game;

public interface SocketListener {
  void onConnectFailed();
  
  void onMessage(Packet packet);
  
  void onDisconnected();
}
