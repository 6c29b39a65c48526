/*
 * Stand-in for the game's server. The real server is not part of this project and is not rebuilt;
 * this small program only lets the client run every job on this machine: it listens on 127.0.0.1,
 * serves the server list on a side socket, speaks the game protocol (type byte, 2-byte length,
 * payload), keeps each account's state in memory and answers each request with the reply the
 * client's handlers read. There are no game rules beyond what keeps a reply consistent with the
 * request. Payload shapes follow the client code (game/MessageHandler.java, game/PacketSender2.java
 * and the mini-game handlers).
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class GameServer {
    static final String HOST = "127.0.0.1";
    static final int FARM_COLUMNS = 20;
    static final int SPIN_GOLD = 100, SPIN_DINA = 1;
    static final String[] CATEGORY_NAMES = {"Thú nuôi", "Thức ăn", "Thuốc", "Trang trí", "Avatar", "Món ăn"};

    private final int wantedListPort, wantedGamePort;
    private ServerSocket listSocket, gameSocket;
    private volatile boolean running;
    private final Random random = new Random();
    // All state below is guarded by this object's lock.
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<Integer, Session> online = new HashMap<Integer, Session>();
    private final Map<Integer, Table> tables = new HashMap<Integer, Table>();
    private final List<Session> sessions = new ArrayList<Session>();
    private int nextAccountId = 1001;

    public GameServer(int listPort, int gamePort) {
        this.wantedListPort = listPort;
        this.wantedGamePort = gamePort;
        seed();
    }

    // ------------------------------------------------------------------ catalog

    /** One catalog entry. value: animals sell price, foods nutrition, dishes unused. text: description or recipe. */
    static final class Def {
        final int cat, id, gold, dina, value;
        final String name, text;
        Def(int cat, int id, String name, int gold, int dina, int value, String text) {
            this.cat = cat; this.id = id; this.name = name; this.gold = gold; this.dina = dina; this.value = value; this.text = text;
        }
    }

    static final Def[] CATALOG = {
        new Def(0, 1, "Gà", 200, 2, 150, "Đẻ trứng mỗi ngày"),
        new Def(0, 2, "Heo", 500, 5, 400, "Lớn nhanh"),
        new Def(0, 3, "Bò", 1000, 10, 800, "Cho sữa"),
        new Def(0, 4, "Thỏ", 300, 3, 250, "Thích cà rốt"),
        new Def(1, 11, "Lúa", 10, 0, 10, ""),
        new Def(1, 12, "Cám", 20, 0, 20, ""),
        new Def(1, 13, "Cỏ", 15, 0, 15, ""),
        new Def(1, 14, "Cà rốt", 30, 1, 30, ""),
        new Def(2, 1, "cảm cúm", 50, 1, 0, "Chữa bệnh cảm cúm"),
        new Def(2, 2, "tiêu chảy", 60, 1, 0, "Chữa bệnh tiêu chảy"),
        new Def(2, 3, "ghẻ lở", 70, 1, 0, "Chữa bệnh ghẻ lở"),
        new Def(2, 4, "Xà phòng tắm", 20, 0, 0, "Tắm cho thú nuôi sạch sẽ"),
        new Def(2, 5, "Nước hoa", 100, 1, 0, "Làm thú nuôi vui vẻ"),
        new Def(3, 1, "Cây thông", 100, 1, 0, ""),
        new Def(3, 2, "Hàng rào", 50, 0, 0, ""),
        new Def(3, 3, "Hồ nước", 300, 3, 0, ""),
        new Def(3, 100, "Bảng tin", 500, 5, 0, ""),
        new Def(3, 101, "Hộp thư", 500, 5, 0, ""),
        new Def(3, 103, "Hộp quà", 800, 8, 0, ""),
        new Def(4, 1, "Nông dân", 0, 0, 0, ""),
        new Def(4, 2, "Cô gái", 300, 3, 0, ""),
        new Def(4, 3, "Cao bồi", 500, 5, 0, ""),
        new Def(4, 4, "Ninja", 0, 10, 0, ""),
        new Def(5, 1, "Bánh lúa", 50, 0, 0, "11,2,12,1"),
        new Def(5, 2, "Salad cà rốt", 80, 0, 0, "13,1,14,2"),
        new Def(5, 3, "Cháo cám", 60, 0, 0, "12,2"),
    };
    // Sprite strings (imageId,srcX,srcY,w,h[,frames,offsets,...]) all point into big image 0 (32x160, five 32x32 frames).
    static final String ICON = "0,0,0,24,24";
    static final String BODY = "0,0,0,32,32,2,5,0,0,0,0,0,0,0,0,0,0";
    static final String SHADOW = "0,0,0,32,32,5,5,0,0,0,0,0,0,0,0,0,0";
    static final String CONFIG = "16,10,16,10,1.5,2,0,4,0,1,2,3,4,0,1,2,3";
    static final byte[][] IMAGES = {sheet()};

    static Def def(int cat, int id) {
        for (Def d : CATALOG) if (d.cat == cat && d.id == id) return d;
        return null;
    }

    static List<Def> defs(int cat) {
        List<Def> l = new ArrayList<Def>();
        for (Def d : CATALOG) if (d.cat == cat) l.add(d);
        return l;
    }

    /** The -5 list of one category, in the layout MessageHandler reads for it. */
    static Msg catalogList(int cat) {
        List<Def> l = defs(cat);
        Msg m = new Msg(-5).b(cat).s(l.size());
        for (Def d : l) {
            switch (cat) {
                case 0: m.b(d.id).u(d.name).i(d.gold).i(d.dina).s(3).s(5).s(1).s(72).s(1).s(0).s(1).s(d.gold / 10).s(d.value * 2)
                        .s(d.value).u(d.text).u(BODY).u(SHADOW).u(BODY).u(SHADOW).u(CONFIG); break;
                case 1: m.s(d.id).u(d.name).s(0).i(d.gold).i(d.dina).s(1).s(d.value).s(1).u(ICON); break;
                case 2: m.s(d.id).u(d.name).i(d.gold).i(d.dina).s(1).u(d.text).s(1).u(ICON); break;
                case 3: m.b(d.id).u(d.name).i(d.gold).i(d.dina).s(30).s(1).s(1).u(ICON).z(true); break;
                case 4: m.s(d.id).u(d.name).i(d.gold).i(d.dina).s(30).s(1).s(1).u(ICON).z(false); break;
                default: m.s(d.id).u(d.name).i(d.gold).b(1).s(1).b(2).u(ICON).u(d.text); break;
            }
        }
        return m;
    }

    /** Catalog version of a category: a hash of its list, so a changed catalog makes the client fetch it again. */
    static int version(int cat) {
        int h = 1;
        for (byte x : catalogList(cat).bytes()) h = 31 * h + x;
        return h == 0 ? 1 : h;
    }

    // ------------------------------------------------------------------ state

    /** A pet. illness is the id of the drug that cures it (1-3, 0 = healthy); happy is the client's flag that "Tắm" (wash) clears. */
    static final class Pet {
        final int type, index;
        int quality = 50, illness, age; // age: minutes since birth, sent in the farm (-7); past 1440 (its kind's 72 * 20) the client shows it grown, and only grown pets breed
        boolean hungry, happy;
        Pet(int type, int index) { this.type = type; this.index = index; }
    }

    static final class Tile {
        final int type, index;
        int col = -1, row = -1;
        Tile(int type, int index) { this.type = type; this.index = index; }
    }

    static final class Account {
        final int id;
        final String name;
        String password, profileName, status = "", phone = "";
        int gold, dina, exp, avatar = 1, gender, nextIndex = 1, quest, questProgress;
        int factoryLevel = 1, factoryFilled = 3;
        long factorySince = System.currentTimeMillis();
        final List<Pet> pets = new ArrayList<Pet>();
        final List<Tile> tiles = new ArrayList<Tile>();
        final Map<Integer, Integer> items = new TreeMap<Integer, Integer>(); // cat * 1000 + id -> quantity
        final Set<Integer> friends = new HashSet<Integer>();
        final Set<Integer> friendRequests = new HashSet<Integer>(); // ids of accounts asking to be friends
        final List<String[]> messages = new ArrayList<String[]>(); // {fromId, fromName, text} kept for offline delivery
        final List<String> diary = new ArrayList<String>();         // newest first
        Account(int id, String name, String password) { this.id = id; this.name = name; this.password = password; this.profileName = name; }
        int level() { return 1 + exp / 100; }
        int qty(int cat, int id) { Integer q = items.get(cat * 1000 + id); return q == null ? 0 : q; }
        void add(int cat, int id, int delta) {
            int q = qty(cat, id) + delta;
            if (q > 0) items.put(cat * 1000 + id, q); else items.remove(cat * 1000 + id);
        }
        Pet pet(int type, int index) {
            for (Pet p : pets) if (p.type == type && p.index == index) return p;
            return null;
        }
        Pet newPet(int type) { Pet p = new Pet(type, nextIndex++); p.hungry = true; p.quality = 20; pets.add(p); return p; }
        void log(String line) { diary.add(0, line); if (diary.size() > 20) diary.remove(20); }
        Tile newTile(int type) { Tile t = new Tile(type, nextIndex++); tiles.add(t); return t; }
        int petType() { return pets.isEmpty() ? 1 : pets.get(0).type; }
        int petQuality() { return pets.isEmpty() ? 0 : pets.get(0).quality; }
    }

    private Account addAccount(String name, String password, int gold, int dina, int exp) {
        Account a = new Account(nextAccountId++, name, password);
        a.gold = gold; a.dina = dina; a.exp = exp;
        accounts.put(name, a);
        return a;
    }

    /** Two fixed accounts, friends with each other, so a first start logs in and chat/friends have another side. */
    private void seed() {
        Account t = addAccount("test", "123456", 5000, 50, 150);
        t.newPet(1).age = 2000;
        Pet p = t.newPet(2); p.age = 2000; p.hungry = false; p.quality = 80; p.illness = 1;
        p = t.newPet(3); p.hungry = false; p.quality = 90; p.happy = true;
        t.add(1, 11, 5); t.add(1, 12, 3); t.add(1, 13, 2); t.add(2, 1, 2); t.add(2, 4, 2); t.add(4, 2, 1);
        Tile tile = t.newTile(1); tile.col = 3; tile.row = 2;
        t.newTile(2);
        Account b = addAccount("ban", "123456", 3000, 20, 50);
        b.newPet(4);
        b.add(1, 11, 3);
        t.friends.add(b.id); b.friends.add(t.id);
    }

    private Account account(int id) {
        for (Account a : accounts.values()) if (a.id == id) return a;
        return null;
    }

    // ------------------------------------------------------------------ quests (small fixed list)

    static final String[] QUEST_TASKS = {"Cho thú ăn", "Mua thú nuôi", "Chữa bệnh cho thú"};
    static final int[] QUEST_TARGET = {2, 1, 1};
    static final int[][] QUEST_REWARD = {{10, 100, 0, 1, 11, 2}, {20, 200, 0, 2, 1, 1}, {30, 300, 1, 1, 14, 2}}; // exp, gold, dina, item cat, id, qty

    /** Counts progress on the current quest; when it is done, pays the reward and sends -9 (quest, gold, dina, exp, ...: the order RewardAction reads; -8 too). */
    private void questStep(Session s, int quest) {
        Account a = s.account;
        if (a.quest != quest || a.quest >= QUEST_TASKS.length) return;
        if (++a.questProgress < QUEST_TARGET[quest]) return;
        int[] r = QUEST_REWARD[quest];
        a.exp += r[0]; a.gold += r[1]; a.dina += r[2]; a.add(r[3], r[4], r[5]);
        a.quest++; a.questProgress = 0;
        s.send(new Msg(-9).s(quest + 1).s(r[1]).s(r[2]).s(r[0]).i(0).s(1).b(r[3]).s(r[4]).s(r[5]));
    }

    // ------------------------------------------------------------------ lifecycle

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName(HOST);
        listSocket = new ServerSocket(wantedListPort, 50, loopback);
        gameSocket = new ServerSocket(wantedGamePort, 50, loopback);
        running = true;
        daemon(() -> acceptLoop(listSocket, true), "list-accept");
        daemon(() -> acceptLoop(gameSocket, false), "game-accept");
    }

    public int listPort() { return listSocket.getLocalPort(); }

    public int gamePort() { return gameSocket.getLocalPort(); }

    // Read accessors for tests: what the stand-in holds for an account.
    public synchronized boolean areFriends(String a, String b) { return accounts.get(a).friends.contains(accounts.get(b).id); }
    public synchronized boolean asked(String from, String to) { return accounts.get(to).friendRequests.contains(accounts.get(from).id); }
    public synchronized int queuedMessages(String name) { return accounts.get(name).messages.size(); }
    public synchronized String password(String name) { return accounts.get(name).password; }
    public synchronized String status(String name) { return accounts.get(name).status; }
    public synchronized boolean isOnline(String name) { return online.containsKey(accounts.get(name).id); }
    public synchronized int idOf(String name) { return accounts.get(name).id; }

    public void stop() {
        running = false;
        closeQuietly(listSocket);
        closeQuietly(gameSocket);
        List<Session> copy;
        synchronized (this) { copy = new ArrayList<Session>(sessions); }
        for (Session s : copy) s.close();
    }

    /** Closes the game connection of an account that is online, as a dropped line does (for tests). */
    public synchronized void drop(String account) {
        for (Session s : sessions) if (s.account != null && s.account.name.equals(account)) s.close();
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try { if (c != null) c.close(); } catch (IOException ignored) { }
    }

    private void acceptLoop(ServerSocket server, final boolean list) {
        while (running) {
            try {
                final Socket socket = server.accept();
                if (list) {
                    daemon(() -> serveList(socket), "list-client");
                } else {
                    Session s = new Session(socket);
                    synchronized (this) { sessions.add(s); }
                    daemon(s, "game-client");
                }
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    /** Side socket: the client writes an int (its network type), we answer count + {caption, host, port}. */
    private void serveList(Socket socket) {
        try {
            socket.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            in.readInt();
            out.writeInt(1); // one server: {caption, host, port}
            out.writeUTF("Vườn thú 1"); out.writeUTF(HOST); out.writeInt(gamePort());
            out.flush();
        } catch (IOException e) {
            // the client went away; nothing to keep
        } finally {
            closeQuietly(socket);
        }
    }

    /** Raw bytes of the -27 key. The client chains them (key[i] ^= key[i-1]); a single 0 keeps traffic plain. */
    protected byte[] keySeed() {
        return new byte[] {0};
    }

    /** Scratch-card top-up is billing: the stand-in never treats a card as paid. Only a test subclass may say yes. */
    protected boolean acceptCard(String serial, String pin) {
        return false;
    }

    // ------------------------------------------------------------------ packets

    /** An outgoing packet: type byte plus a DataOutputStream payload. */
    private static final int ROUND_TRIP_MS = 40;

    static final class Msg {
        final int type;
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(buf);
        Msg(int type) { this.type = type; }
        Msg b(int v) { try { out.writeByte(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg s(int v) { try { out.writeShort(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg i(int v) { try { out.writeInt(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg z(boolean v) { try { out.writeBoolean(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg u(String v) { try { out.writeUTF(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg raw(byte[] v) { buf.write(v, 0, v.length); return this; }
        byte[] bytes() { return buf.toByteArray(); }
    }

    static Msg text(String message) { return new Msg(-50).u(message); }

    static Msg money(int currency, int delta, String message) { return new Msg(-37).b(currency).i(delta).u(message); }

    /** One client connection. Mirrors the client's XOR counters: one per direction, +1 per byte, wrapping at the key length. */
    final class Session implements Runnable {
        final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;
        private byte[] key;
        private int readIndex, writeIndex;
        private boolean encrypted;
        Account account;
        int game;             // -61 game id: 0 farm, 5 English, 6 Bau cua, 7 Doan thu, 8 Tien len, 9 chat rooms
        Table table;
        boolean welcomed;     // pending requests/messages delivered after the first own farm

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = socket.getOutputStream();
        }

        private byte decrypt(byte b) {
            if (!encrypted) return b;
            byte r = (byte) (b ^ key[readIndex]);
            readIndex = (readIndex + 1) % key.length;
            return r;
        }

        public void run() {
            try {
                while (true) {
                    byte type = decrypt(in.readByte());
                    int length = (decrypt(in.readByte()) & 0xFF) << 8 | (decrypt(in.readByte()) & 0xFF);
                    byte[] data = new byte[length];
                    in.readFully(data);
                    for (int i = 0; i < length; i++) data[i] = decrypt(data[i]);
                    if (type == -27 && key == null) {
                        exchangeKey();
                        continue;
                    }
                    // A phone network's round trip: the client goes on after a send (closing its
                    // confirm box, say) before the answer can reach it.
                    try { Thread.sleep(ROUND_TRIP_MS); } catch (InterruptedException e) { return; }
                    synchronized (GameServer.this) {
                        try {
                            handle(this, type, new DataInputStream(new ByteArrayInputStream(data)));
                        } catch (IOException | RuntimeException e) {
                            System.err.println("stand-in server: bad request " + type + ": " + e);
                        }
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                synchronized (GameServer.this) { disconnected(this); }
                close();
            }
        }

        /** Answers -27 in plain with the key bytes, then turns on the XOR stream in both directions. */
        private void exchangeKey() {
            byte[] seed = keySeed();
            Msg m = new Msg(-27).b(seed.length).raw(seed);
            send(m);
            byte[] k = seed.clone();
            for (int i = 0; i < k.length - 1; i++) k[i + 1] ^= k[i];
            synchronized (this) { key = k; encrypted = true; }
        }

        synchronized void send(Msg m) {
            byte[] data = m.bytes();
            byte[] frame = new byte[3 + data.length];
            frame[0] = (byte) m.type; frame[1] = (byte) (data.length >> 8); frame[2] = (byte) data.length;
            System.arraycopy(data, 0, frame, 3, data.length);
            if (encrypted) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writeIndex];
                    writeIndex = (writeIndex + 1) % key.length;
                }
            }
            try { out.write(frame); out.flush(); } catch (IOException e) { close(); }
        }

        void close() { closeQuietly(socket); }
    }

    private void disconnected(Session s) {
        sessions.remove(s);
        leaveTable(s);
        if (s.account != null && online.get(s.account.id) == s) online.remove(s.account.id);
        s.account = null;
    }

    // ------------------------------------------------------------------ requests

    /** One switch over the request type. Runs under the server lock. */
    protected void handle(Session s, int type, DataInputStream in) throws IOException {
        Account a = s.account;
        if (a == null && type != -1 && type != -2 && type != -10 && type != -15) return; // log in first
        Table t = null;
        if (type >= 5 && type <= 32 && type != 15) { // table requests: zone and table lead the payload (shorts for 32)
            if (type == 32) { in.readShort(); in.readShort(); } else { in.readByte(); in.readByte(); }
            if ((t = s.table) == null) return;
        }
        switch (type) {
            case -1: { // login: account, password, version, refcode
                String name = in.readUTF().trim().toLowerCase(), password = in.readUTF();
                Account acc = accounts.get(name);
                if (acc == null || !acc.password.equals(password)) {
                    s.send(text("Sai tên đăng nhập hoặc mật khẩu"));
                    break;
                }
                Session old = online.get(acc.id);
                if (old != null && old != s) { leaveTable(old); old.account = null; old.close(); }
                if (a != null && a != acc) { leaveTable(s); online.remove(a.id); }
                s.account = acc;
                s.game = 0;
                s.welcomed = false;
                online.put(acc.id, s);
                s.send(new Msg(-3).i(acc.id).u(acc.profileName).i(acc.level()).i(acc.gold).i(acc.dina).i(acc.avatar).i(acc.exp).s(0));
                break;
            }
            case -2: { // register: provider, account, password, refcode
                in.readByte();
                String name = in.readUTF().trim().toLowerCase(), password = in.readUTF();
                if (!name.matches("[a-z0-9_]{3,16}")) s.send(text("Tên tài khoản phải dài 3-16 ký tự, chỉ gồm chữ và số"));
                else if (password.length() < 4) s.send(text("Mật khẩu phải có ít nhất 4 ký tự"));
                else if (accounts.containsKey(name)) s.send(text("Tài khoản đã tồn tại"));
                else {
                    Account acc = addAccount(name, password, 2000, 10, 0);
                    acc.newPet(1);
                    acc.add(1, 11, 2);
                    s.send(text("Đăng ký thành công, bạn có thể đăng nhập"));
                }
                break;
            }
            case -10: { // password recovery: provider, account, refcode -> SMS text and short code
                in.readByte();
                String name = in.readUTF().trim().toLowerCase();
                if (accounts.containsKey(name)) s.send(new Msg(-13).u("MK " + name).u("8055"));
                else s.send(text("Tài khoản không tồn tại"));
                break;
            }
            case -15: // update check
                s.send(new Msg(-45).u("Bạn đang dùng phiên bản mới nhất. Bạn có muốn mở trang cập nhật không?").u("http://" + HOST + "/capnhat"));
                break;
            case -64: { // big image list
                Msg m = new Msg(-64).b(IMAGES.length);
                for (int i = 0; i < IMAGES.length; i++) m.s(i).s(1);
                s.send(m); break;
            }
            case -65: { // one big image
                int id = in.readShort();
                if (id >= 0 && id < IMAGES.length) s.send(new Msg(-65).s(id).s(1).s(IMAGES[id].length).raw(IMAGES[id]));
                break;
            }
            case -4: { // catalog versions
                Msg m = new Msg(-4).b(CATEGORY_NAMES.length);
                for (int c = 0; c < CATEGORY_NAMES.length; c++) m.b(c).u(CATEGORY_NAMES[c]).i(version(c));
                s.send(m); break;
            }
            case -5: { // one catalog list
                int cat = in.readByte();
                if (cat >= 0 && cat < CATEGORY_NAMES.length) s.send(catalogList(cat));
                break;
            }
            case -7: { // enter a farm: own or a friend's
                int id = in.readInt();
                Account owner = id == a.id ? a : account(id);
                if (owner == null) { s.send(text("Không tìm thấy người chơi")); break; }
                leaveTable(s);
                s.game = 0;
                if (owner != a) owner.log(a.profileName + " đã ghé thăm vườn của bạn");
                s.send(farm(owner, owner == a));
                if (owner == a && !s.welcomed) welcome(s);
                break;
            }
            case -14: { // buy: category, id, quantity, currency
                int cat = in.readByte(), id = in.readShort(), qty = in.readShort(), cur = in.readByte() == 1 ? 1 : 0;
                buy(s, cat, id, qty, cur); break;
            }
            case -88: { // [0][0][cat][id]: price offer for a special tile (id >= 100); [1][0 gold|1 dina][cat][id]: buy it ("Gold"/"Dina" on the offer)
                int mode = in.readByte(), sub = in.readByte(), cat = in.readByte(), id = in.readShort();
                Def d = def(cat, id);
                if (mode == 1 && d != null) buy(s, cat, id, 1, sub == 1 ? 1 : 0);
                else if (mode != 0 || sub != 0 || d == null) s.send(text("Vật phẩm không tồn tại"));
                else s.send(new Msg(-88).b(0).b(cat).s(id).i(d.gold).i(d.dina));
                break;
            }
            case -18: { // place a tile, or store it: owner, tile id, tile index, col, row
                in.readInt();
                int tileId = in.readShort(), index = in.readShort(), col = in.readShort(), row = in.readShort();
                Tile tile = null;
                for (Tile tt : a.tiles) if (tt.type == tileId && tt.index == index) tile = tt;
                if (tile != null) { tile.col = col; tile.row = row; }
                boolean placed = tile != null && col != -1;  // col = row = -1: put back in the store ("Cất")
                s.send(new Msg(-18).i(a.id).s(col).s(row).s(placed ? tileId : -1).s(placed ? index : -1)); break;
            }
            case -62: { // use an item on a pet: owner, pet type, pet index, item id
                Account owner = account(in.readInt());
                int petType = in.readShort(), index = in.readShort(), item = in.readShort();
                Pet p = owner == null ? null : owner.pet(petType, index);
                if (p == null) s.send(text("Không tìm thấy thú nuôi"));
                else if (a.qty(1, item) > 0) feed(s, owner, p, item);
                else if (a.qty(2, item) > 0) treat(s, owner, p, item);
                else s.send(text("Bạn không có vật phẩm này"));
                break;
            }
            case -25: { // feed a pet ("Cho ăn", or the pet reached the trough): owner, type, index, hint
                Account owner = account(in.readInt());
                Pet p = owner == null ? null : owner.pet(in.readShort(), in.readShort());
                int food = in.readShort();
                if (p == null) { s.send(text("Không tìm thấy thú nuôi")); break; }
                if (a.qty(1, food) <= 0 || def(1, food) == null)
                    for (Def d : defs(1)) if (a.qty(1, d.id) > 0) { food = d.id; break; }
                if (a.qty(1, food) <= 0 || def(1, food) == null) s.send(text("Bạn không có thức ăn"));
                else feed(s, owner, p, food);
                break;
            }
            case -12: { // harvest a pet ("Thu hoạch"): +2 exp; or discard ("Hủy" in the store): item type 1-5, item id, quantity
                int owner = in.readInt(), petType = in.readShort(), index = in.readShort();
                if (owner >= 1 && owner <= 5) { discard(s, owner, petType, index); break; }
                Account o = account(owner);
                if (o == null || o.pet(petType, index) == null) { s.send(text("Không hợp lệ")); break; }
                a.exp += 2;
                s.send(new Msg(-12).i(owner).s(petType).s(index).b(2)); break;
            }
            case -11: { // wash a pet ("Tắm"; the client clears its happy flag at once): +10 gold
                int owner = in.readInt(), petType = in.readShort(), index = in.readShort();
                Account o = account(owner);
                Pet p = o == null ? null : o.pet(petType, index);
                if (p == null || !p.happy) break;
                p.happy = false;
                a.gold += 10;
                a.log("Bạn đã tắm cho " + def(0, p.type).name + " " + p.index);
                s.send(new Msg(-11).i(owner).s(petType).s(index).s(10)); break;
            }
            case -60: // sell: [0][0|1][owner][type][index] one pet; [1][0|1|2] all pets
                if (in.readByte() == 0) sellPet(s, in.readByte(), in.readInt(), in.readShort(), in.readShort());
                else sellAll(s, in.readByte());
                break;
            case -67: // lottery price ("Quay số"): gold, dina, no extra options
                s.send(new Msg(-67).i(SPIN_GOLD).i(SPIN_DINA).z(false)); break;
            case -72: { // discard: item type, definition id, index
                int cat = in.readByte(), defId = in.readShort(), index = in.readShort();
                if (cat == 0) { Pet p = a.pet(defId, index); if (p != null) a.pets.remove(p); }
                else if (cat == 3) { for (Tile tile : new ArrayList<Tile>(a.tiles)) if (tile.index == index) a.tiles.remove(tile); }
                else a.add(cat, cat == 4 ? index : defId, -a.qty(cat, cat == 4 ? index : defId));
                s.send(new Msg(-72).b(cat).s(index)); break;
            }
            case -51: { // wear an avatar
                int id = in.readShort();
                if (a.qty(4, id) <= 0 || def(4, id) == null) { s.send(text("Bạn không có vật phẩm này")); break; }
                a.add(4, id, -1);
                a.add(4, a.avatar, 1);
                a.avatar = id;
                s.send(new Msg(-51).s(id)); break;
            }
            case -69: breed(s, in); break;
            case -68: { // lottery spin, paid in gold (0) or dina (1)
                int cur = in.readByte() == 1 ? 1 : 0, price = cur == 0 ? SPIN_GOLD : SPIN_DINA;
                if (!pay(s, cur, price)) break;
                s.send(money(cur, -price, "Quay số: -" + price + (cur == 0 ? " gold" : " dina")));
                spin(s); break;
            }
            case -8: { // current quest
                if (a.quest >= QUEST_TASKS.length) { s.send(text("Bạn đã hoàn thành tất cả nhiệm vụ")); break; }
                int[] r = QUEST_REWARD[a.quest];
                int taskType = a.quest == 2 ? 4 : a.quest + 1;
                String target = taskType == 4 ? "" + QUEST_TARGET[a.quest] : "0," + QUEST_TARGET[a.quest];
                s.send(new Msg(-8).s(a.quest + 1).s(r[1]).s(r[2]).s(r[0]).s(1).b(r[3]).s(r[4]).s(r[5])
                        .b(1).b(taskType).u(QUEST_TASKS[a.quest]).s(a.questProgress).u(target));
                break;
            }
            case -75: { // change that many dina into gold
                int n = in.readInt();
                if (n <= 0 || n > a.dina) { s.send(text("Không hợp lệ")); break; }
                a.dina -= n;
                a.gold += n * 100;
                s.send(money(1, -n, "Đổi " + n + " dina"));
                s.send(money(0, n * 100, "Nhận " + (n * 100) + " gold")); break;
            }
            case -39: // diary
                s.send(diary(a)); break;
            case -84: // open the factory / garden
                factoryTick(a);
                s.send(new Msg(-84).b(a.factoryLevel).b(a.factoryFilled).s(factoryTimer(a))); break;
            case -83: { // harvest one vegetable
                factoryTick(a);
                int food = -1;
                if (a.factoryFilled > 0) {
                    List<Def> foods = defs(1);
                    food = foods.get(random.nextInt(foods.size())).id;
                    a.factoryFilled--;
                    a.add(1, food, 1);
                }
                s.send(new Msg(-83).s(food).b(a.factoryFilled).s(factoryTimer(a))); break;
            }
            case -85: { // upgrade: [0][0] ask prices, [1][0] pay gold, [1][1] pay dina
                int op = in.readByte(), cur = in.readByte() == 1 ? 1 : 0;
                int goldCost = 1000 * (a.factoryLevel + 1), dinaCost = 10 * (a.factoryLevel + 1);
                if (a.factoryLevel >= 5) s.send(text("Nhà máy đã đạt cấp tối đa"));
                else if (op == 0) s.send(new Msg(-85).b(0).i(goldCost).b(100).i(dinaCost).b(100));
                else if (!pay(s, cur, cur == 0 ? goldCost : dinaCost)) break;
                else {
                    a.factoryLevel++;
                    s.send(money(cur, -(cur == 0 ? goldCost : dinaCost), "Nâng cấp nhà máy lên cấp " + a.factoryLevel));
                    s.send(new Msg(-85).b(1).b(a.factoryLevel));
                }
                break;
            }
            case -86: { // cook a dish from its recipe
                Def dish = def(5, in.readShort());
                if (dish == null) { s.send(text("Món ăn không tồn tại")); break; }
                String[] r = dish.text.split(",");
                boolean enough = true;
                for (int k = 0; k + 1 < r.length; k += 2) enough &= a.qty(1, Integer.parseInt(r[k])) >= Integer.parseInt(r[k + 1]);
                if (!enough) { s.send(text("Bạn không đủ nguyên liệu để chế biến " + dish.name)); break; }
                for (int k = 0; k + 1 < r.length; k += 2) a.add(1, Integer.parseInt(r[k]), -Integer.parseInt(r[k + 1]));
                a.add(5, dish.id, 1);
                s.send(new Msg(-86).z(true).b(5).s(dish.id).s(1)); break;
            }
            case -6: { // friend list
                List<Account> l = new ArrayList<Account>();
                for (int id : a.friends) if (account(id) != null) l.add(account(id));
                Msg m = new Msg(-6).s(l.size());
                for (Account f : l)
                    m.i(f.id).u(f.profileName).i(f.level()).i(f.gold).i(f.dina).z(online.containsKey(f.id)).i(f.avatar).i(f.exp)
                            .u(f.status).b(f.gender).u(f.phone);
                s.send(m); break;
            }
            case -31: { // delete a friend (the client removes it at once; no reply)
                int id = in.readInt();
                a.friends.remove(id);
                Account f = account(id);
                if (f != null) f.friends.remove(a.id);
                break;
            }
            case -32: { // ask another account to be friends
                Account f = account(in.readInt());
                if (f == null || f == a) s.send(text("Không tìm thấy người chơi"));
                else if (a.friends.contains(f.id)) s.send(text("Hai bạn đã là bạn bè"));
                else {
                    f.friendRequests.add(a.id);
                    Session fs = online.get(f.id);
                    if (fs != null) fs.send(friendRequest(a));
                }
                break;
            }
            case -30: { // answer a friend request: requester id, accepted
                Account f = account(in.readInt());
                boolean yes = in.readBoolean();
                if (f == null || !a.friendRequests.remove(f.id)) break;
                if (yes) {
                    a.friends.add(f.id); f.friends.add(a.id);
                    a.log("Bạn và " + f.profileName + " đã là bạn bè"); f.log("Bạn và " + a.profileName + " đã là bạn bè");
                }
                Session fs = online.get(f.id);
                if (fs != null) fs.send(new Msg(-30).i(a.id).u(a.profileName).i(a.exp).i(a.gold).i(a.dina).s(a.avatar).z(yes));
                break;
            }
            case -35: { // search: field 0 name, 1 level, 2 gold at least, 3 gender
                int field = in.readByte();
                String name = field == 0 ? in.readUTF().trim().toLowerCase() : "";
                int value = field == 1 || field == 2 ? in.readInt() : field == 3 ? in.readByte() : 0;
                List<Account> l = new ArrayList<Account>();
                for (Account f : accounts.values()) {
                    if (f == a) continue;
                    boolean hit = field == 0 ? f.name.contains(name) || f.profileName.toLowerCase().contains(name)
                            : field == 1 ? f.level() == value : field == 2 ? f.gold >= value : f.gender == value;
                    if (hit) l.add(f);
                }
                Msg m = new Msg(-35).s(l.size());
                for (Account f : l) m.i(f.id).u(f.profileName).i(f.level()).i(f.gold).i(f.dina).z(true).i(f.avatar);
                s.send(m); break;
            }
            case -82: { // profile of an account (the client reads the fields only for its own id)
                Account f = account(in.readInt());
                if (f != null) s.send(new Msg(-82).i(f.id).u(f.profileName).u(f.status).u(f.phone).b(f.gender));
                break;
            }
            case -53: { // save own profile
                String name = in.readUTF().trim(), status = in.readUTF(), phone = in.readUTF();
                int gender = in.readByte();
                if (name.length() > 0) a.profileName = name;
                a.status = status; a.phone = phone; a.gender = gender;
                s.send(new Msg(-53).u(a.profileName).u(a.status).u(a.phone).b(a.gender)); break;
            }
            case -44: { // change password: [account,] old, new, confirm
                String[] f = {in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF()};
                int k = f[0].trim().equalsIgnoreCase(a.name) ? 1 : 0;
                String old = f[k], fresh = f[k + 1], confirm = f[k + 2];
                if (!old.equals(a.password)) s.send(text("Mật khẩu cũ không đúng"));
                else if (fresh.length() < 4) s.send(text("Mật khẩu mới phải có ít nhất 4 ký tự"));
                else if (confirm.length() > 0 && !confirm.equals(fresh)) s.send(text("Mật khẩu xác nhận không khớp"));
                else { a.password = fresh; s.send(text("Đổi mật khẩu thành công")); }
                break;
            }
            case -52: { // ranking: 0 by level, 1 by gold
                final int kind = in.readShort();
                List<Account> l = ranked(kind);
                Msg m = new Msg(-52).s(kind).s(Math.min(10, l.size()));
                for (Account f : l.subList(0, Math.min(10, l.size())))
                    m.i(f.id).u(f.profileName).i(f.level()).i(f.gold).i(f.dina).i(f.avatar).z(online.containsKey(f.id)).u(f.status).i(f.exp);
                s.send(m); break;
            }
            case -78: // own position in both rankings
                s.send(text("Vị trí của bạn: Cao thủ hạng " + (ranked(0).indexOf(a) + 1) + ", Đại gia gold hạng " + (ranked(1).indexOf(a) + 1)));
                break;
            case -34: { // chat: -9999 = world tab, otherwise a player id
                int to = in.readInt();
                String message = in.readUTF();
                if (to == -9999) {
                    for (Session o : online.values()) if (o != s) o.send(new Msg(-34).i(-9999).u(a.profileName).u(message));
                    break;
                }
                Account f = account(to);
                Session fs = online.get(to);
                if (f == null) s.send(new Msg(-34).i(to).u("Hệ thống").u("Không tìm thấy người chơi"));
                else if (fs != null) fs.send(new Msg(-34).i(a.id).u(a.profileName).u(message));
                else {
                    f.messages.add(new String[] {"" + a.id, a.profileName, message});
                    s.send(new Msg(-34).i(to).u("Hệ thống").u(f.profileName + " không trực tuyến, tin nhắn sẽ được chuyển sau"));
                }
                break;
            }
            case -36: // top-up packages: {text, service label or SMS text, "card" (card form) or SMS short code}
                s.send(new Msg(-36).u("Thẻ Viettel").u("VIETTEL").u("card")
                        .u("Thẻ Mobifone").u("MOBIFONE").u("card")
                        .u("Thẻ Vinaphone").u("VINAPHONE").u("card")
                        .u("Nạp 10.000đ qua SMS").u("NAP " + a.name).u("8055"));
                break;
            case -56: { // scratch card: user, service, serial, pin, refcode
                in.readUTF(); in.readUTF();
                String serial = in.readUTF(), pin = in.readUTF();
                if (!acceptCard(serial, pin)) {
                    s.send(text("Thẻ không hợp lệ hoặc đã được sử dụng. Tài khoản của bạn không được cộng tiền."));
                    break;
                }
                a.dina += 100;
                s.send(money(1, 100, "Nạp thẻ thành công: +100 dina")); break;
            }
            case -61: { // switch game: answer with the id; the client then asks for the zones (type 1)
                int game = in.readByte();
                leaveTable(s);
                s.game = game;
                s.send(new Msg(-61).b(game)); break;
            }
            case -66: { // echoed; the client answers with -61 of the last field
                int x = in.readShort(), y = in.readShort(), z = in.readInt(), w = in.readShort();
                s.send(new Msg(-66).s(x).s(y).i(z).s(w)); break;
            }
            case -77: // guide text: the topic is a game id, or 2 for the lottery
                s.send(new Msg(-77).b(0).u(guide(in.readByte()))); break;
            case -70: // log out
                s.close(); break;

            // ---- mini-game lobby (1-4) and tables (5-32, t is the player's table)
            case 1: { // zone list
                if (s.game == 0) break;
                Msg m = new Msg(1);
                for (int z = 1; z <= 3; z++) m.b(z).b(0).u("Khu vực " + z);
                s.send(m); break;
            }
            case 2: { // table list of a zone (also leaves the table the player sat at)
                int zone = in.readByte();
                if (s.game == 0) break;
                leaveTable(s);
                Msg m = new Msg(2).b(zone);
                for (int n = 1; n <= 6; n++) {
                    Table x = table(s.game, zone, n);
                    m.b(n).b(x.count()).b(x.max);
                    if (s.game != 9) m.z(x.playing).z(x.password.length() > 0).i(x.bet);
                }
                s.send(m); break;
            }
            case 3: join(s, in.readByte(), in.readByte(), in.readUTF()); break;
            case 4: leaveTable(s); break;
            case 15: { // find a table by itself: the fullest open table with a free seat
                in.readByte();
                if (s.game == 0) break;
                Table best = null;
                for (int z = 1; z <= 3; z++)
                    for (int n = 1; n <= 6; n++) {
                        Table x = table(s.game, z, n);
                        if (!x.playing && x.password.isEmpty() && x.count() < x.limit && (best == null || x.count() > best.count())) best = x;
                    }
                if (best == null) s.send(text("Không tìm thấy bàn trống"));
                else join(s, best.zone, best.no, "");
                break;
            }
            case 5: { // bet
                int bet = in.readInt();
                if (!isHost(s, t) || t.playing) break;
                if (bet <= 0 || bet > a.gold) { s.send(text("Tiền cược không hợp lệ")); break; }
                t.bet = bet;
                for (int i = 0; i < t.max; i++) t.ready[i] = false;
                broadcast(t, head(5, t).i(bet), null); break;
            }
            case 6: { // ready
                boolean on = in.readBoolean();
                t.ready[t.seatOf(s)] = on;
                broadcast(t, new Msg(6).i(a.id).z(on), null); break;
            }
            case 7: { // start
                if (!isHost(s, t) || t.playing) break;
                for (int i = 0; i < t.max; i++)
                    if (t.seats[i] != null && t.seats[i] != s && !t.ready[i]) { s.send(text("Còn người chơi chưa sẵn sàng")); return; }
                start(t); break;
            }
            case 8: { // kick a player id
                int id = in.readInt();
                Session k = t.byId(id);
                if (!isHost(s, t) || k == null || k == s) break;
                broadcast(t, head(8, t).i(id), null);
                t.seats[t.seatOf(k)] = null;
                k.table = null; break;
            }
            case 9: // table chat
                broadcast(t, head(9, t).i(a.id).u(in.readUTF()), s); break;
            case 10: { // table password
                String password = in.readUTF().trim();
                if (!isHost(s, t)) break;
                t.password = password;
                s.send(text(password.length() > 0 ? "Đã đặt mật khẩu cho bàn" : "Đã bỏ mật khẩu của bàn")); break;
            }
            case 32: { // number of players (short zone, short table, byte n)
                int n = in.readByte();
                if (!isHost(s, t)) break;
                t.limit = Math.max(Math.max(2, t.count()), Math.min(t.max, n));
                s.send(text("Số người chơi tối đa: " + t.limit)); break;
            }
            case 12: cardsPass(t, s); break;
            case 25: { // play cards
                byte[] cards = new byte[in.readByte()];
                in.readFully(cards);
                cardsPlay(t, s, cards); break;
            }
            case 28: { // instant win claimed by the client
                if (t.game != 8 || !t.playing) break;
                broadcast(t, head(28, t).i(a.id), null);
                cardsEnd(t, a.id); break;
            }
            case 19: // Bau cua: the host shakes
                if (t.game == 6 && t.playing && isHost(s, t)) broadcast(t, head(19, t), null);
                break;
            case 16:
                if (t.game == 5) lessonAnswer(t, s, in.readUTF());
                else if (t.game == 6 && t.playing && isHost(s, t)) diceOpen(t);
                break;
            case 18:
                if (t.game == 6) diceBets(t, s, in);
                else if (t.game == 7) guessGrid(t, s, in);
                break;
            case 20: guessCell(t, s, in.readByte(), in.readByte()); break;
            default: System.err.println("stand-in server: request " + type + " not handled");
        }
    }

    // ------------------------------------------------------------------ farm helpers

    /** The -7 farm payload (MessageHandler.handleRoomUpdate). */
    private Msg farm(Account owner, boolean own) {
        Msg m = new Msg(-7).i(owner.id);
        if (own) {
            List<Integer> avatars = new ArrayList<Integer>(), cart = new ArrayList<Integer>();
            for (int key : owner.items.keySet()) {
                if (key / 1000 == 4) avatars.add(key % 1000);
                else if (key / 1000 == 1 || key / 1000 == 2 || key / 1000 == 5) cart.add(key);
            }
            m.s(avatars.size());
            for (int id : avatars) m.s(id).s(id).s(0).z(false);
            m.s(cart.size());
            for (int key : cart) m.b(key / 1000).s(key % 1000).s(owner.items.get(key));
        }
        m.s(owner.pets.size());
        for (Pet p : owner.pets)
            m.s(p.type).s(p.index).s(p.age).s(0).s(p.quality).s(p.illness).s(def(0, p.type).gold / 10).b(0).z(false)
                    .z(p.illness > 0).z(p.hungry).z(p.happy).s(0).s(0).u("");
        List<Tile> shown = new ArrayList<Tile>();
        for (Tile t : owner.tiles) if (own || t.col != -1) shown.add(t);
        m.s(shown.size());
        for (Tile t : shown) m.s(t.type).s(t.index).s(t.col).s(t.row).s(0);
        return m.s(FARM_COLUMNS);
    }

    /** After the first own farm of a session: friend requests and messages that arrived while offline. */
    private void welcome(Session s) {
        Account a = s.account;
        s.welcomed = true;
        for (int id : a.friendRequests) if (account(id) != null) s.send(friendRequest(account(id)));
        for (String[] msg : a.messages) s.send(new Msg(-34).i(Integer.parseInt(msg[0])).u(msg[1]).u(msg[2]));
        a.messages.clear();
    }

    /** -39: the diary lines, newest first. */
    private static Msg diary(Account a) {
        Msg m = new Msg(-39).s(a.diary.size());
        for (String line : a.diary) m.u(line);
        return m;
    }

    private static Msg friendRequest(Account from) {
        return new Msg(-32).i(from.id).u(from.profileName).i(from.exp).i(from.gold).i(from.dina);
    }

    /** Takes money, or answers -50 and returns false when there is not enough. */
    private boolean pay(Session s, int currency, int amount) {
        Account a = s.account;
        if ((currency == 0 ? a.gold : a.dina) < amount) {
            s.send(text(currency == 0 ? "Bạn không đủ gold" : "Bạn không đủ dina"));
            return false;
        }
        if (currency == 0) a.gold -= amount; else a.dina -= amount;
        return true;
    }

    /** -14 (kind, id, index or quantity, ..., currency, price paid): the client takes the price off its money. */
    private void buy(Session s, int cat, int id, int qty, int cur) {
        Account a = s.account;
        Def d = def(cat, id);
        if (d == null) { s.send(text("Vật phẩm không tồn tại")); return; }
        if (cat == 0 || cat == 3 || cat == 4 || qty < 1) qty = 1;
        int price = (cur == 0 ? d.gold : d.dina) * qty;
        if (price <= 0) { s.send(text("Vật phẩm này không bán bằng " + (cur == 0 ? "gold" : "dina"))); return; }
        if (!pay(s, cur, price)) return;
        a.log("Bạn đã mua " + qty + " " + d.name);
        if (cat == 0) {
            Pet p = a.newPet(id);
            s.send(new Msg(-14).b(0).s(id).s(p.index).b(1).b(cur).i(price));
            questStep(s, 1);
        } else if (cat == 3) {
            Tile t = a.newTile(id);
            s.send(new Msg(-14).b(3).s(id).s(t.index).b(cur).i(price).s(0));
        } else {
            a.add(cat, id, qty);
            s.send(new Msg(-14).b(cat).s(id).s(qty).b(cur).i(price).s(0));
        }
    }

    /** Drops up to qty of a stored item: -87 (type, id, -n) for stackables, -72 (type, id) for an avatar or a tile. */
    private void discard(Session s, int cat, int id, int qty) {
        Account a = s.account;
        if (cat == 3) {
            Tile tile = null;
            for (Tile t : a.tiles) if (t.index == id && t.col == -1) tile = t;
            if (tile == null || qty < 1) { s.send(text("Không hợp lệ")); return; }
            a.tiles.remove(tile);
            s.send(new Msg(-72).b(cat).s(id)); return;
        }
        int n = Math.min(qty, a.qty(cat, id));
        if (n < 1) { s.send(text("Không hợp lệ")); return; }
        a.add(cat, id, -n);
        if (cat == 4) s.send(new Msg(-72).b(cat).s(id));
        else s.send(new Msg(-87).b(cat).s(id).b(-n));
    }

    /** A food makes a hungry pet fed: -25 (owner, type, index, fullness, food, count, exp). */
    private void feed(Session s, Account owner, Pet p, int food) {
        if (!p.hungry) { s.send(text("Thú nuôi đang no")); return; }
        p.hungry = false;
        p.quality = Math.min(100, p.quality + def(1, food).value * 5);
        s.account.add(1, food, -1);
        s.account.exp += 1;
        s.account.log("Bạn đã cho " + def(0, p.type).name + " " + p.index + " ăn " + def(1, food).name);
        s.send(new Msg(-25).i(owner.id).s(p.type).s(p.index).s(p.quality).s(food).s(1).b(1));
        questStep(s, 0);
    }

    /** Drug = the pet's illness heals it, 4 (soap) washes it, 5 is a tonic: -62 (owner, type, index, value: the illness left for a cure, else 100; item), then a -50 text. */
    private void treat(Session s, Account owner, Pet p, int drug) {
        if (drug <= 3 && p.illness == 0) { s.send(text("Thú nuôi không bị bệnh")); return; }
        if (drug <= 3 && p.illness != drug) { s.send(text("Thuốc này không chữa được bệnh của thú nuôi")); return; }
        if (drug == 4 && !p.happy) { s.send(text("Thú nuôi đang sạch sẽ")); return; }
        if (drug <= 3) p.illness = 0;
        else if (drug == 4) p.happy = false;
        s.account.add(2, drug, -1);
        s.account.log("Bạn đã dùng " + def(2, drug).name + " cho " + def(0, p.type).name + " " + p.index);
        s.send(new Msg(-62).i(owner.id).s(p.type).s(p.index).s(drug <= 3 ? p.illness : 100).s(drug));
        s.send(text("Bạn đã dùng " + def(2, drug).name + " cho " + def(0, p.type).name + " " + p.index)); // closes the client's "Xin chờ"
        if (drug <= 3) questStep(s, 2);
    }

    /** [0][0] quotes the price of one pet (-60 [0][0]); the confirm [0][1] sells it (-60 [0][1]). */
    private void sellPet(Session s, int sub, int owner, int petType, int index) {
        Account a = s.account;
        Pet p = owner == a.id ? a.pet(petType, index) : null;
        if (p == null) { s.send(text("Không tìm thấy thú nuôi")); return; }
        int price = def(0, p.type).value;
        s.send(new Msg(-60).b(0).b(sub == 0 ? 0 : 1).i(a.id).s(p.type).s(p.index).i(price).s(1));
        if (sub == 0) return;
        a.pets.remove(p);
        a.gold += price;
        a.exp += 1;
        s.send(new Msg(-90).i(1));
        a.log("Bạn đã bán " + def(0, p.type).name + " " + p.index + " được " + price + " gold");
    }

    /** "Bán hàng loạt": [1][0] quotes the total (-60 [1][1]); the confirm [1][1] or [1][2] sells every pet, then the farm again. */
    private void sellAll(Session s, int what) {
        Account a = s.account;
        int total = 0;
        for (Pet p : a.pets) total += def(0, p.type).value;
        if (a.pets.isEmpty()) { s.send(text("Bạn không có thú nuôi để bán")); return; }
        if (what == 0) { s.send(new Msg(-60).b(1).b(1).i(total)); return; }
        a.gold += total;
        a.pets.clear();
        a.log("Bạn đã bán tất cả thú nuôi được " + total + " gold");
        s.send(new Msg(-60).b(1).b(2).i(total).b(0));
        s.send(farm(a, true));
    }

    /** Two pets of one kind give a new pet of that kind; two kinds fail and the second pet is lost. */
    private void breed(Session s, DataInputStream in) throws IOException {
        Account a = s.account;
        in.readInt();
        List<Pet> chosen = new ArrayList<Pet>();
        while (in.available() >= 4) {
            Pet p = a.pet(in.readShort(), in.readShort());
            if (p != null && !chosen.contains(p)) chosen.add(p);
        }
        if (chosen.size() != 2) { s.send(text("Hãy chọn 2 thú nuôi để lai")); return; }
        Pet first = chosen.get(0), second = chosen.get(1);
        if (first.type == second.type) {
            Pet baby = a.newPet(first.type);
            a.log("Lai thú thành công: " + def(0, baby.type).name + " " + baby.index);
            s.send(new Msg(-69).z(true).s(baby.type).s(baby.index).b(0).b(0));
        } else {
            a.pets.remove(second);
            s.send(new Msg(-69).z(false).s(first.type).s(first.index).b(0).b(0));
        }
    }

    /** Lottery prize: -68 (kind, type id, count, [kind 0: index, level][kind 3: index]). Kind 9 = nothing. */
    private void spin(Session s) {
        Account a = s.account;
        int kind = random.nextInt(6);
        if (kind == 5) { s.send(new Msg(-68).b(9).s(0).s(0)); return; }
        List<Def> l = defs(kind);
        int id = l.get(random.nextInt(l.size())).id;
        if (kind == 0) s.send(new Msg(-68).b(0).s(id).s(1).s(a.newPet(id).index).b(1));
        else if (kind == 3) s.send(new Msg(-68).b(3).s(id).s(1).s(a.newTile(id).index));
        else {
            int count = kind == 4 ? 1 : 2;
            a.add(kind, id, count);
            s.send(new Msg(-68).b(kind).s(id).s(count));
        }
    }

    private void factoryTick(Account a) {
        long hours = (System.currentTimeMillis() - a.factorySince) / 3600000L;
        if (hours > 0) {
            a.factoryFilled = (int) Math.min(6, a.factoryFilled + hours);
            a.factorySince += hours * 3600000L;
        }
    }

    private static int factoryTimer(Account a) {
        return a.factoryFilled >= 6 ? 0 : 3600 - (int) ((System.currentTimeMillis() - a.factorySince) / 1000);
    }

    private List<Account> ranked(final int kind) {
        List<Account> l = new ArrayList<Account>(accounts.values());
        l.sort((x, y) -> kind == 1 ? y.gold - x.gold : y.exp - x.exp);
        return l;
    }

    static String guide(int game) {
        switch (game) {
            case 2: return "Quay số: trả " + SPIN_GOLD + " gold hoặc " + SPIN_DINA + " dina mỗi lần quay, có thể trúng thú nuôi, thức ăn, thuốc, đồ trang trí hoặc avatar.";
            case 5: return "Học tiếng anh: dịch từ cô giáo hỏi sang tiếng Anh, trả lời đúng được 10 gold.";
            case 6: return "Bầu cua: chủ bàn lắc, người chơi đặt tối đa 3 lần vào các ô, chủ bàn mở bát.";
            case 7: return "Đoán thú: mỗi người giấu thú trên bàn cờ, lần lượt đoán ô của đối thủ.";
            case 8: return "Tiến lên: đánh hết bài trước để thắng, người thua trả tiền cược cho người thắng.";
            case 9: return "Tám chuyện: vào phòng để trò chuyện và kết bạn.";
            default: return "Chăm sóc thú nuôi: cho ăn, chữa bệnh, tắm rửa để thú luôn vui vẻ.";
        }
    }

    // ------------------------------------------------------------------ mini-game tables

    static final String[][] LESSONS = {{"con mèo", "cat"}, {"con chó", "dog"}, {"con gà", "chicken"}, {"con bò", "cow"}, {"con heo", "pig"}, {"con thỏ", "rabbit"}};

    static final class Table {
        final int game, zone, no, max;
        final Session[] seats;
        final boolean[] ready;
        String password = "";
        int bet = 100, host = -1, turn = -1, lastPlayer = -1, question, limit;
        boolean playing;
        final Map<Integer, byte[]> bets = new HashMap<Integer, byte[]>();                 // Bau cua: id -> count per cell
        final Map<Integer, List<Integer>> hands = new HashMap<Integer, List<Integer>>();  // Tien len
        final Set<Integer> passed = new HashSet<Integer>();
        final List<Integer> finished = new ArrayList<Integer>();
        final Map<Integer, Set<Integer>> grids = new HashMap<Integer, Set<Integer>>();    // Doan thu: id -> row*16+col
        final Map<Integer, Set<Integer>> hits = new HashMap<Integer, Set<Integer>>();
        Table(int game, int zone, int no) {
            this.game = game; this.zone = zone; this.no = no;
            this.max = game == 9 ? 20 : game == 7 ? 2 : 4;
            this.limit = max;
            this.seats = new Session[max];
            this.ready = new boolean[max];
        }
        int count() { int n = 0; for (Session x : seats) if (x != null) n++; return n; }
        int seatOf(Session s) { for (int i = 0; i < max; i++) if (seats[i] == s) return i; return -1; }
        List<Session> seated() { List<Session> l = new ArrayList<Session>(); for (Session x : seats) if (x != null) l.add(x); return l; }
        Session byId(int id) { for (Session x : seats) if (x != null && x.account != null && x.account.id == id) return x; return null; }
        void resetRound() {
            playing = false; turn = -1; lastPlayer = -1;
            bets.clear(); hands.clear(); passed.clear(); finished.clear(); grids.clear(); hits.clear();
            for (int i = 0; i < max; i++) ready[i] = false;
        }
    }

    private Table table(int game, int zone, int no) {
        int key = game * 10000 + zone * 100 + no;
        return tables.computeIfAbsent(key, k -> new Table(game, zone, no));
    }

    private void broadcast(Table t, Msg m, Session except) {
        for (Session x : t.seated()) if (x != except) x.send(m);
    }

    private Msg head(int type, Table t) { return new Msg(type).b(t.zone).b(t.no); }

    /** Type 3 room state (PacketHandler2.handleRoomState, or ChatHandler's layout for chat rooms). */
    private Msg roomState(Table t) {
        Msg m = head(3, t);
        if (t.game == 9) {
            for (Session x : t.seated()) { Account p = x.account; m.i(p.id).u(p.profileName).i(p.gold).s(p.avatar).i(p.exp); }
            return m;
        }
        m.i(t.host).i(t.bet);
        for (int i = 0; i < t.max; i++) {
            Account p = t.seats[i] == null ? null : t.seats[i].account;
            if (p == null) { m.i(-1); continue; }
            m.i(p.id).u(p.profileName).i(p.gold).s(p.avatar).i(p.exp).z(t.ready[i]).s(p.petType()).s(0).s(p.petQuality()).s(0);
        }
        return m;
    }

    private void join(Session s, int zone, int no, String password) {
        if (s.game == 0) return;
        Table t = table(s.game, zone, no);
        if (t.password.length() > 0 && !t.password.equals(password)) { s.send(text("Sai mật khẩu")); return; }
        if (t.playing) { s.send(text("Bàn đang chơi, vui lòng chờ")); return; }
        int seat = -1;
        for (int i = 0; i < t.limit && seat < 0; i++) if (t.seats[i] == null) seat = i;
        if (seat < 0) { s.send(text("Bàn đã đầy")); return; }
        leaveTable(s);
        t.seats[seat] = s;
        t.ready[seat] = false;
        s.table = t;
        Account p = s.account;
        if (t.host == -1) t.host = p.id;
        s.send(roomState(t));
        if (t.game == 9) broadcast(t, new Msg(11).i(p.id).u(p.profileName).i(p.gold).s(p.avatar).i(p.exp), s);
        else broadcast(t, new Msg(11).b(seat).i(p.id).u(p.profileName).i(p.gold).s(p.avatar).i(p.exp)
                .s(p.petType()).s(0).s(p.petQuality()).s(0), s);
        if (t.game == 5) s.send(head(9, t).i(-99).u(lesson(t)));
    }

    /** Removes a player from its table; the others get type 4 (leaver, host). A round in progress is cancelled. */
    private void leaveTable(Session s) {
        Table t = s.table;
        if (t == null) return;
        int seat = t.seatOf(s);
        s.table = null;
        if (seat < 0) return;
        t.seats[seat] = null;
        int id = s.account == null ? -1 : s.account.id;
        if (t.count() == 0) { t.resetRound(); t.host = -1; t.password = ""; t.bet = 100; t.limit = t.max; return; }
        if (t.host == id) t.host = t.seated().get(0).account.id;
        broadcast(t, new Msg(4).i(id).i(t.game == 9 ? 0 : t.host), null);
        if (t.playing) {
            t.resetRound();
            if (t.game == 8) broadcast(t, head(26, t), null);
            if (t.game == 6) broadcast(t, head(21, t).z(true), null);
        }
    }

    private boolean isHost(Session s, Table t) {
        if (t.host == s.account.id) return true;
        s.send(text("Chỉ chủ bàn mới được làm việc này"));
        return false;
    }

    private void start(Table t) {
        t.resetRound();
        t.playing = true;
        List<Session> players = t.seated();
        if (t.game == 6) broadcast(t, head(7, t).b(30), null);
        else if (t.game == 7) { // turn time, then each player gets a start cursor and a proposed board of 5 animals
            broadcast(t, head(21, t).i(30), null);
            for (Session x : players) {
                List<Integer> cells = new ArrayList<Integer>();
                for (int c = 0; c < 25; c++) cells.add(c);
                Collections.shuffle(cells, random);
                Msg m = head(18, t);
                for (int k = 0; k < 5; k++) m.b(cells.get(k) % 5);
                for (int k = 0; k < 5; k++) m.b(cells.get(k) / 5);
                x.send(head(7, t).b(0).b(0));
                x.send(m);
            }
        } else if (t.game == 8) {
            List<Integer> deck = new ArrayList<Integer>();
            for (int c = 0; c < 52; c++) deck.add(c);
            Collections.shuffle(deck, random);
            int first = -1, lowest = 99;
            for (int p = 0; p < players.size(); p++) {
                List<Integer> hand = new ArrayList<Integer>(deck.subList(p * 13, p * 13 + 13));
                Collections.sort(hand);
                int id = players.get(p).account.id;
                t.hands.put(id, hand);
                if (hand.get(0) < lowest) { lowest = hand.get(0); first = id; }
            }
            t.turn = first;
            for (Session x : players) {
                Msg m = head(7, t).b(20);
                for (int c : t.hands.get(x.account.id)) m.b(c);
                x.send(m.i(first));
            }
        } else t.playing = false; // English class and chat rooms have no rounds
    }

    // Tien len: 25 play, 12 pass, 27 a player is out of cards, 22 money per player and 26 at the end.
    private void cardsPlay(Table t, Session s, byte[] cards) {
        int id = s.account.id;
        List<Integer> hand = t.hands.get(id);
        if (t.game != 8 || !t.playing || t.turn != id || hand == null || cards.length == 0) return;
        List<Integer> rest = new ArrayList<Integer>(hand);
        for (byte c : cards) if (!rest.remove(Integer.valueOf(c))) { s.send(text("Bài không hợp lệ")); return; }
        hand.retainAll(rest);
        t.lastPlayer = id;
        int next = nextPlayer(t, id);
        if (next == -1) { t.passed.clear(); next = hand.isEmpty() ? nextWithCards(t, id) : id; }
        t.turn = next;
        Msg m = head(25, t).i(id).b(cards.length);
        for (byte c : cards) m.b(c);
        broadcast(t, m.i(next).b(hand.size()), null);
        if (hand.isEmpty()) {
            t.finished.add(id);
            broadcast(t, head(27, t).i(id).b(t.finished.size() - 1).i(0).i(0), null);
            int left = 0;
            for (List<Integer> h : t.hands.values()) if (!h.isEmpty()) left++;
            if (left <= 1) cardsEnd(t, t.finished.get(0));
        }
    }

    private void cardsPass(Table t, Session s) {
        int id = s.account.id;
        if (t.game != 8 || !t.playing || t.turn != id) return;
        t.passed.add(id);
        int next = nextPlayer(t, id);
        boolean newRound = next == -1 || next == t.lastPlayer;
        if (newRound) {
            t.passed.clear();
            int lead = t.lastPlayer == -1 ? id : t.lastPlayer;
            List<Integer> h = t.hands.get(lead);
            next = h != null && !h.isEmpty() ? lead : nextWithCards(t, lead);
        }
        t.turn = next;
        broadcast(t, head(12, t).i(id).i(next).z(newRound), null);
    }

    /** Next seat after id (cyclic) that still has cards and has not passed; -1 if none. */
    private int nextPlayer(Table t, int id) {
        List<Session> order = t.seated();
        int from = order.indexOf(t.byId(id));
        for (int k = 1; k < order.size(); k++) {
            int other = order.get((from + k) % order.size()).account.id;
            List<Integer> h = t.hands.get(other);
            if (h != null && !h.isEmpty() && !t.passed.contains(other)) return other;
        }
        return -1;
    }

    private int nextWithCards(Table t, int id) {
        Set<Integer> saved = new HashSet<Integer>(t.passed);
        t.passed.clear();
        int next = nextPlayer(t, id);
        t.passed.addAll(saved);
        return next == -1 ? id : next;
    }

    /** Each other player pays the bet to the winner (at most what they have); 22 per player, then 26. */
    private void cardsEnd(Table t, int winner) {
        int won = 0;
        for (Session x : t.seated()) {
            Account p = x.account;
            if (p.id == winner || !t.hands.containsKey(p.id)) continue;
            int loss = Math.min(t.bet, p.gold);
            p.gold -= loss;
            won += loss;
            broadcast(t, head(22, t).i(p.id).i(-loss).u("Thua"), null);
        }
        Session w = t.byId(winner);
        if (w != null) w.account.gold += won;
        broadcast(t, head(22, t).i(winner).i(won).u("Thắng"), null);
        broadcast(t, head(26, t), null);
        t.resetRound();
    }

    // Bau cua: 18 bets per player (allPlaced tells the host to open), 21 dice + summary, 22 money per player.
    private void diceBets(Table t, Session s, DataInputStream in) throws IOException {
        if (!t.playing || t.host == s.account.id) return;
        byte[] counts = new byte[6];
        Msg m = new Msg(0);
        int pairs = 0;
        while (in.available() >= 2) {
            int cell = in.readByte(), n = in.readByte();
            if (cell < 0 || cell > 5 || n <= 0) continue;
            counts[cell] = (byte) n;
            if (pairs++ < 3) m.b(cell).b(n);
        }
        t.bets.put(s.account.id, counts);
        boolean all = true;
        for (Session x : t.seated()) if (x.account.id != t.host && !t.bets.containsKey(x.account.id)) all = false;
        broadcast(t, head(18, t).i(s.account.id).z(all).raw(m.bytes()), null);
    }

    private void diceOpen(Table t) {
        int[] dice = {random.nextInt(6), random.nextInt(6), random.nextInt(6)};
        Map<Integer, Integer> delta = new LinkedHashMap<Integer, Integer>();
        int hostDelta = 0;
        StringBuilder summary = new StringBuilder();
        for (Map.Entry<Integer, byte[]> e : t.bets.entrySet()) {
            int d = 0;
            for (int cell = 0; cell < 6; cell++) {
                int n = e.getValue()[cell], match = 0;
                for (int die : dice) if (die == cell) match++;
                d += n == 0 ? 0 : match > 0 ? n * t.bet * match : -n * t.bet;
            }
            delta.put(e.getKey(), d);
            hostDelta -= d;
        }
        delta.put(t.host, hostDelta);
        for (Map.Entry<Integer, Integer> e : delta.entrySet()) {
            Session x = t.byId(e.getKey());
            if (x == null) continue;
            x.account.gold += e.getValue();
            summary.append(x.account.profileName).append(e.getValue() >= 0 ? " +" : " ").append(e.getValue()).append('\n');
        }
        broadcast(t, head(21, t).z(false).b(dice[0]).b(dice[1]).b(dice[2]).u(summary.toString().trim()), null);
        for (Map.Entry<Integer, Integer> e : delta.entrySet()) broadcast(t, head(22, t).i(e.getKey()).i(e.getValue()).u(""), null);
        t.resetRound();
    }

    // Doan thu: 18 the board a player keeps ("Xong"), 14 whose turn, 20 a guess with its result and score, 22 at the end.
    private void guessGrid(Table t, Session s, DataInputStream in) throws IOException {
        if (!t.playing) return;
        Set<Integer> cells = new HashSet<Integer>();
        while (in.available() >= 2) cells.add(in.readByte() * 16 + in.readByte());
        t.grids.put(s.account.id, cells);
        t.hits.put(s.account.id, new HashSet<Integer>());
        if (t.grids.size() == t.count()) {
            t.turn = t.host;
            broadcast(t, head(14, t).i(t.turn), null);
        }
    }

    private void guessCell(Table t, Session s, int row, int col) {
        int id = s.account.id;
        if (t.game != 7 || !t.playing || t.turn != id || t.grids.size() < t.count()) return;
        Session other = null;
        for (Session x : t.seated()) if (x != s) other = x;
        if (other == null) return;
        Set<Integer> target = t.grids.get(other.account.id);
        boolean hit = target.contains(row * 16 + col);
        if (hit) t.hits.get(id).add(row * 16 + col);
        t.turn = hit ? id : other.account.id;
        broadcast(t, head(20, t).i(id).b(row).b(col).b(hit ? 1 : 0).i(t.hits.get(id).size()), null);
        if (!hit || !t.hits.get(id).containsAll(target)) broadcast(t, head(14, t).i(t.turn), null);
        else {
            int loss = Math.min(t.bet, other.account.gold);
            other.account.gold -= loss;
            s.account.gold += loss;
            broadcast(t, head(22, t).i(id).i(loss).u("Thắng"), null);
            broadcast(t, head(22, t).i(other.account.id).i(-loss).u("Thua"), null);
            t.resetRound();
        }
    }

    // English class: the teacher (id -99) asks through type 9; a right answer gives 23 to all and -37 to the player.
    private String lesson(Table t) {
        return "Dịch sang tiếng Anh: " + LESSONS[t.question % LESSONS.length][0];
    }

    private void lessonAnswer(Table t, Session s, String answer) {
        broadcast(t, head(9, t).i(s.account.id).u(answer), s);
        if (!answer.trim().equalsIgnoreCase(LESSONS[t.question % LESSONS.length][1])) return;
        s.account.gold += 10;
        s.account.exp += 1;
        s.send(new Msg(-90).i(1));
        broadcast(t, head(23, t).i(s.account.id).s(10), null);
        s.send(money(0, 10, "Trả lời đúng: +10 gold"));
        t.question++;
        broadcast(t, head(9, t).i(-99).u(lesson(t)), null);
    }

    // ------------------------------------------------------------------ image

    /** Big image 0: a 32x160 PNG, five 32x32 frames stacked (round blobs), drawn without any image library. */
    static byte[] sheet() {
        int w = 32, h = 160;
        int[] colors = {0xF2C14E, 0xF78154, 0x4D9078, 0x5FAD56, 0xB4436C};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int dx = x - 16, dy = y % 32 - 17, rgb = colors[y / 32];
                boolean inside = dx * dx * 4 + dy * dy * 5 < 14 * 14 * 4;
                boolean eye = (dx == 6 || dx == 7) && (dy == -4 || dy == -5);
                int c = eye ? 0x202020 : rgb;
                raw.write(c >> 16); raw.write(c >> 8 & 0xFF); raw.write(c & 0xFF); raw.write(inside ? 255 : 0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) z.write(chunk, 0, deflater.deflate(chunk));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        pngChunk(png, "IHDR", new Msg(0).i(w).i(h).b(8).b(6).b(0).b(0).b(0).bytes());
        pngChunk(png, "IDAT", z.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] head = new Msg(0).i(data.length).raw(t).bytes();
        png.write(head, 0, head.length);
        png.write(data, 0, data.length);
        byte[] tail = new Msg(0).i((int) crc.getValue()).bytes();
        png.write(tail, 0, tail.length);
    }

    // ------------------------------------------------------------------ main

    public static void main(String[] args) throws Exception {
        int listPort = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        int gamePort = args.length > 1 ? Integer.parseInt(args[1]) : 9002;
        GameServer server = new GameServer(listPort, gamePort);
        server.start();
        System.out.println("Stand-in game server: server list on " + HOST + ":" + server.listPort()
                + ", game on " + HOST + ":" + server.gamePort() + " (accounts test/123456 and ban/123456)");
        Thread.currentThread().join();
    }
}
