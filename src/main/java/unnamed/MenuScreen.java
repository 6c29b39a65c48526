/*
 * Base for screens with three soft-key commands: left, center and right. handleInput runs a
 * command either when a pointer is released over the matching 40x22 box from BaseScreen.softKeys,
 * or when keysPressed 5, 12 or 13 is set for center, left and right. A command with no action is
 * ignored. Each key flag, and the pointer release flag, is cleared once handled, so one press runs
 * the command once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public abstract class MenuScreen {
	
    LabelItem leftCommand;
    LabelItem centerCommand;
    LabelItem rightCommand;

    public void paint(Graphics g) {
        // Undoes any translation and clip left by subclasses before drawing the soft keys.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ChatTabDrawer.drawSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
    }

    public void onKey(int key) {
    }

    public void handleInput() {
        if(GameCanvas.pointerJustReleased) {
            // Indexes 0, 1 and 2 map to left, center and right; the loop does not stop at the
            // first hit.
            for(int index = 0; index < 3; ++index) {
                if(GameCanvas.isPointerInArea(BaseScreen.softKeys[index].x, BaseScreen.softKeys[index].y, 40, 22)) {
                    switch(index) {
                    case 0:
                        if(this.leftCommand != null && this.leftCommand.action != null) {
                            this.leftCommand.action.perform();
                        }
                        break;
                    case 1:
                        if(this.centerCommand != null && this.centerCommand.action != null) {
                            this.centerCommand.action.perform();
                        }
                        break;
                    case 2:
                        if(this.rightCommand != null && this.rightCommand.action != null) {
                            this.rightCommand.action.perform();
                        }
                    }
                }
            }

            GameCanvas.pointerJustReleased = false;
        }

        if(GameCanvas.keysPressed[5]) {
            GameCanvas.keysPressed[5] = false;
            if(this.centerCommand != null && this.centerCommand.action != null) {
                this.centerCommand.action.perform();
            }
        }

        if(GameCanvas.keysPressed[12]) {
            GameCanvas.keysPressed[12] = false;
            if(this.leftCommand != null && this.leftCommand.action != null) {
                this.leftCommand.action.perform();
            }
        }

        if(GameCanvas.keysPressed[13]) {
            GameCanvas.keysPressed[13] = false;
            if(this.rightCommand != null && this.rightCommand.action != null) {
                this.rightCommand.action.perform();
            }
        }

    }
}
