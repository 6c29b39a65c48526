/*
 * Sizes a centered box in show from the wrapped text, the choices and the command, and paint and
 * update then reuse that geometry. paint places choices at steps of lineHeight + 6, starting 5
 * pixels under the text, and update hit-tests the same rows, so the offsets in both methods must
 * change together. While choices are present, update keeps rightCommand equal to the selected
 * choice, so the base class's right soft key follows the highlight. frame counts update calls and
 * drives the spinner.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * The canvas's shared message box: wrapped text, then either one command on the fire key or a row
 * of choices picked with the direction keys. A box shown with no command and no choices stays
 * until code closes or replaces it; visible marks that waiting state and shows a spinner.
 */
public final class MessageDialog extends CommandScreen {

    public boolean visible;
    private String[] lines;
    private Vector options;
    private int selected;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    private int frame;

    /**
     * With options the fire key runs the selected choice and the right soft key runs command;
     * without them the fire key runs command.
     */
    public final void show(String text, ActionLabel command, Vector options) {
        this.boxWidth = GameCanvas.screenWidth - 20;
        // Text wraps 10 pixels in from each side of the box.
        this.lines = TextRenderer.font.wrap(text, this.boxWidth - 20);
        this.options = options;
        this.selected = 0;
        // The left command is cleared on every show, so one set by an earlier use of the shared
        // box does not stay.
        this.leftCommand = null;
        // An empty options vector takes the no-choice branch for the commands but is still
        // non-null, so the height below still adds its 5 pixels, and paint skips the spinner.
        if (options != null && options.size() > 0) {
            this.rightCommand = (ActionLabel) options.elementAt(0);
            this.centerCommand = command;
        } else {
            this.rightCommand = command;
            this.centerCommand = null;
        }
        int lineHeight = TextRenderer.font.lineHeight();
        // Example: 3 lines at 12 pixels give 56; two choices add 2*18 + 5 = 41, for a height of
        // 97.
        this.boxHeight = this.lines.length * lineHeight + 20;
        if (this.options != null) {
            this.boxHeight += this.options.size() * (lineHeight + 6) + 5;
        }
        // The extra 20 pixels leave room for the spinner that paint draws under the text when
        // there is no command.
        if (command == null && this.options == null) {
            this.boxHeight += 20;
        }
        this.boxX = (GameCanvas.screenWidth - this.boxWidth) / 2;
        this.boxY = (GameCanvas.screenHeight - GameCanvas.barHeight - this.boxHeight) / 2;
    }

    public final void paint(Graphics g) {
        WidgetPainter.drawFramedRect(g, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 2, 0x519DCD, 0x305D79);
        int lineHeight = TextRenderer.font.lineHeight();
        int y = this.boxY + 10;
        for (int i = 0; i < this.lines.length; i++) {
            TextRenderer.drawText(g, this.lines[i], GameCanvas.centerX, y, 0xFFFFFF, 17);
            y += lineHeight;
        }
        if (this.options != null) {
            y += 5;
            for (int i = 0; i < this.options.size(); i++) {
                ActionLabel option = (ActionLabel) this.options.elementAt(i);
                if (i == this.selected) {
                    WidgetPainter.fillRect(g, this.boxX + 10, y, this.boxWidth - 20, lineHeight + 4, 0xFFE383);
                }
                TextRenderer.drawText(g, option.caption, GameCanvas.centerX, y + 2, i == this.selected ? 0x3A001E : 0xFFFFFF, 17);
                y += lineHeight + 6;
            }
        } else if (this.visible && this.rightCommand == null) {
            // The spinner cycles through eight frames and moves one frame per update call.
            ImageAssets.instance.spinnerAnim.drawFrameAt(this.frame % 8, GameCanvas.centerX, y + 8, 0, 3, g);
        }
        super.paint(g);
    }

    public final void update() {
        this.frame++;
        if (this.options != null && this.options.size() > 0) {
            int lineHeight = TextRenderer.font.lineHeight();
            // This is the same row origin paint uses: 10 pixels of top padding plus the 5-pixel
            // gap after the text.
            int top = this.boxY + 15 + this.lines.length * lineHeight;
            if (GameCanvas.pointerJustReleased) {
                for (int i = 0; i < this.options.size(); i++) {
                    if (GameCanvas.isPointerIn(this.boxX + 10, top + i * (lineHeight + 6), this.boxWidth - 20, lineHeight + 4)) {
                        // A tap on a choice runs it at once.
                        this.selected = i;
                        this.rightCommand = (ActionLabel) this.options.elementAt(i);
                        this.rightCommand.action.execute();
                        // Clearing the release flag and returning keeps the same tap from reaching
                        // the base update.
                        GameCanvas.pointerJustReleased = false;
                        return;
                    }
                }
            }
            // Keys 2 and 4 move the highlight up and keys 8 and 6 move it down, wrapping at both
            // ends; the flags are cleared so that one press moves only one row.
            if (GameCanvas.keyHeld[2] || GameCanvas.keyHeld[4]) {
                GameCanvas.keyHeld[2] = GameCanvas.keyHeld[4] = false;
                if (--this.selected < 0) {
                    this.selected = this.options.size() - 1;
                }
            } else if (GameCanvas.keyHeld[8] || GameCanvas.keyHeld[6]) {
                GameCanvas.keyHeld[8] = GameCanvas.keyHeld[6] = false;
                if (++this.selected >= this.options.size()) {
                    this.selected = 0;
                }
            }
            // This is set every frame, so the right soft key always runs the highlighted choice.
            this.rightCommand = (ActionLabel) this.options.elementAt(this.selected);
        }
        super.update();
    }
}
