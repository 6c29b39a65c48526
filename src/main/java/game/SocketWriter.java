/*
 * Writer thread: while the client is connected, it checks every 10 ms and, once encryption is on,
 * sends queued packets in FIFO order through SocketClient's write. It stops when `connected` turns
 * false.
 */
package game;

import java.util.Vector;

public final class SocketWriter implements Runnable {
  private final Vector queue;
  
  private SocketClient client;
  
  public SocketWriter(SocketClient client) {
    this.client = client;
    this.queue = new Vector();
  }
  
  /**
   * Called from any thread by `SocketClient.send`; the Vector methods are synchronized.
   */
  public final void enqueue(Packet packet) {
    this.queue.addElement(packet);
  }
  
  public final void run() {
    while (this.client.connected) {
      // queued messages wait until the key exchange is done
      if (this.client.encrypted)
        while (this.queue.size() > 0) {
          Packet packet = (Packet)this.queue.elementAt(0);
          this.queue.removeElementAt(0);
          SocketClient.writeMessage(this.client, packet);
        }  
      try {
        Thread.sleep(10L);
      } catch (InterruptedException interruptedException) {}
    } 
  }
}
