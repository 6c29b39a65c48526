/*
 * Runs on its own thread and reads framed packets while the owner stays connected. The command
 * byte and length are decrypted when encryption is on, and the payload is filled in full. Each
 * packet is handed to handleKeyExchange or to the listener. Decryption follows the sender's byte
 * order through the shared recvKeyPos. When the loop ends on a still-connected owner, the listener
 * is told and the connection is shut down.
 */
package unnamed;

import java.io.IOException;

public final class PacketReader implements Runnable {
    private GameConnection owner;

    PacketReader(GameConnection conn) {
        this.owner = conn;
    }

    /**
     * Reads a length byte and that many key bytes, then undoes the chaining. Example: if 1, 2, 4
     * arrive, key[1] becomes 2^1=3 and key[2] becomes 4^3=7, giving 1, 3, 7. encrypted is set
     * last, so every packet after this one is decrypted.
     */
    private  void handleKeyExchange(Message2 packet) throws IOException {
        byte keyLength = packet.getInput().readByte();
        owner.key = new byte[keyLength];
        int i = 0;
        while (i < keyLength) {
            owner.key[i] = packet.getInput().readByte();
            i++;
        }
        // each key byte arrives XORed with the byte before it
        int len = owner.key.length - 1;
        int j = 0;
        while (j < len) {
            owner.key[j + 1] = (byte) (owner.key[j + 1] ^ owner.key[j]);
            j++;
        }
        owner.encrypted = true;
    }

    @Override
    public final void run() {
        try {
            while (this.owner.isConnected()) {
                byte command = this.owner.input.readByte();
                // Decrypts in the same order the sender encrypts (command, length high, length
                // low, then payload) so recvKeyPos stays aligned.
                if (this.owner.encrypted) {
                    command = GameConnection.decryptByte(this.owner, command);
                }
                int dataLength;
                if (this.owner.encrypted) {
                    byte lenHigh = this.owner.input.readByte();
                    byte lenLow = this.owner.input.readByte();
                    byte high = GameConnection.decryptByte(this.owner, lenHigh);
                    byte low = GameConnection.decryptByte(this.owner, lenLow);
                    int highVal = high & 0xFF;
                    int lowVal = low & 0xFF;
                    dataLength = (highVal << 8) | lowVal;
                } else {
                    dataLength = this.owner.input.readUnsignedShort();
                }
                byte[] packetData = new byte[dataLength];
                int bytesRead = 0;
                int readResult = 0;
                // read can return fewer bytes than requested, so it loops until the buffer is full
                // or the stream ends. A short packet then ends the loop.
                while (readResult != -1 && bytesRead < dataLength) {
                    readResult = this.owner.input.read(packetData, bytesRead, (dataLength - bytesRead));
                    if (readResult > 0) {
                        bytesRead += readResult;
                    }
                }
                if (bytesRead < dataLength) {
                    break;
                }
                this.owner.bytesReceived += bytesRead + 5;
                int totalTraffic = GameConnection.getInstance().bytesReceived + GameConnection.getInstance().bytesSent;
                // Shows kilobytes with one decimal: 1536 bytes gives 1 and 512*10/1024=5, so the
                // text is 1.5Kb.
                this.owner.traffic = (totalTraffic / 1024) + "." + (totalTraffic % 1024 * 10 / 1024) + "Kb";
                if (this.owner.encrypted) {
                    int i = 0;
                    int dataIdx = packetData.length;
                    while (i < dataIdx) {
                        packetData[i] = GameConnection.decryptByte(this.owner, packetData[i]);
                        i++;
                    }
                }
                Message2 packet = new Message2(command, packetData);
                if (packet == null) {
                    break;
                }
                // Errors from key setup or from the listener are printed and the loop continues;
                // read errors end the loop silently.
                try {
                    if (packet.command == -27) {
                        this.handleKeyExchange(packet);
                    } else {
                        this.owner.listener.onMessage(packet);
                    }
                } catch (Exception packetError) {
                    packetError.printStackTrace();
                }
            }
        } catch (Exception readError) {
        }
        // Reports only if nothing else has marked the connection closed. Under 500 ms since
        // lastActivity counts as a failed connect; anything longer counts as a disconnect.
        if (this.owner.connected) {
            if (this.owner.listener != null) {
                long connectionDuration = System.currentTimeMillis() - this.owner.lastActivity;
                if (connectionDuration > 500L) {
                    this.owner.listener.onDisconnected();
                } else {
                    this.owner.listener.onConnectFailed();
                }
            }
            if (GameConnection.getSocket(this.owner) != null) {
                GameConnection.shutdown(this.owner);
            }
        }
    }
}
