package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import game.ui.main.GameCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.lcdui.TextBox;

/**
 * One-line text entry. Keys 0-9 type as on a phone keypad (repeated presses of one key within a
 * second cycle through its letters), the clear key -8 and the field's own "Xóa" command delete
 * the last character, and a tap on the field opens the system TextBox, whose text comes back
 * through TextInputListener.
 */
public final class InputField {

    /** Modes: 0 any text, 1 digits only, 2 password (shown as '*'), 3 account name. */
    public static final int MODE_TEXT = 0;
    public static final int MODE_NUMBER = 1;
    public static final int MODE_PASSWORD = 2;
    public static final int MODE_ACCOUNT = 3;

    private static final String[] KEY_LETTERS = {
        " 0", ".,?!@_-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"
    };
    private static final long MULTI_TAP_MS = 1000L;

    public static Canvas canvas;
    public static MIDlet midlet;

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public boolean visible = true;
    public int mode;
    public ActionLabel command;
    /** Set by the owner when it ends editing with this field. */
    public boolean finished;

    private String text = "";
    private int maxLength = 100;
    private int lastKey = -1;
    private int tapIndex;
    private long lastKeyTime;
    private int blink;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public InputField() {
        this.command = new ActionLabel("Xóa", new CallbackListener(this));
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String s) {
        this.text = s == null ? "" : s;
        if (this.text.length() > this.maxLength) {
            this.text = this.text.substring(0, this.maxLength);
        }
        this.lastKey = -1;
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setInputMode(int mode) {
        this.mode = mode;
    }

    public final void deleteLast() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
        this.lastKey = -1;
    }

    /**
     * Account names take letters and digits only.
     */
    public static boolean isValidChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    public final void handleKey(int key) {
        if (key == -8) {
            this.deleteLast();
            return;
        }
        if (key < '0' || key > '9') {
            this.lastKey = -1;
            return;
        }
        int digit = key - '0';
        long now = System.currentTimeMillis();
        if (this.mode == MODE_NUMBER) {
            if (this.text.length() < this.maxLength) {
                this.text = this.text + (char) key;
            }
            return;
        }
        String letters = KEY_LETTERS[digit];
        if (key == this.lastKey && now - this.lastKeyTime < MULTI_TAP_MS && this.text.length() > 0) {
            // Same key again: the letter just typed becomes the next one on that key.
            this.tapIndex = (this.tapIndex + 1) % letters.length();
            this.text = this.text.substring(0, this.text.length() - 1) + letters.charAt(this.tapIndex);
        } else if (this.text.length() < this.maxLength) {
            this.tapIndex = 0;
            this.text = this.text + letters.charAt(0);
        } else {
            return;
        }
        this.lastKey = key;
        this.lastKeyTime = now;
    }

    /**
     * Per frame: blinks the cursor, and a tap on the field opens the system TextBox.
     */
    public final void update() {
        this.blink = (this.blink + 1) % 10;
        if (this.visible && GameCanvas.pointerJustReleased
                && GameCanvas.isPointerIn(this.x, this.y, this.width, this.height)) {
            this.openTextBox();
        }
    }

    private void openTextBox() {
        int constraints = TextField.ANY;
        if (this.mode == MODE_NUMBER) {
            constraints = TextField.NUMERIC;
        } else if (this.mode == MODE_PASSWORD) {
            constraints = TextField.ANY | TextField.PASSWORD;
        }
        TextBox box = new TextBox("", this.text, this.maxLength, constraints);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.addCommand(new Command("Hủy", Command.CANCEL, 2));
        box.setCommandListener(new TextInputListener(this, box));
        Display.getDisplay(midlet).setCurrent(box);
    }

    private String shownText() {
        if (this.mode != MODE_PASSWORD) {
            return this.text;
        }
        StringBuffer stars = new StringBuffer();
        for (int i = 0; i < this.text.length(); i++) {
            stars.append('*');
        }
        return stars.toString();
    }

    public final void draw(Graphics g) {
        if (!this.visible) {
            return;
        }
        this.drawBox(g, this.shownText(), this.focused);
    }

    /**
     * Draws the field at (x, y) showing s; while dirty the cursor is hidden.
     */
    public final void paint(Graphics g, int x, int y, boolean dirty, String s) {
        this.x = x;
        this.y = y;
        this.drawBox(g, s, this.focused && !dirty);
    }

    private void drawBox(Graphics g, String s, boolean withCursor) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.focused ? 0xFBD634 : 0x305D79);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        g.clipRect(this.x + 2, this.y, this.width - 4, this.height);
        // Text wider than the box is shifted left so its end stays visible.
        int textW = TextRenderer.font.measure(s);
        int textX = this.x + 3;
        if (textW > this.width - 8) {
            textX = this.x + this.width - 5 - textW;
        }
        TextRenderer.drawText(g, s, textX, this.y + this.height / 2, 0x3A001E, Graphics.VCENTER);
        if (withCursor && this.blink < 5) {
            g.setColor(0x3A001E);
            g.fillRect(textX + textW + 1, this.y + 3, 1, this.height - 6);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        canvas = null;
        midlet = null;
    }
}
