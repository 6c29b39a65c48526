/*
 * Reader thread loop: while the client is connected, it reads frames, decrypting the header and
 * body when a key is set. Each packet goes to the listener, except type -27, which installs the
 * key. End of stream during a body, or any exception outside the handler, ends the loop. If the
 * client was still marked connected, the listener gets `onDisconnected`, or `onConnectFailed`
 * within 500 ms of connecting, and the client then disconnects.
 */
package game;

import java.io.IOException;

public final class SocketReader implements Runnable {
  private SocketClient client;
  
  SocketReader(SocketClient client) {
    this.client = client;
  }
  
  public final void run() {
    try {
      while (this.client.isConnected()) {
        byte type = this.client.input.readByte();
        if (this.client.encrypted)
          type = SocketClient.decryptByte(this.client, type); 
        int length;
        if (this.client.encrypted) {
          byte high = this.client.input.readByte();
          byte low = this.client.input.readByte();
          // Big-endian length: bytes 0x01 and 0x2C give 300. The high byte is decrypted before the
          // low byte, matching the order they were encrypted.
          length = (SocketClient.decryptByte(this.client, high) & 0xFF) << 8 | SocketClient.decryptByte(this.client, low) & 0xFF;
        } else {
          length = this.client.input.readUnsignedShort();
        } 
        byte[] data = new byte[length];
        int read = 0;
        int total = 0;
        // `read` may return fewer bytes than asked for: a 300-byte body might come as 200 then
        // 100. -1 means end of stream and leaves the loop.
        while (read != -1 && total < length) {
          if ((read = this.client.input.read(data, total, length - total)) > 0)
            total += read; 
        } 
        // A body cut short by end of stream ends the reader.
        if (total < length)
          break; 
        this.client.bytesReceived += total + 5;
        int traffic = SocketClient.getInstance().bytesReceived + SocketClient.getInstance().bytesSent;
        // Kilobytes with one decimal: 1536 bytes gives 1 and 512*10/1024 = 5, so "1.5Kb".
        this.client.trafficText = new StringBuffer(String.valueOf(traffic / 1024)).append(".").append(traffic % 1024 * 10 / 1024).append("Kb").toString();
        if (this.client.encrypted)
          for (int i = 0; i < data.length; i++)
            data[i] = SocketClient.decryptByte(this.client, data[i]);  
        Packet packet = new Packet(type, data);
        if (packet == null)
          break; 
        try {
          // The key packet is consumed here and never reaches the listener.
          if (packet.type == -27) {
            readKey(packet);
            continue;
          } 
          this.client.listener.onMessage(packet);
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } 
    } catch (Exception exception) {}
    if (this.client.connected) {
      if (this.client.listener != null)
        if (System.currentTimeMillis() - this.client.connectTime > 500L) {
          this.client.listener.onDisconnected();
        } else {
          this.client.listener.onConnectFailed();
        }  
      if (SocketClient.getConnection(this.client) != null)
        SocketClient.shutdown(this.client); 
    } 
  }
  
  /**
   * Reads a count byte and then that many key bytes, and XORs each byte with the already chained
   * one before it. Example: 1, 2, 4 becomes 1, 3, 7. Encryption is switched on only after the
   * whole key is built.
   */
  private void readKey(Packet packet) throws IOException {
    byte size = packet.getInput().readByte();
    this.client.key = new byte[size];
    for (int i = 0; i < size; i++)
      this.client.key[i] = packet.getInput().readByte(); 
    // each key byte is chained with the one before it
    int last = this.client.key.length - 1;
    for (int i = 0; i < last; i++)
      this.client.key[i + 1] ^= this.client.key[i]; 
    this.client.encrypted = true;
  }
}
