/*
 * Singleton TCP client with framed messages. `connect` starts a ConnectTask that fills in the
 * connection and streams. `send` only queues packets for SocketWriter, which calls `write`, while
 * SocketReader parses incoming frames. Each frame is a type byte, a two-byte big-endian length and
 * the body. After the server's key packet, every byte in each direction is XORed with the key at a
 * running position. The separate read and write positions must stay in step with the peer.
 * `disconnect` drops the key and both positions, so a new session starts unencrypted.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements PacketSender {
  private static SocketClient instance;
  
  private DataOutputStream output;
  
  public DataInputStream input;
  
  public SocketListener listener;
  
  private SocketConnection connection;
  
  public boolean connected;
  
  public boolean connecting;
  
  private final SocketWriter writer = new SocketWriter(this);
  
  private Thread connectThread;
  
  public Thread readThread;
  
  /**
   * Counted as body length plus 5 for each frame sent; `bytesReceived` is counted the same way by
   * the reader.
   */
  public int bytesSent;
  
  public int bytesReceived;
  
  /**
   * Set by SocketReader once the key arrives; it also gates when SocketWriter drains its queue.
   */
  boolean encrypted;
  
  public byte[] key = null;
  
  /**
   * Positions in `key` for the next byte read and the next byte written; each wraps to 0 at the
   * key length.
   */
  private byte readKeyIndex;
  
  private byte writeKeyIndex;
  
  long connectTime;
  
  public String trafficText;
  
  /**
   * Cleared at the start of each ConnectTask run and by `clears`.
   */
  public static boolean connectFlag;
  
  static {
    Static.regClass(3);
    cinitclone();
  }
  
  public static void cinitclone() {
    instance = new SocketClient();
  }
  
  public static SocketClient getInstance() {
    return instance;
  }
  
  public final boolean isConnected() {
    return this.connected;
  }
  
  public final void setListener(SocketListener listener) {
    this.listener = listener;
  }
  
  /**
   * Nothing is written here; the packet waits in the writer queue until the writer thread runs
   * with encryption on.
   */
  public final void send(Packet packet) {
    this.writer.enqueue(packet);
  }
  
  // Writes type, 16-bit length and body; once the key is known every byte is XORed with it.
  private synchronized void write(Packet packet) {
    // The method is synchronized so frames written from the connect thread and the writer thread
    // cannot interleave.
    byte[] data = packet.getData();
    try {
      if (this.encrypted) {
        this.output.writeByte(encryptByte(packet.type));
      } else {
        this.output.writeByte(packet.type);
      } 
      if (data != null) {
        int length = data.length;
        if (this.encrypted) {
          // The encrypted length goes high byte first, the same order `writeShort` uses, so the
          // reader can decode both cases alike.
          this.output.writeByte(encryptByte((byte)(length >> 8)));
          this.output.writeByte(encryptByte((byte)length));
        } else {
          this.output.writeShort(length);
        } 
        // Encrypts in place. Example: a 3-byte body uses 6 key positions in all, 1 for the type, 2
        // for the length and 3 for the body.
        if (this.encrypted)
          for (int i = 0; i < data.length; i++)
            data[i] = encryptByte(data[i]);  
        this.output.write(data);
        this.bytesSent += 5 + data.length;
      } else {
        if (this.encrypted) {
          this.output.writeByte(encryptByte((byte)0));
          this.output.writeByte(encryptByte((byte)0));
        } else {
          this.output.writeShort(0);
        } 
        this.bytesSent += 5;
      } 
      this.output.flush();
    } catch (IOException iOException) {
      iOException.printStackTrace();
    } 
  }
  
  /**
   * XORs with key[writeKeyIndex], then advances and wraps. Example with a key of length 4: index 3
   * uses key[3], becomes 4, and 4 % 4 gives 0.
   */
  private byte encryptByte(byte value) {
    byte result = (byte)(this.key[this.writeKeyIndex++] & 0xFF ^ value & 0xFF);
    if (this.writeKeyIndex >= this.key.length)
      this.writeKeyIndex %= this.key.length; 
    return result;
  }
  
  public final void close() {
    disconnect();
  }
  
  /**
   * Setting `connected` to false makes the reader and writer loops stop. The key and positions are
   * reset before any stream is closed.
   */
  private void disconnect() {
    this.key = null;
    this.readKeyIndex = 0;
    this.writeKeyIndex = 0;
    try {
      this.connected = false;
      if (this.connection != null) {
        this.connection.close();
        this.connection = null;
      } 
      if (this.output != null) {
        this.output.close();
        this.output = null;
      } 
      if (this.input != null) {
        this.input.close();
        this.input = null;
      } 
      this.readThread = null;
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
  
  public final void connect(String host, int port) {
    String str = new StringBuffer("socket://").append(host).append(":").append(port).toString();
    if (!this.connected) {
      this.encrypted = false;
      this.connection = null;
      this.connectThread = new Thread(new ConnectTask(this, str));
      this.connectThread.start();
    } 
  }
  
  /**
   * Static accessors that ConnectTask and SocketReader use to reach private state.
   */
  static void setConnection(SocketClient client, SocketConnection connection) {
    client.connection = connection;
  }
  
  static SocketConnection getConnection(SocketClient client) {
    return client.connection;
  }
  
  static void setOutput(SocketClient client, DataOutputStream output) {
    client.output = output;
  }
  
  static SocketWriter getWriter(SocketClient client) {
    return client.writer;
  }
  
  static void writeMessage(SocketClient client, Packet packet) {
    client.write(packet);
  }
  
  static void shutdown(SocketClient client) {
    client.disconnect();
  }
  
  /**
   * Same XOR as `encryptByte` but with the read position. XOR with the same key byte restores the
   * value, so both sides must consume positions in identical order.
   */
  static byte decryptByte(SocketClient client, byte value) {
    byte result = (byte)(client.key[client.readKeyIndex++] & 0xFF ^ value & 0xFF);
    if (client.readKeyIndex >= client.key.length)
      client.readKeyIndex %= client.key.length; 
    return result;
  }
  
  /**
   * Drops the singleton and clears the flag.
   */
  public static void clears() {
    instance = null;
    connectFlag = false;
  }
}
