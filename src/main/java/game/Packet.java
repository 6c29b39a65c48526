/*
 * Message with a one-byte type and a body. Constructors that take only a type build a writable
 * buffer, whose bytes `getData` returns. The (type, data) constructor wraps received bytes for
 * reading through `getInput`.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
  public byte type;
  
  private ByteArrayOutputStream outBuffer = null;
  
  private DataOutputStream output = null;
  
  private ByteArrayInputStream inBuffer = null;
  
  private DataInputStream input = null;
  
  /**
   * Builds a writable packet of type -15.
   */
  public Packet(int paramInt) {
    this.type = -15;
    this.outBuffer = new ByteArrayOutputStream();
    this.output = new DataOutputStream(this.outBuffer);
  }
  
  public Packet() {}
  
  /**
   * Used by SocketReader for incoming frames; this form has no output buffer.
   */
  Packet(byte type, byte[] data) {
    this.type = type;
    this.inBuffer = new ByteArrayInputStream(data);
    this.input = new DataInputStream(this.inBuffer);
  }
  
  public Packet(byte type) {
    this.type = type;
    this.outBuffer = new ByteArrayOutputStream();
    this.output = new DataOutputStream(this.outBuffer);
  }
  
  /**
   * Returns a fresh array of the bytes written so far; SocketClient encrypts that array in place
   * without touching the buffer.
   */
  public final byte[] getData() {
    return this.outBuffer.toByteArray();
  }
  
  public final DataInputStream getInput() {
    return this.input;
  }
  
  public final DataOutputStream getOutput() {
    return this.output;
  }
  
  /**
   * Closes whichever streams exist; an IOException is ignored.
   */
  public final void close() {
    try {
      if (this.input != null)
        this.input.close(); 
      if (this.output != null)
        this.output.close(); 
    } catch (IOException iOException) {}
  }
}
