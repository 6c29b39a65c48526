/*
 * Base for screens with left, right and center soft-key commands. update fires a command's action
 * from a pointer release over one of the three Screen.buttons boxes (40x22 each) or from keys 12,
 * 5 and 13 for left, right and center. Each trigger is consumed by clearing its flag, so one press
 * runs one action; a null command or action is skipped. paint resets translation and clip to the
 * full screen before drawing the soft keys, and onKey is an empty hook for subclasses.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/// Base screen with a command bar (left/right/center soft keys).
/// Handles touch tap + keyboard soft-key dispatching to action labels.
public abstract class CommandScreen {
    ActionLabel leftCommand;
    ActionLabel rightCommand;
    ActionLabel centerCommand;

    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        WidgetPainter.drawSoftKeys(g, this.leftCommand, this.rightCommand, this.centerCommand);
    }

    public void onKey(int keyCode) {
    }

    public void update() {
        int i;
        if (GameCanvas.pointerJustReleased) {
            // The loop does not stop at the first hit, so every box containing the pointer fires.
            for (i = 0; i < 3; ++i) {
                if (GameCanvas.isPointerIn(Screen.buttons[i].x, Screen.buttons[i].y, 40, 22)) {
                    switch (i) {
                        case 0:
                            if (this.leftCommand != null && this.leftCommand.action != null) {
                                this.leftCommand.action.execute();
                            }
                            break;
                        case 1:
                            if (this.rightCommand != null && this.rightCommand.action != null) {
                                this.rightCommand.action.execute();
                            }
                            break;
                        case 2:
                            if (this.centerCommand != null && this.centerCommand.action != null) {
                                this.centerCommand.action.execute();
                            }
                    }
                }
            }

            // Cleared once the buttons are checked, so handlers later in the frame no longer see
            // this release.
            GameCanvas.pointerJustReleased = false;
        }

        if (GameCanvas.keyHeld[5]) {
            // The flag is cleared before the action runs, so the action cannot see the same press
            // again.
            GameCanvas.keyHeld[5] = false;
            if (this.rightCommand != null && this.rightCommand.action != null) {
                this.rightCommand.action.execute();
            }
        }

        if (GameCanvas.keyHeld[12]) {
            GameCanvas.keyHeld[12] = false;
            if (this.leftCommand != null && this.leftCommand.action != null) {
                this.leftCommand.action.execute();
            }
        }

        if (GameCanvas.keyHeld[13]) {
            GameCanvas.keyHeld[13] = false;
            if (this.centerCommand != null && this.centerCommand.action != null) {
                this.centerCommand.action.execute();
            }
        }

    }
}
