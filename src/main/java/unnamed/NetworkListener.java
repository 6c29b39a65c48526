/*
 * Callbacks that the connect and reader threads raise about the connection.
 */
package unnamed;

public interface NetworkListener {
    void onConnectFailed();
    void onDisconnected();
    void onMessage(Message2 msg);
}
