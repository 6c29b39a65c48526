/*
 * Provides the shared behaviour of full-screen scenes. onShow makes the screen current, and paint
 * draws the soft-key bar. handleInput turns pointer releases on three bottom hit boxes and three
 * held-key flags into soft-key actions. updateLayout eases a shared scroll offset toward its
 * target. While the chat input is active, its three commands replace the screen's own. The static
 * part moves and draws the shared birds, and its layout values come from the font and screen size
 * at the time cinitclone runs.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;
import game.ui.main.GameCanvas;

/**
 * Base for full-screen scenes. It holds the three soft-key commands plus the scroll state and
 * birds shared by all screens. clears() resets the static state and cinitclone() rebuilds it.
 */
public abstract class Screen
{
    /**
     * Lower bound for the shared scroll offset in updateLayout. At its default of 0, the offset is
     * eased back to 0 from either side.
     */
    protected int scrollLimit;
    public boolean transitionActive;
    public static Vector birds;
    public static int titleHeight;
    public ActionLabel leftCommand;
    public ActionLabel centerCommand;
    public ActionLabel rightCommand;
    protected ActionLabel backCommand;
    public static ActionLabel menuItemTwo;
    public static ActionLabel menuItemOne;
    public static ScreenPoint[] buttons;
    public int panelWidth;
    protected int panelHeight;
    protected int panelX;
    protected int panelY;
    public static int scrollFracX;
    public static int scrollStepX;
    /**
     * Target that updateLayout eases scrollOffset toward.
     */
    public static int scrollPos;
    public static int scrollOffset;
    /**
     * Fraction of the easing in sixteenths, left between 0 and 15 after each step.
     */
    public static int scrollFracY;
    public static int scrollStepY;
    public int scrollY;
    public int targetScrollY;
    public int scrollX;
    public int targetScrollX;
    public int selectedIndex;
    public static int unread;

    public Screen() {
        this.scrollLimit = 0;
        this.transitionActive = false;
        this.scrollY = 0;
        this.targetScrollY = 0;
        this.scrollX = 0;
        this.targetScrollX = 0;
        this.selectedIndex = 0;
        // Each screen builds its own inbox command, while the three soft keys start unset.
        this.backCommand = new ActionLabel("Tin nhắn", new MessageInboxAction(this));
    }

    public void setPage(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Every element of birds must be a Bird, or the cast fails.
     */
    public static void updateScene() {
        for (int i = 0; i < Screen.birds.size(); ++i) {
            ((Bird)Screen.birds.elementAt(i)).move();
        }
    }

    public static void drawScene(final Graphics graphics) {
        for (int i = 0; i < Screen.birds.size(); ++i) {
            ((Bird)Screen.birds.elementAt(i)).draw(graphics);
        }
    }

    public void onShow() {
        GameCanvas.resetKeys();
        GameCanvas.scene = this;
        ((Canvas) GameCanvas.instance).setFullScreenMode(true);
        Bird.swooping = true;
    }

    public void paint(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // While a TextPopup is the active view, no soft keys are drawn at all.
        if (GameCanvas.activeView != null && GameCanvas.activeView instanceof TextPopup) {
            return;
        }
        if (ChatInput.getInstance().active) {
            WidgetPainter.drawSoftKeys(graphics, ChatInput.getInstance().closeCommand, ChatInput.getInstance().chatCommand, ChatInput.getInstance().deleteCommand);
            return;
        }
        // With the overlay visible, nothing is drawn. With any other active view, an empty bar is
        // drawn.
        if (!GameCanvas.overlay.visible) {
            if (GameCanvas.activeView == null) {
                WidgetPainter.drawSoftKeys(graphics, this.leftCommand, this.centerCommand, this.rightCommand);
            }
            else {
                WidgetPainter.drawSoftKeys(graphics, null, null, null);
            }
        }
    }

    public abstract void update();

    public void handleInput() {
        if (GameCanvas.pointerJustReleased) {
            for (int i = 0; i < 3; ++i) {
                // Each hit box is 40 by 22 with its top-left corner at buttons[i]. The loop does
                // not stop after a hit, and the boxes stay apart only while centerX is at least
                // 60.
                if (GameCanvas.isPointerIn(Screen.buttons[i].x, Screen.buttons[i].y, 40, 22)) {
                    // Index 0 is left, 1 is center and 2 is right, matching buttons.
                    switch (i) {
                        case 0: {
                            if (ChatInput.getInstance().active) {
                                ChatInput.getInstance().closeCommand.action.execute();
                                break;
                            }
                            if (this.leftCommand != null && this.leftCommand.action != null) {
                                this.leftCommand.action.execute();
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (ChatInput.getInstance().active) {
                                ChatInput.getInstance().chatCommand.action.execute();
                                break;
                            }
                            if (this.centerCommand != null && this.centerCommand.action != null) {
                                this.centerCommand.action.execute();
                                break;
                            }
                            break;
                        }
                        case 2: {
                            if (ChatInput.getInstance().active) {
                                ChatInput.getInstance().deleteCommand.action.execute();
                                break;
                            }
                            if (this.rightCommand != null && this.rightCommand.action != null) {
                                this.rightCommand.action.execute();
                                break;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Each flag is cleared before its action runs, so a later call does not fire it again for
        // the same flag. Flag 5 maps to the center command, 12 to the left and 13 to the right.
        if (GameCanvas.keyHeld[5]) {
            GameCanvas.keyHeld[5] = false;
            if (ChatInput.getInstance().active) {
                ChatInput.getInstance().chatCommand.action.execute();
            }
            else if (this.centerCommand != null && this.centerCommand.action != null) {
                this.centerCommand.action.execute();
            }
        }
        if (GameCanvas.keyHeld[12]) {
            GameCanvas.keyHeld[12] = false;
            if (ChatInput.getInstance().active) {
                ChatInput.getInstance().closeCommand.action.execute();
            }
            else if (this.leftCommand != null && this.leftCommand.action != null) {
                this.leftCommand.action.execute();
            }
        }
        if (GameCanvas.keyHeld[13]) {
            GameCanvas.keyHeld[13] = false;
            if (ChatInput.getInstance().active) {
                ChatInput.getInstance().deleteCommand.action.execute();
            }
            else if (this.rightCommand != null && this.rightCommand.action != null) {
                this.rightCommand.action.execute();
            }
        }
    }

    public void onKey(final int n) {
    }

    public final void updateLayout() {
        // Scrolling pauses while the overlay or another view is showing.
        if (GameCanvas.overlay.visible || GameCanvas.activeView != null) {
            return;
        }
        // An offset above 0 or below scrollLimit gets its target set back to that edge.
        if (Screen.scrollOffset > 0) {
            Screen.scrollPos = 0;
        }
        if (Screen.scrollOffset < this.scrollLimit) {
            Screen.scrollPos = this.scrollLimit;
        }
        // eases the scroll position toward the target in 1/16 fixed-point steps
        if (Screen.scrollOffset != Screen.scrollPos) {
            // Each step moves the offset a quarter of the remaining distance, counted in
            // sixteenths. From 100 toward 0, it goes to 75, then to 56 with a fraction of 4 left
            // over.
            Screen.scrollFracY += (Screen.scrollStepY = Screen.scrollPos - Screen.scrollOffset << 2);
            Screen.scrollOffset += Screen.scrollFracY >> 4;
            Screen.scrollFracY &= 0xF;
        }
    }

    public static void clears() {
        // After clears, updateScene and drawScene need cinitclone to run first, since birds is
        // null.
        Screen.birds = null;
        Screen.titleHeight = 0;
        Screen.menuItemTwo = null;
        Screen.menuItemOne = null;
        Screen.buttons = null;
        Screen.scrollFracX = 0;
        Screen.scrollStepX = 0;
        Screen.scrollPos = 0;
        Screen.scrollOffset = 0;
        Screen.scrollFracY = 0;
        Screen.scrollStepY = 0;
        Screen.unread = 0;
    }

    static {
        Static.regClass(30);
        cinitclone();
    }

    public static void cinitclone() {
        Screen.birds = new Vector();
        // Needs TextRenderer.font to be loaded before this runs.
        Screen.titleHeight = TextRenderer.font.getHeight() + 6;
        Screen.menuItemTwo = new ActionLabel("Nạp Tiền", new TopUpAction());
        Screen.menuItemOne = new ActionLabel("Đổi Dina sang Gold", new ConvertDinaAction());
        Screen.buttons = new ScreenPoint[3];
        Screen.unread = 0;
        // The 40-wide hit boxes sit 24 pixels above the bottom: one at the left edge, one centred
        // at centerX - 20, and one at the right edge minus 40.
        Screen.buttons[0] = new ScreenPoint(0, GameCanvas.screenHeight - 24);
        Screen.buttons[1] = new ScreenPoint(GameCanvas.centerX - 20, GameCanvas.screenHeight - 24);
        // The positions use the screen size at the moment this runs, so they change only when
        // cinitclone runs again.
        Screen.buttons[2] = new ScreenPoint(GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 24);
    }
}
