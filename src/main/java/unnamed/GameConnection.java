/*
 * Holds the single shared socket connection and frames each packet as a command byte, a 16-bit
 * length and a payload. connect starts a ConnectTask thread. Once that succeeds, PacketWriter
 * drains the packets queued by send, and PacketReader hands incoming packets to the listener. Both
 * directions switch to XOR with key after PacketReader receives the -27 key packet, and each
 * direction keeps its own position in the key. closeStreams resets the key, both positions and the
 * connected flag, which also ends the reader and writer loops.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class GameConnection implements PacketChannel {

    /**
     * Created by cinitclone from the static initializer. clears sets it to null, and after that
     * getInstance returns null until cinitclone runs again.
     */
    private static GameConnection instance = null;
    private SocketConnection socket;
    private DataOutputStream output;
    public DataInputStream input;
    private final PacketWriter writer = new PacketWriter(this);
    public NetworkListener listener;
    private Thread connectThread;
    public Thread readThread;
    public boolean busy;
    public boolean connected;
    public int bytesSent;
    public int bytesReceived;
    boolean encrypted;
    public byte[] key = null;
    private byte recvKeyPos;
    private byte sendKeyPos;
    /**
     * Stamped when a connection opens. PacketReader compares the current time against it to tell a
     * quick failure from a later drop.
     */
    long lastActivity;
    public String traffic;
    public static boolean connecting;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new GameConnection();
    }

    public static GameConnection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public final void send(Message2 packet) {
        this.writer.enqueue(packet);
    }

    /**
     * Writes one command byte, then a 16-bit big-endian length, then the payload; a null payload
     * is sent as length 0. Synchronized because both ConnectTask and the PacketWriter thread call
     * it, which keeps each packet's bytes together and keeps sendKeyPos in step with the bytes
     * written.
     */
    private synchronized void writePacket(Message2 packet) {
        byte[] data = packet.getBytes();
        try {
            if (this.encrypted) {
                byte encryptedCmd = this.encryptByte(packet.command);
                this.output.writeByte(encryptedCmd);
            } else {
                this.output.writeByte(packet.command);
            }
            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    // Example: a 300-byte payload gives a high byte of 1 and a low byte of 44, and
                    // each is XORed with the next key byte in turn.
                    byte highByte = this.encryptByte((byte) (length >> 8));
                    this.output.writeByte(highByte);
                    byte lowByte = this.encryptByte((byte) length);
                    this.output.writeByte(lowByte);
                } else {
                    this.output.writeShort(length);
                }
                if (this.encrypted) {
                    int i = 0;
                    int total = data.length;
                    while (i < total) {
                        // Encrypts in place in the array returned by toByteArray, which is a copy,
                        // so the message's own buffer is left unchanged.
                        data[i] = this.encryptByte(data[i]);
                        i++;
                    }
                }
                this.output.write(data);
                this.bytesSent += 5 + data.length;
            } else {
                if (this.encrypted) {
                    this.output.writeByte(this.encryptByte((byte) 0));
                    this.output.writeByte(this.encryptByte((byte) 0));
                } else {
                    this.output.writeShort(0);
                }
                this.bytesSent += 5;
            }
            this.output.flush();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    // XOR with the rolling session key on the sending side
    private byte encryptByte(byte value) {
        // Example with a 4-byte key: at position 3 it uses key[3], then the position becomes 4 and
        // wraps to 0.
        byte result = (byte) ((this.key[this.sendKeyPos++] & 0xFF) ^ (value & 0xFF));
        if (this.sendKeyPos >= this.key.length) {
            this.sendKeyPos = (byte) (this.sendKeyPos % this.key.length);
        }
        return result;
    }

    public final void disconnect() {
        this.closeStreams();
    }

    private void closeStreams() {
        this.key = null;
        this.recvKeyPos = 0;
        this.sendKeyPos = 0;
        try {
            // Cleared first so the reader and writer loops stop. If one close throws, the
            // remaining closes are skipped.
            this.connected = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void connect(String host, int port) {
        String protocol = "socket://";
        String url = protocol + host + ":" + port;
        this.connect(url);
    }


    static void setSocket(GameConnection conn, SocketConnection socketConnection) {
        conn.socket = socketConnection;
    }

    static SocketConnection getSocket(GameConnection conn) {
        return conn.socket;
    }

    static void setOutput(GameConnection conn, DataOutputStream dataOutputStream) {
        conn.output = dataOutputStream;
    }

    static PacketWriter getWriter(GameConnection conn) {
        return conn.writer;
    }

    static void writeQueued(GameConnection conn, Message2 packet) {
        conn.writePacket(packet);
    }

    static void shutdown(GameConnection conn) {
        conn.closeStreams();
    }


    static byte decryptByte(GameConnection conn, byte value) {
        byte keyByte = conn.key[conn.recvKeyPos++];
        byte result = (byte) ((keyByte & 0xFF) ^ (value & 0xFF));
        if (conn.recvKeyPos >= conn.key.length) {
            conn.recvKeyPos = (byte) (conn.recvKeyPos % conn.key.length);
        }
        return result;
    }
    private void connect(String url) {
        // Ignored while connected. Otherwise encryption is reset and the connect work runs on a
        // new thread so the caller does not block.
        if (!this.connected) {
            this.encrypted = false;
            this.socket = null;
            this.connectThread = new Thread(new ConnectTask(this, url));
            this.connectThread.start();
        }
    }

    public static void clears() {
        instance = null;
        connecting = false;
    }
}
