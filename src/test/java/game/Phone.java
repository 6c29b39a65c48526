package game;

import game.ui.main.GameCanvas;
import java.io.File;
import java.io.FileOutputStream;
import server.GameServer;

/**
 * Runs the MIDlet in-process under headless MicroEmulator against the server stand-in on loopback
 * ports, once per test JVM, and presses keys on it as a user does.
 */
final class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static GameServer server;

    static synchronized void start() throws Exception {
        start(new GameServer(0, 0));
    }

    static synchronized void start(GameServer stand) throws Exception {
        if (server != null) {
            return;
        }
        server = stand;
        server.start();
        File jad = File.createTempFile("nuoithu", ".jad");
        jad.deleteOnExit();
        FileOutputStream out = new FileOutputStream(jad);
        out.write(("MIDlet-Name: NuoiThu\nMIDlet-Vendor: NuoiThu\nMIDlet-Version: 1.0.3\n"
                + "MIDlet-1: NuoiThu,,game.ui.main.NuoiThuMidlet\nPROVIDER_ID: 42\n"
                + "LINK_UPDATE: http://127.0.0.1/update\nserver-list: socket://127.0.0.1:"
                + server.listPort() + "\n").getBytes("UTF-8"));
        out.close();
        System.setProperty("java.awt.headless", "true");
        final String[] args = {"--device", "org/microemu/device/large/device.xml", "--rms", "memory",
                "--appclassloader", "system", "--propertiesjad", jad.getPath(), "game.ui.main.NuoiThuMidlet"};
        Thread host = new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(args);
            }
        });
        host.setDaemon(true);
        host.start();
        waitFor("the login screen", new Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof LoginScreen;
            }
        });
    }

    /** Logs in from the login screen as a user does, through the server list, and waits for the farm. */
    static void logIn(String account, String password) throws Exception {
        type(account);
        press(DOWN);
        type(password);
        press(FIRE);
        waitFor("the server list", new Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof ItemListScreen;
            }
        });
        press(FIRE);
        waitFor("the farm", new Check() {
            public boolean ok() {
                return GameCanvas.scene instanceof FarmScreen && GameCanvas.activeView == null;
            }
        });
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(String what, Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                if (check.ok()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // state still being built by the game thread
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** One press and release, with a pause for the game loop (50 ms a frame) to see both. */
    static void press(int keyCode) throws InterruptedException {
        GameCanvas.instance.keyPressed(keyCode);
        Thread.sleep(120);
        GameCanvas.instance.keyReleased(keyCode);
        Thread.sleep(120);
    }

    private static final String[] KEYPAD = {" 0", ".,?!@_-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

    /** Types on the keypad as a phone user does: multi-tap, waiting out the tap time between letters on one key. */
    static void type(String text) throws InterruptedException {
        int last = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int key = 0;
            while (KEYPAD[key].indexOf(c) < 0) {
                key++;
            }
            if (key == last) {
                Thread.sleep(1100);
            }
            for (int n = KEYPAD[key].indexOf(c); n >= 0; n--) {
                GameCanvas.instance.keyPressed('0' + key);
                GameCanvas.instance.keyReleased('0' + key);
            }
            last = key;
        }
        Thread.sleep(120);
    }
}
