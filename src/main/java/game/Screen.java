package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;
import game.ui.main.GameCanvas;

/**
 * Base for full-screen scenes. It holds the three soft-key commands plus the scroll state and
 * dialogs shared by all screens. clears() resets the static state and cinitclone() rebuilds it.
 */
public abstract class Screen
{
    protected int scrollLimit;
    public boolean active;
    public static Vector dialogs;
    public static int titleHeight;
    public LabelItem leftCommand;
    public LabelItem centerCommand;
    public LabelItem rightCommand;
    protected LabelItem messageCommand;
    public static LabelItem topUpCommand;
    public static LabelItem exchangeCommand;
    public static Position[] softKeys;
    public int panelWidth;
    protected int panelHeight;
    protected int panelX;
    protected int panelY;
    public static int lastX;
    public static int lastY;
    public static int scrollTarget;
    public static int scrollPos;
    public static int scrollVelocity;
    public static int scrollDelta;
    public int touchStartX;
    public int touchStartY;
    public int touchLastX;
    public int touchLastY;
    public int selectedIndex;
    public static int unreadCount;

    public Screen() {
        this.scrollLimit = 0;
        this.active = false;
        this.touchStartX = 0;
        this.touchStartY = 0;
        this.touchLastX = 0;
        this.touchLastY = 0;
        this.selectedIndex = 0;
        // Every screen gets its own message-inbox command.
        this.messageCommand = new LabelItem("Tin nhắn", new MessageInboxAction(this));
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Every element of dialogs must be a Cloud, or the cast fails.
     */
    public static void updateDialogs() {
        for (int i = 0; i < Screen.dialogs.size(); ++i) {
            ((Cloud)Screen.dialogs.elementAt(i)).update();
        }
    }

    public static void drawDialogs(final Graphics graphics) {
        for (int i = 0; i < Screen.dialogs.size(); ++i) {
            ((Cloud)Screen.dialogs.elementAt(i)).draw(graphics);
        }
    }

    /**
     * Keys are reset before this screen becomes the current scene, so a press from the earlier
     * screen is not seen here.
     */
    public void enter() {
        GameCanvas.resetKeys();
        GameCanvas.currentScene = this;
        ((Canvas) GameCanvas.instance).setFullScreenMode(true);
        Cloud.hidden = true;
    }

    /**
     * Resets the translation and clip, then chooses the soft keys. A TextPopup gets none drawn, an
     * open ChatInput shows its own keys, any other popup gets empty keys, and an open pause menu
     * gets nothing.
     */
    public void draw(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (GameCanvas.activePopup != null && GameCanvas.activePopup instanceof TextPopup) {
            return;
        }
        if (ChatInput.getInstance().open) {
            ChatTabDrawer.drawSoftKeys(graphics, ChatInput.getInstance().leftKey, ChatInput.getInstance().centerKey, ChatInput.getInstance().rightKey);
            return;
        }
        if (!GameCanvas.pauseMenu.visible) {
            if (GameCanvas.activePopup == null) {
                ChatTabDrawer.drawSoftKeys(graphics, this.leftCommand, this.centerCommand, this.rightCommand);
            }
            else {
                ChatTabDrawer.drawSoftKeys(graphics, null, null, null);
            }
        }
    }

    public abstract void update();

    /**
     * A pointer release is tested against each 40x22 soft-key area. An open ChatInput takes the
     * press; otherwise this screen's command runs, but only if both it and its action are
     * non-null.
     */
    public void handleKeys() {
        if (GameCanvas.pointerJustReleased) {
            for (int i = 0; i < 3; ++i) {
                if (GameCanvas.isPointerInArea(Screen.softKeys[i].posX, Screen.softKeys[i].posY, 40, 22)) {
                    // Index 0 is left, 1 is center and 2 is right, matching softKeys.
                    switch (i) {
                        case 0: {
                            if (ChatInput.getInstance().open) {
                                ChatInput.getInstance().leftKey.action.perform();
                                break;
                            }
                            if (this.leftCommand != null && this.leftCommand.action != null) {
                                this.leftCommand.action.perform();
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (ChatInput.getInstance().open) {
                                ChatInput.getInstance().centerKey.action.perform();
                                break;
                            }
                            if (this.centerCommand != null && this.centerCommand.action != null) {
                                this.centerCommand.action.perform();
                                break;
                            }
                            break;
                        }
                        case 2: {
                            if (ChatInput.getInstance().open) {
                                ChatInput.getInstance().rightKey.action.perform();
                                break;
                            }
                            if (this.rightCommand != null && this.rightCommand.action != null) {
                                this.rightCommand.action.perform();
                                break;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Each key flag is cleared before its action runs, so one press fires only once even if
        // the action changes scene.
        if (GameCanvas.keysPressed[5]) {
            GameCanvas.keysPressed[5] = false;
            if (ChatInput.getInstance().open) {
                ChatInput.getInstance().centerKey.action.perform();
            }
            else if (this.centerCommand != null && this.centerCommand.action != null) {
                this.centerCommand.action.perform();
            }
        }
        if (GameCanvas.keysPressed[12]) {
            GameCanvas.keysPressed[12] = false;
            if (ChatInput.getInstance().open) {
                ChatInput.getInstance().leftKey.action.perform();
            }
            else if (this.leftCommand != null && this.leftCommand.action != null) {
                this.leftCommand.action.perform();
            }
        }
        if (GameCanvas.keysPressed[13]) {
            GameCanvas.keysPressed[13] = false;
            if (ChatInput.getInstance().open) {
                ChatInput.getInstance().rightKey.action.perform();
            }
            else if (this.rightCommand != null && this.rightCommand.action != null) {
                this.rightCommand.action.perform();
            }
        }
    }

    public void onKey(final int n) {
    }

    /**
     * Does nothing while the pause menu or a popup is up. Valid positions run from scrollLimit up
     * to 0, and passing either end sends the target back to that end.
     */
    public final void updateScroll() {
        if (GameCanvas.pauseMenu.visible || GameCanvas.activePopup != null) {
            return;
        }
        if (Screen.scrollPos > 0) {
            Screen.scrollTarget = 0;
        }
        if (Screen.scrollPos < this.scrollLimit) {
            Screen.scrollTarget = this.scrollLimit;
        }
        // eases the scroll position toward the target in 1/16 fixed-point steps
        if (Screen.scrollPos != Screen.scrollTarget) {
            // Shift binds looser than minus, so this is (target - pos) * 4. Example: target 0, pos
            // -32 and velocity 0 give a delta of 128, so pos moves by 8 to -24.
            Screen.scrollVelocity += (Screen.scrollDelta = Screen.scrollTarget - Screen.scrollPos << 2);
            Screen.scrollPos += Screen.scrollVelocity >> 4;
            // Only the low four bits carry over to the next frame.
            Screen.scrollVelocity &= 0xF;
        }
    }

    public static void clears() {
        Screen.dialogs = null;
        Screen.titleHeight = 0;
        Screen.topUpCommand = null;
        Screen.exchangeCommand = null;
        Screen.softKeys = null;
        Screen.lastX = 0;
        Screen.lastY = 0;
        Screen.scrollTarget = 0;
        Screen.scrollPos = 0;
        Screen.scrollVelocity = 0;
        Screen.scrollDelta = 0;
        Screen.unreadCount = 0;
    }

    static {
        Static.regClass(30);
        cinitclone();
    }

    public static void cinitclone() {
        Screen.dialogs = new Vector();
        // Needs TextUtil.font to be loaded before this runs.
        Screen.titleHeight = TextUtil.font.getHeight() + 6;
        Screen.topUpCommand = new LabelItem("Nạp Tiền", new TopUpAction());
        Screen.exchangeCommand = new LabelItem("Đổi Dina sang Gold", new ConvertDinaAction());
        Screen.softKeys = new Position[3];
        Screen.unreadCount = 0;
        // The 40-wide hit boxes sit 24 pixels above the bottom: one at the left edge, one centred
        // at halfWidth - 20, and one at the right edge minus 40.
        Screen.softKeys[0] = new Position(0, GameCanvas.screenHeight - 24);
        Screen.softKeys[1] = new Position(GameCanvas.halfWidth - 20, GameCanvas.screenHeight - 24);
        Screen.softKeys[2] = new Position(GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 24);
    }
}
