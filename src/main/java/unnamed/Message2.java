/*
 * Holds one packet's command byte plus either an output buffer for building a payload to send or
 * an input stream over received bytes. A payload is written through getOutput and sent via
 * getBytes. PacketReader builds the input form and hands it to listeners.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Message2 {
    public byte command;
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream dataIn = null;

    public Message2(byte cmd) {
        this.command = cmd;
        outBuffer = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.outBuffer);
    }

    Message2(byte cmd, byte[] bytes) {
        this.command = cmd;
        inBuffer = new ByteArrayInputStream(bytes);
        dataIn = new DataInputStream(inBuffer);
    }

    /**
     * Ignores its argument and uses command -15.
     */
    public Message2(int dummy){
        this.command = -15;
        this.outBuffer = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.outBuffer);
    }

    public Message2() {
    }

    /**
     * Only messages built with an output buffer have one; on the others outBuffer is null.
     */
    public final byte[] getBytes() {
        return this.outBuffer.toByteArray();
    }

    public final DataInputStream getInput() {
        return this.dataIn;
    }

    public final DataOutputStream getOutput() {
        return this.dataOut;
    }

    /**
     * Errors raised while closing are swallowed.
     */
    public final void close() {
        try {
            if (this.dataIn != null) {
                this.dataIn.close();
            }
            if (this.dataOut != null) {
                this.dataOut.close();
            }
        } catch (IOException ioException) {
        }
    }
}
