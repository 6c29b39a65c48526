/*
 * Runs the game's canvas loop: startGameLoop starts run on its own thread, which each frame ticks
 * and updates the current scene, pager, popups and effects, then repaints into an off-screen image
 * that PAINT copies to the screen. Key and pointer handlers record state in shared static flags
 * and coordinates that the loop and scenes read, and resetKeys clears the one-shot flags. Input
 * goes to one owner at a time: activePopup first, else a visible pauseMenu, else chat input or the
 * scene. Static helpers reuse one MessageDialog and one ListMenu for every dialog.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import unnamed.Action;
import unnamed.BaseScreen;
import unnamed.ChatInput;
import unnamed.ChatTabDrawer;
import unnamed.GameObject;
import unnamed.ImageBank;
import unnamed.LabelItem;
import unnamed.ListMenu;
import unnamed.LoginScreen;
import unnamed.MenuScreen;
import unnamed.MessageDialog;
import unnamed.PagedScroller;
import unnamed.PetFarmScreen;
import unnamed.PopupMenu;
import unnamed.Position;
import unnamed.Static;
import unnamed.TextPopup;
import unnamed.TextUtil;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    /**
     * Full-screen mode is set before reading getWidth/getHeight so the back buffer covers the
     * whole display; instance is published here because initLayout and NuoiThuMidlet reach the
     * canvas through it.
     */
    public GameCanvas() {
        this.setFullScreenMode(true);
        instance = this;
        screenWidth = ((Displayable)this).getWidth();
        screenHeight = ((Displayable)instance).getHeight();
        this.backBuffer = Image.createImage(screenWidth, screenHeight);
    }
    
    /**
     * Fourteen slots indexed by logical key; a slot is set on press and stays set until resetKeys,
     * so it acts as a one-shot press edge.
     */
    public static boolean[] keysPressed;
    private static boolean[] keysReleased;
    /**
     * True between press and release of the same logical key; resetKeys leaves it alone.
     */
    public static boolean[] keysHeld;
    /**
     * Set in initLayout; when true, directions and fire are read through getGameAction instead of
     * raw key codes.
     */
    private static boolean legacyKeys;
    
    /**
     * Time of the last key press in ms; only leyPressed writes it, and run compares it against the
     * five-minute idle limit.
     */
    private long lastInputTime = 0;
    /**
     * Every frame is drawn here first and copied to the screen in a single drawImage at the end of
     * PAINT.
     */
    private Image backBuffer;
    
    
    /**
     * Records a key press: stamps the input time, lets the popup, chat input or scene react
     * through onKey, then sets keysHeld and keysPressed for the matching slot; codes not listed
     * below reach onKey but set no flag.
     */
    public final void leyPressed(int keyCode) {
        // Thời điểm nhấn phím cuối
    	this.lastInputTime = System.currentTimeMillis();
    	
    	// In legacy mode Canvas.UP, DOWN, LEFT, RIGHT and FIRE set their slots and return at once,
    	// so those keys are never passed to onKey.
    	if (legacyKeys) {
            int action = this.getGameAction(keyCode);
            switch (action) {
            case 1:
                keysHeld[2] = true;
                keysPressed[2] = true;
                return;
            case 6:
                keysHeld[8] = true;
                keysPressed[8] = true;
                return;
            case 2:
                keysHeld[4] = true;
                keysPressed[4] = true;
                return;
            case 5:
                keysHeld[6] = true;
                keysPressed[6] = true;
                return;
            case 8:
                keysHeld[5] = true;
                keysPressed[5] = true;
                return;
            default:
                // -21 and -22 are folded into -6 and -7 so onKey receivers see only the latter
                // codes.
                if (keyCode == -21) {
                    keyCode = -6;
                    break;
                } else if (keyCode == -22) {
                    keyCode = -7;
                    break;
                }
                break;
            }
        }
        int keyCode2 = keyCode;
        // Dispatch priority: an open popup takes every key; while the pause menu is visible no
        // receiver gets onKey; otherwise active chat input takes the key before the scene.
        if (GameCanvas.activePopup != null) {
            GameCanvas.activePopup.onKey(keyCode2);
        }
        else if (!GameCanvas.pauseMenu.visible) {
            if (ChatInput.getInstance().active) {
                final ChatInput instance = ChatInput.getInstance();
                final int n = keyCode2;
                if (instance.active) {
                    instance.textField.handleKey(n);
                }
                // A key that leaves the chat field empty ends chat mode, returning later keys to
                // the scene.
                if (instance.textField.getText().equals("")) {
                    instance.active = false;
                }
            }
            else {
                GameCanvas.currentScene.onKey(keyCode2);
            }
        }
        // Flags are set after dispatch whichever receiver handled the key; slot numbers match the
        // legacy branch, e.g. slot 2 is shared by UP and codes -1/-38, slot 10 is '*' (42) and
        // slot 11 is '#' (35).
        switch (keyCode2) {
            case -1: 
            case -38: {
                keysHeld[2] = true;
                keysPressed[2] = true;
                return;
            }
            case -2: 
            case -39: {
                keysHeld[8] = true;
                keysPressed[8] = true;
                return;
            }
            case -3: {
                keysHeld[4] = true;
                keysPressed[4] = true;
                return;
            }
            case -4: {
                keysHeld[6] = true;
                keysPressed[6] = true;
                return;
            }
            case -6: 
            case -21: {
                keysHeld[12] = true;
                keysPressed[12] = true;
                return;
            }
            case -7: 
            case -22: {
                keysHeld[13] = true;
                keysPressed[13] = true;
                return;
            }
            case -5: 
            case 10: {
                keysHeld[5] = true;
                keysPressed[5] = true;
                return;
            }
            case 42: {
                keysHeld[10] = true;
                keysPressed[10] = true;
                return;
            }
            case 35: {
                keysHeld[11] = true;
                keysPressed[11] = true;
                return;
            }
            default:
                break;
        }
    }
    
    /**
     * Mirror of leyPressed without onKey dispatch or time stamp: clears keysHeld, and only for
     * slots 5, 10, 11, 12 and 13 also sets keysReleased; direction releases set no keysReleased
     * flag.
     */
    public final void leyReleased(int keyCode) {
        // Legacy directions and FIRE clear keysHeld and return, so a FIRE release taken this way
        // sets no keysReleased[5].
        if (legacyKeys) {
            final int action = this.getGameAction(keyCode);
            switch (action) {
                case 1: {
                    keysHeld[2] = false;
                    return;
                }
                case 6: {
                    keysHeld[8] = false;
                    return;
                }
                case 2: {
                    keysHeld[4] = false;
                    return;
                }
                case 5: {
                    keysHeld[6] = false;
                    return;
                }
                case 8: {
                    keysHeld[5] = false;
                    return;
                }
                default: {
                    // Same folding as in leyPressed; the switch below accepts both forms of each
                    // pair anyway.
                    if (keyCode == -21) {
                        keyCode = -6;
                        break;
                    }
                    if (keyCode == -22) {
                        keyCode = -7;
                        break;
                    }
                    break;
                }
            }
        }
        final int n = keyCode;
        switch (n) {
            case -1: 
            case -38: {
                keysHeld[2] = false;
                break;
            }
            case -2: 
            case -39: {
                keysHeld[8] = false;
                break;
            }
            case -3: {
                keysHeld[4] = false;
                break;
            }
            case -4: {
                keysHeld[6] = false;
                break;
            }
            case -6: 
            case -21: {
                keysHeld[12] = false;
                keysReleased[12] = true;
                break;
            }
            case -7: 
            case -22: {
                keysHeld[13] = false;
                keysReleased[13] = true;
                break;
            }
            case -5: 
            case 10: {
                keysHeld[5] = false;
                keysReleased[5] = true;
                break;
            }
            case 42: {
                keysHeld[10] = false;
                keysReleased[10] = true;
                break;
            }
            case 35: {
                keysHeld[11] = false;
                keysReleased[11] = true;
                break;
            }
        }
    }
    
    /**
     * Inclusive rectangle hit test with left n, top n2, width n3 and height n4: n = 10, n3 = 20
     * accepts pointerX 10 through 30. It matches only while the pointer is down or in the frame it
     * was released.
     */
    public static boolean isPointerInArea(final int n, final int n2, final int n3, final int n4) {
        return (GameCanvas.pointerDown || GameCanvas.pointerJustReleased) && GameCanvas.pointerX >= n && GameCanvas.pointerX <= n + n3 && GameCanvas.pointerY >= n2 && GameCanvas.pointerY <= n2 + n4;
    }
    
    /**
     * Clears only the one-shot state (all 14 keysPressed slots and pointerJustReleased); keysHeld
     * is kept so a key still down stays held.
     */
    public static void resetKeys() {
        GameCanvas.pointerJustReleased = false;
        for (int i = 0; i < 14; ++i) {
            GameCanvas.keysPressed[i] = false;
        }
    }
    
    /**
     * Shared pager; its position lives in PagedScroller's static currentX/Y and targetX/Y, which
     * run eases each frame.
     */
    public static PagedScroller scroller;
    
    public static GameCanvas instance;
    
    /**
     * run sets it true on start and leaves its loop once clears sets it false.
     */
    private static boolean running;
    
    /**
     * Set by pointerPressed; while true PAINT draws a growing cross at the pointer.
     */
    private boolean showTouchRing = false;
    
    /**
     * Arm length of that cross in pixels; PAINT grows it and resets it to 0 once it passes 3.
     */
    private int touchRingRadius = 1;
    
    public static boolean pointerDown;
    
    /**
     * True from pointerReleased until run finishes its current frame or resetKeys runs, letting
     * isPointerInArea accept a tap on release.
     */
    public static boolean pointerJustReleased;
    
    public static int pointerX;
    
    public static int pointerY;
    
    /**
     * Where the current touch began; pointerX/pointerY follow drags while these stay fixed.
     */
    public static int pointerStartX;
    
    public static int pointerStartY;
    
    /**
     * Counts loop frames; it wraps to 0 after 10000 for the idle check, and PAINT uses its parity
     * to pace the touch cross.
     */
    public static int frameCounter;
    
    public static int screenWidth;
    
    public static int screenHeight;

    /**
     * Holds half of screenWidth; height likewise holds half of screenHeight.
     */
    public static int width;
    
    public static int height;
    
    public static int thirdHeight;
    
    public static int twoThirdsWidth;
    
    public static int threeQuarterWidth;
    
    public static int padding;
    
    public static TextPopup worldState;
    
    public static BaseScreen currentScene;
    
    private static MessageDialog dialogBox;
    
    private static ListMenu listMenu;
    
    public static PetFarmScreen screenManager;
    
    public static PopupMenu pauseMenu;
    
    public static LoginScreen inputHandler;
    
    /**
     * Modal input owner: when non-null it gets every key, its handleInput replaces scene updates,
     * and it paints over the scene, badge and marquee.
     */
    public static MenuScreen activePopup;
    
    /**
     * GameObjects updated every frame and drawn above the scene but below chat input and overlays.
     */
    public static Vector effects;
    
    /**
     * Marquee state: pass count, text pixel width, current x and the text itself.
     */
    private static int marqueeIndex;
    
    private static int marqueeWidth;
    
    private static int marqueeX;
    
    private static String marqueeText;
    
    /**
     * Starts the text at the right edge; PAINT moves it 2 px left per paint and removes it after
     * three full passes. With screenWidth 240 and text width 100 one pass takes 170 paints (240 -
     * 2*170 = -100), about 510 in all.
     */
    public static void showMarquee(final String marqueeText) {
        GameCanvas.marqueeText = marqueeText;
        GameCanvas.marqueeIndex = 0;
        GameCanvas.marqueeWidth = TextUtil.font.stringWidth(marqueeText);
        GameCanvas.marqueeX = GameCanvas.screenWidth;
    }
    
    /**
     * Composes a whole frame in backBuffer: scene, effects and chat field, then screen-space
     * overlays (unread badge, marquee, popup or pause menu, touch cross), and finally copies the
     * buffer to g.
     */
    protected final void PAINT(final Graphics g) {
    	Graphics g2 = this.backBuffer.getGraphics();
        
    	if (GameCanvas.currentScene != null) {
            GameCanvas.currentScene.draw(g2);
            
            // Effects render after the scene so they appear on top of it.
            for (int i = 0; i < GameCanvas.effects.size(); ++i) {
                final GameObject gameObject;
                (gameObject = (GameObject) GameCanvas.effects.elementAt(i)).render(g2);
            }
            
            final ChatInput instance;
            if ((instance = ChatInput.getInstance()).active) {
                instance.textField.paint(g2);
            }
            
            g2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
    	
    	// Undoes any translation and clip the scene left so overlays use screen coordinates; this
    	// also runs when there is no scene.
    	g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
    	g2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    	
    	// The unread count and its icon sit near the top-right only while BaseScreen.unreadCount
    	// is positive.
    	if (BaseScreen.unreadCount > 0) {
            TextUtil.drawBorderedString(g2, String.valueOf(BaseScreen.unreadCount) + " ", GameCanvas.screenWidth - 20, 10 + 5, 16776960, 0, 10);
            g2.drawRegion(ImageBank.instance.iconSheet, 62, 47, 17, 13, 0, GameCanvas.screenWidth - 20, 10, 6 + 14);
        }
    	
    	// A 20 px band across the top holds the scrolling text.
    	if (GameCanvas.marqueeText != null) {
            ChatTabDrawer.drawFramedRect(g2, 0, 0, GameCanvas.screenWidth, 20, 1, 0, 0);
            TextUtil.drawString(g2, GameCanvas.marqueeText, GameCanvas.marqueeX, 10, 16777215, 6);
            GameCanvas.marqueeX -= 2;
            // Once the text's right end has left the screen (x at or below minus its width) it
            // restarts at the right edge and one pass is counted.
            if (GameCanvas.marqueeX <= -GameCanvas.marqueeWidth) {
                GameCanvas.marqueeX = GameCanvas.screenWidth;
                ++GameCanvas.marqueeIndex;
            }
            // After the third completed pass marqueeIndex reaches 3 and the marquee is removed.
            if (GameCanvas.marqueeIndex > 2) {
                GameCanvas.marqueeIndex = 0;
                GameCanvas.marqueeText = null;
            }
        }
    	
    	// The popup wins over the pause menu, the same priority leyPressed and run use for input.
    	if (GameCanvas.activePopup != null) {
            GameCanvas.activePopup.paint(g2);
        }
        else if (GameCanvas.pauseMenu.visible) {
            GameCanvas.pauseMenu.paint(g2);
        }
        
        g2.setColor(15269122);
        // Draws a cross with arms touchRingRadius long centred on the pointer; (r<<1)/2 equals r,
        // so the vertical line sits at pointerX. With r = 2 each line is 5 px long.
        if (showTouchRing) {
			//Hiệu ứng ấn
			g2.fillRect(GameCanvas.pointerX - GameCanvas.this.touchRingRadius + (GameCanvas.this.touchRingRadius << 1) / 2, GameCanvas.pointerY - GameCanvas.this.touchRingRadius, 1, (GameCanvas.this.touchRingRadius << 1) + 1);
	        g2.fillRect(GameCanvas.pointerX - GameCanvas.this.touchRingRadius, GameCanvas.pointerY - GameCanvas.this.touchRingRadius + (GameCanvas.this.touchRingRadius << 1) / 2, (GameCanvas.this.touchRingRadius << 1) + 1, 1);
	        
	        // Growth happens only on paints made while frameCounter is even.
	        if (frameCounter % 2 == 0) {
	        	++GameCanvas.this.touchRingRadius;
	        }
	            
	        // Reset to 0 rather than 1, so later touches begin with a 1 px cross.
	        if (GameCanvas.this.touchRingRadius > 3) {
	           	GameCanvas.this.showTouchRing = false;
	           	GameCanvas.this.touchRingRadius = 0;
	        }
		}
        
        // One blit of the finished frame keeps partly drawn frames off the screen.
        g.drawImage(backBuffer , 0 , 0, 0);
    }
    
    /**
     * Only the current position moves; the start point from pointerPressed is kept.
     */
    protected final void pointerDragged(final int pointerX, final int pointerY) {
        GameCanvas.pointerX = pointerX;
        GameCanvas.pointerY = pointerY;
    }
    
    /**
     * Starts a touch: shows the touch cross and records both start and current position; it does
     * not refresh lastInputTime.
     */
    protected final void pointerPressed(final int pointerX, final int pointerY) {
    	this.showTouchRing = true;
        GameCanvas.pointerDown = true;
        GameCanvas.pointerX = (GameCanvas.pointerStartX = pointerX);
        GameCanvas.pointerY = (GameCanvas.pointerStartY = pointerY);
    }
    
    /**
     * pointerJustReleased lets isPointerInArea still match in this frame after pointerDown has
     * gone false.
     */
    protected final void pointerReleased(final int pointerX, final int pointerY) {
        GameCanvas.pointerDown = false;
        GameCanvas.pointerJustReleased = true;
        GameCanvas.pointerX = pointerX;
        GameCanvas.pointerY = pointerY;
    }
    
    /**
     * Frames of vibration left; run counts it down and stops vibration when it reaches zero.
     */
    private int vibrateTimer;
    
    protected final void sizeChanged(final int n, final int n2) {
    }
    
    /**
     * Game loop that runs until running is false. Each frame: vibration countdown, idle check,
     * then, if a scene exists, chat update, scene tick, pager easing, input by popup, pause menu
     * or scene, and effect updates; then it clears pointerJustReleased, repaints synchronously and
     * sleeps to fill 50 ms.
     */
    public final void run() {     
    	//run start
    	GameCanvas.running = true;
        
        while (running) {
            try {
            	//Kiem tra vibrate va thoi gian rung
                if (this.vibrateTimer > 0) {
                	//Neu con thi giam thoi gian
                    --this.vibrateTimer;
                    //Neu het thoi gian thi ket thuc
                    if (this.vibrateTimer == 0) {
                    	// vibrate(0) stops any vibration in progress.
                    	Display.getDisplay(NuoiThuMidlet.midletInstance).vibrate(0);
                    }
                }
                
                //Thời gian bắt đầu
                final long currentTime = System.currentTimeMillis();
                
                //Kiem tra thoi gian bo qua
                if (++frameCounter > 10000) {
                  	// Checked once per 10000 frames, at least 500 s at 50 ms or more each: if no
                  	// key was pressed for 300000 ms (5 minutes) the MIDlet ends itself.
                  	// lastInputTime starts at 0 and pointer input does not refresh it, so a
                  	// session with no key press counts as idle at the first check.
                  	if (System.currentTimeMillis() - this.lastInputTime > 300000L) {
                		NuoiThuMidlet.midletInstance.notifyDestroyed();
                    }
                    frameCounter = 0;
                }
                
                if (GameCanvas.currentScene != null) {
                	final ChatInput instance;
                	
                    if ((instance = ChatInput.getInstance()).active) {
                    	instance.textField.update();
                    }
                    
                    // tick runs every frame even while a popup or the pause menu owns input,
                    // unlike update below.
                    GameCanvas.currentScene.tick();
                    
                    if (GameCanvas.scroller.enabled) {
                        final PagedScroller activeScroller = GameCanvas.scroller;
                        // Cuộn mượt về vị trí đích, dùng phần dư 4 bit
                        if (!GameCanvas.pauseMenu.visible && GameCanvas.activePopup == null) {
                            // Moves a quarter of the remaining gap per frame in 1/16 px units: the
                            // gap times 4 is added to remainderX, whole pixels (>> 4) are applied
                            // and the low 4 bits carried. From 0 to 100: +25 with 0 carried, then
                            // gap 75 gives 300, so +18 with 12 carried.
                            if (PagedScroller.currentX != PagedScroller.targetX) {
                                activeScroller.stepX = PagedScroller.targetX - PagedScroller.currentX << 2;
                                activeScroller.remainderX += activeScroller.stepX;
                                PagedScroller.currentX += activeScroller.remainderX >> 4;
                                // >> and & both round toward minus infinity, so the carry stays
                                // within 0..15 for negative gaps too: -300 gives -19 px with 4
                                // carried.
                                activeScroller.remainderX &= 0xf;
                            }
                            if (PagedScroller.currentY != PagedScroller.targetY) {
                                activeScroller.stepY = PagedScroller.targetY - PagedScroller.currentY << 2;
                                activeScroller.remainderY += activeScroller.stepY;
                                PagedScroller.currentY += activeScroller.remainderY >> 4;
                                activeScroller.remainderY &= 0xf;
                            }
                            // Overscroll settle: within 15 px of the target while left of 0, the
                            // target snaps to 0; past maxX the threshold is 10 px. The Y axis
                            // follows the same rule.
                            if (Math.abs(PagedScroller.targetX - PagedScroller.currentX) < 15 && PagedScroller.currentX < 0) {
                                PagedScroller.targetX = 0;
                            }
                            if (Math.abs(PagedScroller.targetX - PagedScroller.currentX) < 10 && PagedScroller.currentX > activeScroller.maxX) {
                                PagedScroller.targetX = activeScroller.maxX;
                            }
                            if (Math.abs(PagedScroller.targetY - PagedScroller.currentY) < 15 && PagedScroller.currentY < 0) {
                                PagedScroller.targetY = 0;
                            }
                            if (Math.abs(PagedScroller.targetY - PagedScroller.currentY) < 10 && PagedScroller.currentY > activeScroller.maxY) {
                                PagedScroller.targetY = activeScroller.maxY;
                            }
                        }
                    }
                    
                    // Only one input owner runs per frame: the popup, else the pause menu, else
                    // the scene together with its pager.
                    if (GameCanvas.activePopup != null) {
                        GameCanvas.activePopup.handleInput();
                    }
                    else if (GameCanvas.pauseMenu.visible) {
                        GameCanvas.pauseMenu.handleInput();
                        GameCanvas.pauseMenu.update();
                    }
                    else {
                        GameCanvas.currentScene.update();
                        
                        if (GameCanvas.scroller.enabled) {
                            GameCanvas.scroller.update();
                        }
                    }
                    
                    //Cap nhat thong tin hieu ung
                    for (int i = 0; i < GameCanvas.effects.size(); ++i) {
                        final GameObject gameObject;
                        (gameObject = (GameObject) GameCanvas.effects.elementAt(i)).update();
                    }
                }
                
                // Cleared after this frame's updates so a release is acted on in one frame only.
                GameCanvas.pointerJustReleased = false;
                
                // serviceRepaints returns only after pending paints finish, so PAINT and the next
                // frame's updates do not overlap.
                this.repaint();
                this.serviceRepaints();
                
                // Frame pacing: sleep to fill a 50 ms frame (at most 20 per second); a slow frame
                // still sleeps 1 ms.
                final long n = System.currentTimeMillis() - currentTime;
                try {
                    if (n < 50L) {
                        Thread.sleep(50L - n);
                    }
                    else {
                        Thread.sleep(1L);
                    }
                }
                catch (InterruptedException ex) {}
            }
            catch (Exception ex2) {
                // An exception is printed and the loop moves on to the next frame instead of
                // ending.
                ex2.printStackTrace();
            }
        }
    }
    
    /**
     * Starts run on a new thread; the loop skips scene work while currentScene is null, so it can
     * start before initLayout.
     */
    public final void startGameLoop() {
        new Thread((Runnable)this).start();
    }
    
    /**
     * Derives layout values from the screen size and creates inputHandler and screenManager; it
     * needs instance from the constructor, and NuoiThuMidlet calls inputHandler.enter right
     * afterwards.
     */
    public final void initLayout() {
        // legacyKeys is true when the FIRE game action (8) maps to key code -20 on this device.
        GameCanvas.legacyKeys = (this.getKeyCode(8) == -20);
        
        GameCanvas.screenWidth = ((Displayable)GameCanvas.instance).getWidth();
        GameCanvas.screenHeight = ((Displayable)GameCanvas.instance).getHeight();
        GameCanvas.width = GameCanvas.screenWidth / 2;
        GameCanvas.height = GameCanvas.screenHeight / 2;
        GameCanvas.thirdHeight = GameCanvas.screenHeight / 3;
        GameCanvas.twoThirdsWidth = 2 * GameCanvas.screenWidth / 3;
        GameCanvas.threeQuarterWidth = 3 * GameCanvas.screenWidth / 4;
        GameCanvas.padding = 20;
        
        GameCanvas.inputHandler = new LoginScreen();
        GameCanvas.screenManager = PetFarmScreen.getInstance();
    }
    
    /**
     * Starts from new Position(0, b); when n > 0, posX becomes n / n2 * n3 with integer division,
     * so n = 25, n2 = 10, n3 = 12 gives 24 (the remainder 5 is dropped). n2 must be non-zero for
     * these divisions.
     */
    public static Position createScrollBounds(final int n, final int n2, final int b, final int n3, final int n4) {
        final Position position = new Position(0, b);
        if (n > 0) {
            position.posX = n / n2 * n3;
        }
        // When the test passes, posY becomes posX + n4 / n2 * n3 + n3, capped at b.
        if (position.posY * n2 > n4 - n2) {
            position.posY = position.posX + n4 / n2 * n3 + n3;
            if (position.posY > b) {
                position.posY = b;
            }
        }
        return position;
    }
    
    /**
     * Every show helper runs this first: it clears the shared dialog's waiting flag and drops any
     * popup, including a list menu.
     */
    public static void closeDialog() {
        GameCanvas.dialogBox.waiting = false;
        GameCanvas.activePopup = null;
    }
    
    /**
     * A single OK item whose action only hides the popup.
     */
    public static void showMessage(final String title) {
        closeDialog();
        GameCanvas.dialogBox.show(title, new LabelItem("OK", new ClearDialogAction()), null);
        GameCanvas.activePopup = GameCanvas.dialogBox;
    }
    
    /**
     * The shared dialog gets an unlabelled item that hides the popup, plus the caller's vector of
     * items.
     */
    public static void showDialog(final String title, final Vector vector) {
        closeDialog();
        GameCanvas.dialogBox.show(title, new LabelItem("", new ClearPopupAction()), vector);
        GameCanvas.activePopup = GameCanvas.dialogBox;
    }
    
    /**
     * One shared "Không" item reused by every confirm; its action calls closeDialog.
     */
    private static LabelItem cancelButton;
    
    /**
     * "Có" runs the caller's action; "Không" closes the dialog.
     */
    public static void showConfirm(final String s, final Action action) {
        final Vector<LabelItem> vector = new Vector<LabelItem>();
        vector.addElement(new LabelItem("Có", action));
        vector.addElement(GameCanvas.cancelButton);
        showDialog(s, vector);
    }
    
    public static void showOkDialog(final String s, final Action action) {
        final Vector<LabelItem> vector = new Vector<LabelItem>();
        vector.addElement(new LabelItem("OK", action));
        showDialog(s, vector);
    }
    
    /**
     * Shows the dialog with waiting set and no items, so it stays until closeDialog or another
     * show helper replaces it.
     */
    public static void showWaitDialog(final String title) {
        closeDialog();
        GameCanvas.dialogBox.waiting = true;
        GameCanvas.dialogBox.show(title, null, null);
        GameCanvas.activePopup = GameCanvas.dialogBox;
    }
    
    /**
     * Reuses the single ListMenu; labelItem becomes its back item.
     */
    public static void showListMenu(final int x, int n, final int w, final int n2, final Vector vector, final LabelItem labelItem) {
        closeDialog();
        GameCanvas.listMenu.setBackItem(labelItem);
        GameCanvas.listMenu.show(x, n, w, n2, vector);
        GameCanvas.activePopup = GameCanvas.listMenu;
    }
    
    public final void commandAction(final Command command, final Displayable ok) {
    }
    
    /**
     * Drops all static state and sets running to false, which ends run at its next loop check;
     * cinitclone must run again before the key arrays or dialogs are used.
     */
    public static void clears() {
        keysPressed = null;
        keysReleased = null;
        keysHeld = null;
        legacyKeys = false;
        scroller = null;
        instance = null;
        running = false;
        pointerDown = false;
        pointerJustReleased = false;
        pointerX = 0;
        pointerY = 0;
        pointerStartX = 0;
        pointerStartY = 0;
        frameCounter = 0;
        screenWidth = 0;
        screenHeight = 0;
        width = 0;
        height = 0;
        thirdHeight = 0;
        twoThirdsWidth = 0;
        threeQuarterWidth = 0;
        padding = 0;
        worldState = null;
        currentScene = null;
        dialogBox = null;
        listMenu = null;
        screenManager = null;
        pauseMenu = null;
        inputHandler = null;
        activePopup = null;
        effects = null;
        marqueeIndex = 0;
        marqueeWidth = 0;
        marqueeX = 0;
        marqueeText = null;
        cancelButton = null;
    }
    
    static {
        // Class initialisation allocates the shared objects through cinitclone.
        Static.regClass(45);
        cinitclone();
    }
    
    /**
     * Allocates fresh 14-slot key arrays (matching resetKeys and the highest slot, 13), the pager,
     * dialogs, menus and effect list, and resets the marquee.
     */
    public static void cinitclone() {
        GameCanvas.keysPressed = new boolean[14];
        GameCanvas.keysReleased = new boolean[14];
        GameCanvas.keysHeld = new boolean[14];
        GameCanvas.scroller = new PagedScroller();
        GameCanvas.worldState = new TextPopup();
        GameCanvas.dialogBox = new MessageDialog();
        GameCanvas.listMenu = new ListMenu();
        GameCanvas.pauseMenu = new PopupMenu();
        GameCanvas.effects = new Vector();
        GameCanvas.marqueeIndex = 0;
        GameCanvas.marqueeX = 0;
        GameCanvas.marqueeText = null;
        GameCanvas.cancelButton = new LabelItem("Không", new DialogCloseAction());
    }
}
