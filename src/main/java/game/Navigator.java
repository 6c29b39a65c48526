/*
 * Shows a search panel over the screen that was current when it opened. The panel has four
 * labelled input fields: fields 1 and 2 take numeric input, and field 3 has its own choose
 * command. While the panel is open, the screen underneath keeps updating and is painted first, and
 * each frame the fields slide toward their value column. Focus moves by pointer release or two
 * held-key flags, and the right soft key follows the focused field. closeScreen returns control to
 * the stored screen.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class Navigator extends Screen
{
    private static Navigator instance;
    private InputField[] items;
    private String[] labels;
    private int itemX;
    private int valueX;
    int selectedField;
    private ActionLabel closeCommand;
    private ActionLabel searchCommand;
    private ActionLabel chooseCommand;
    private Screen previousScreen;

    public static Navigator getInstance() {
        if (Navigator.instance == null) {
            Navigator.instance = new Navigator();
        }
        return Navigator.instance;
    }

    @Override
    public final void onShow() {
        // previousScreen must be captured before super.onShow() makes this screen the current
        // scene.
        this.previousScreen = GameCanvas.scene;
        // Focus always restarts on field 0, and that field's own command becomes the right soft
        // key.
        this.selectedField = 0;
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i].focused = (i == 0);
        }
        this.rightCommand = this.items[0].command;
        this.leftCommand = this.closeCommand;
        this.centerCommand = this.searchCommand;
        // Only field 3 is reset on each opening; onShow leaves the other fields' text as it is.
        this.items[3].setText("Nam");
        super.onShow();
    }

    public Navigator() {
        this.labels = new String[] { "Tên", "Cấp độ", "Gold", "Giới tính" };
        this.selectedField = 0;
        this.panelWidth = GameCanvas.threeQuarterWidth;
        this.panelX = (GameCanvas.screenWidth - this.panelWidth) / 2;
        // This height holds four rows plus the title and margins; for example, titleHeight 16
        // gives 4 * 18 + 40 = 112.
        this.panelHeight = 4 * (Screen.titleHeight + 2) + 10 + 30;
        this.panelY = (GameCanvas.screenHeight - this.panelHeight) / 2;
        // Stored in each field's width, which handleInput passes as the hit-box width.
        this.itemX = this.panelWidth - 100;
        this.valueX = this.panelX + 70;
        // The first field sits 15 below the panel top plus half a row. Each next field is
        // titleHeight + 4 lower, 2 more than a field's height.
        int n = this.panelY + 15 + (Screen.titleHeight + 2) / 2;
        this.items = new InputField[4];
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i] = new InputField();
            this.items[i].y = n;
            this.items[i].width = this.itemX;
            this.items[i].height = Screen.titleHeight + 2;
            // level and gold fields take numeric input
            if (i == 1 || i == 2) {
                this.items[i].setInputMode(1);
            }
            else {
                this.items[i].setInputMode(0);
            }
            this.items[i].focused = false;
            n += Screen.titleHeight + 4;
        }
        this.items[0].focused = true;
        this.searchCommand = new ActionLabel("T\u00ecm ki\u1ebfm", new FriendSearchAction(this));
        this.closeCommand = new ActionLabel("\u0110\u00f3ng", new SearchCloseAction(this));
        // This command acts on field 3 and becomes the right soft key only while that field is
        // focused.
        this.chooseCommand = new ActionLabel("Ch\u1ecdn", new GenderPickAction(this.items[3]));
    }

    /**
     * Clears the soft keys and resets the scroller, then re-enters the previous screen as the
     * current scene.
     */
    public final void closeScreen() {
        this.leftCommand = (this.centerCommand = (this.rightCommand = null));
        GameCanvas.scroller.reset();
        // Requires onShow to have run first, since previousScreen is set only there.
        this.previousScreen.onShow();
    }

    @Override
    public final void update() {
        // Updating the screen underneath keeps it animating while the panel is open.
        this.previousScreen.update();
        for (int i = 0; i < this.items.length; ++i) {
            final InputField account = this.items[i];
            if (account.x != this.valueX) {
                // Each frame closes half the remaining gap, rounding up: from x 0 toward 100, x
                // goes 50, 75, 88, 94, 97, 99, 100.
                account.x += this.valueX - account.x + 1 >> 1;
            }
            account.update();
        }
    }

    @Override
    public final void handleInput() {
        boolean b = false;
        if (GameCanvas.pointerJustReleased) {
            for (int length = this.items.length, i = 0; i < length; ++i) {
                final InputField account = this.items[i];
                // The first field whose box contains the release point becomes selected, and the
                // loop stops there.
                if (GameCanvas.isPointerIn(account.x, account.y, account.width, account.height)) {
                    this.selectedField = i;
                    b = true;
                    break;
                }
            }
        }
        // One flag steps back and the other steps forward, with wrap-around: back from 0 gives 3,
        // and forward from 3 gives 0.
        if (GameCanvas.keyHeld[2]) {
            --this.selectedField;
            if (this.selectedField < 0) {
                this.selectedField = this.items.length - 1;
            }
        }
        else if (GameCanvas.keyHeld[8]) {
            ++this.selectedField;
            if (this.selectedField >= this.items.length) {
                this.selectedField = 0;
            }
        }
        if (GameCanvas.keyHeld[2] || GameCanvas.keyHeld[8] || b) {
            GameCanvas.resetKeys();
            for (int length2 = this.items.length, j = 0; j < length2; ++j) {
                final InputField selected = this.items[j];
                if (this.selectedField == j) {
                    selected.focused = true;
                    // Field 3 gets the shared choose command, while the other fields offer their
                    // own command.
                    if (j == 3) {
                        this.rightCommand = this.chooseCommand;
                    }
                    else {
                        this.rightCommand = selected.command;
                    }
                }
                selected.focused = (this.selectedField == j);
            }
        }
        // The base class then handles soft-key taps and keys, using the right command just set.
        super.handleInput();
    }

    @Override
    public final void onKey(final int n) {
        // The loop stops one short of the last field, so typed keys reach only fields 0 to 2 and
        // field 3 never receives them here.
        for (int n2 = this.items.length - 1, i = 0; i < n2; ++i) {
            if (this.items[i].focused) {
                this.items[i].handleKey(n);
            }
        }
        super.onKey(n);
    }

    @Override
    public final void paint(final Graphics graphics) {
        // The previous screen is drawn first so the panel covers it, and the base paint then adds
        // the soft keys.
        this.previousScreen.paint(graphics);
        // Clears any translation left by the previous screen's paint before clipping to the panel.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(this.panelX, this.panelY, this.panelWidth, this.panelHeight);
        WidgetPainter.fillRoundRect(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 10, 3968448);
        TextRenderer.drawText(graphics, "Tìm bạn bè", this.panelX + this.panelWidth / 2, this.panelY + 5, 3801118, 1);
        for (int length = this.labels.length, i = 0; i < length; ++i) {
            // Each label is drawn at its field's y, so labels line up with the field rows.
            TextRenderer.drawText(graphics, this.labels[i], this.panelX + 10, this.items[i].y + 4, 3801118, 4);
        }
        for (int length2 = this.items.length, j = 0; j < length2; ++j) {
            this.items[j].draw(graphics);
        }
        super.paint(graphics);
    }

    static InputField[] getItems(final Navigator navigator) {
        // Package-level accessor that gives the action classes the private field array.
        return navigator.items;
    }

    public static void clears() {
        Navigator.instance = null;
    }

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
