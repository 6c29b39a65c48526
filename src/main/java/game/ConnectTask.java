/*
 * Runs on its own thread to open the socket for a SocketClient, retrying up to 15 times with a
 * 2-second pause between attempts. On success it hands the connection and both streams to the
 * client and marks it connected. It then starts the writer and reader threads, records the connect
 * time and sends the key-request packet. If every attempt fails and a listener is set, the
 * listener gets `onConnectFailed`.
 */
package game;

import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class ConnectTask implements Runnable {
  private final String url;
  
  private SocketClient client;
  
  ConnectTask(SocketClient client, String url) {
    this.client = client;
    this.url = url;
  }
  
  public final void run() {
    SocketClient.connectFlag = false;
    int attempts = 0;
    while (attempts < 15 && !this.client.connected) {
      try {
        SocketClient.setConnection(this.client, (SocketConnection)Connector.open(this.url));
        SocketClient.setOutput(this.client, SocketClient.getConnection(this.client).openDataOutputStream());
        this.client.input = SocketClient.getConnection(this.client).openDataInputStream();
        this.client.connected = true;
        // `connected` is set before both threads start, because their loops run only while it is
        // true.
        new Thread(SocketClient.getWriter(this.client)).start();
        this.client.readThread = new Thread(new SocketReader(this.client));
        this.client.readThread.start();
        // The reader compares against this time to tell a drop within 500 ms of connecting
        // (reported as a failed connect) from a later disconnect.
        this.client.connectTime = System.currentTimeMillis();
        // ask the server for the session key
        SocketClient.writeMessage(this.client, new Packet((byte)-27));
        this.client.connecting = false;
      } catch (Exception exception) {
        exception.printStackTrace();
        // Closing clears any partly opened connection and streams before the next attempt.
        this.client.close();
        attempts++;
        try {
          Thread.sleep(2000L);
        } catch (InterruptedException interruptedException) {
          interruptedException.printStackTrace();
        } 
        continue;
      } 
      break;
    } 
    if (!this.client.connected && this.client.listener != null) {
      this.client.close();
      this.client.listener.onConnectFailed();
    } 
  }
}
