package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** A second player for the table games: a plain client socket on the stand-in (no key exchange, so no XOR), logged in as an account and in one game. */
final class Bot implements Runnable {
    final Socket socket;
    final DataOutputStream out;
    final List<Object[]> got = new ArrayList<Object[]>(); // {type, payload}
    int id;
    volatile boolean autoPass;

    Bot(String account, int game) throws Exception {
        socket = new Socket("127.0.0.1", Phone.server.gamePort());
        out = new DataOutputStream(socket.getOutputStream());
        Thread t = new Thread(this);
        t.setDaemon(true);
        t.start();
        send(-1, account, "123456", "1.0.3", "");
        id = await(-3).readInt();
        send(-61, game);
        await(-61);
    }

    synchronized void send(int type, Object... fields) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(buf);
        for (Object f : fields) {
            if (f instanceof String) d.writeUTF((String) f);
            else if (f instanceof Boolean) d.writeBoolean((Boolean) f);
            else if (f instanceof byte[]) d.write((byte[]) f);
            else d.writeByte((Integer) f);
        }
        out.writeByte(type);
        out.writeShort(buf.size());
        out.write(buf.toByteArray());
        out.flush();
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int type = in.readByte();
                byte[] data = new byte[in.readUnsignedShort()];
                in.readFully(data);
                if (autoPass && nextToMove(type, data) == id) send(12, 1, 1);
                synchronized (got) {
                    got.add(new Object[] {type, data});
                    got.notifyAll();
                }
            }
        } catch (IOException closed) {
            // socket closed
        }
    }

    /** Tiến lên: the id of the player to move after a deal (7), a pass (12) or a play (25); 0 otherwise. */
    static int nextToMove(int type, byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        in.skipBytes(2);
        if (type == 7) in.skipBytes(14);
        else if (type == 12) in.skipBytes(4);
        else if (type == 25) {
            in.skipBytes(4);
            in.skipBytes(in.readByte());
        }
        else return 0;
        return in.readInt();
    }

    /** Logs in, sits at table 1 of zone 1 beside the phone and gets ready; waits until the phone sees it. */
    static Bot seatedReady(String account, int game, final TableScreen table) throws Exception {
        final Bot bot = new Bot(account, game);
        bot.send(3, 1, 1, "");
        bot.send(6, 1, 1, true);
        Phone.waitFor("the guest ready", new Phone.Check() {
            public boolean ok() {
                return table.countActiveSeats() == 2 && table.findSeat(bot.id).isPrimary;
            }
        });
        return bot;
    }

    void clear() {
        synchronized (got) {
            got.clear();
        }
    }

    /** Waits for (and takes) the first packet of this type still unread. */
    DataInputStream await(int type) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        synchronized (got) {
            while (System.currentTimeMillis() < end) {
                for (int i = 0; i < got.size(); i++)
                    if ((Integer) got.get(i)[0] == type) return new DataInputStream(new ByteArrayInputStream((byte[]) got.remove(i)[1]));
                got.wait(200);
            }
        }
        throw new AssertionError("bot timed out waiting for packet " + type);
    }

    boolean has(int type) {
        synchronized (got) {
            for (Object[] p : got) if ((Integer) p[0] == type) return true;
        }
        return false;
    }
}
