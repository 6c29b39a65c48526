/*
 * Runs the game's frame loop and input on a full-screen canvas. run, on the thread startThread
 * creates, does at most about 20 frames a second. Each frame it turns a pending pointer release
 * into a one-frame flag, then updates chat, the scene and scroller easing. It then updates one
 * input layer (activeView, else overlay, else scene) and the effects, and repaints, waiting for
 * paint to finish. Platform key and pointer callbacks write static arrays and fields that those
 * updates read, and keys also go straight to activeView, chat or the scene. paint layers
 * everything into backBuffer before one blit, and static show helpers swap activeView between the
 * shared dialog and list menu.
 */
package game.ui.main;

import game.ActionLabel;
import game.Actionable;
import game.Actor;
import game.ChatInput;
import game.CommandScreen;
import game.FarmScreen;
import game.ImageAssets;
import game.LoginScreen;
import game.ListMenu;
import game.MessageDialog;
import game.Screen;
import game.ScreenPoint;
import game.PagedScroller;
import game.PopupMenu;
import game.Static;
import game.TextPopup;
import game.TextRenderer;
import game.WidgetPainter;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {

  

    /**
     * Latched per-slot flags: slot 2 up, 8 down, 4 left, 6 right, 5 select, 10 star, 11 pound, 12
     * and 13 the soft keys; a press sets them, keyReleased leaves them set and resetKeys clears
     * them.
     */
    public static boolean[] keyHeld;
    /**
     * Set on release, and only for slots 5, 10, 11, 12 and 13; releasing a direction key does not
     * touch it.
     */
    private static boolean[] keyUp;
    /**
     * True from a key's press to its release, in the same slots as keyHeld.
     */
    public static boolean[] keyDown;
    private long lastInputTime = 0;
    /**
     * Frames left before run calls vibrate(0) to stop vibration; run acts on the decrement that
     * reaches zero, so a value of 0 does nothing.
     */
    private int vibrateTicks;
    public static PagedScroller scroller;
    public static GameCanvas instance;
    // ==================== CORE FIELDS ====================
    private static boolean running;
    /**
     * Touch marker drawn by paint after a press; touchRingRadius grows every other frame and the
     * marker hides once the radius passes 3.
     */
    private boolean showTouchRing = false;
    private int touchRingRadius = 1;
    /**
     * True between pointerPressed and pointerReleased.
     */
    public static boolean pointerHeld;
    public static boolean pointerJustReleased;
    /**
     * Written by pointerReleased on the event thread and consumed by run on the game thread;
     * volatile so run sees the write without locking.
     */
    private static volatile boolean releasePending;
    // ==================== TOUCH INPUT ====================
    public static int pointerX, pointerY;
    /**
     * Where the current touch started; pointerX and pointerY follow drags while these stay put.
     */
    public static int pressX, pressY;
    // ==================== RENDERING / LAYOUT ====================
    public static int frameCount;         
    public static int screenWidth, screenHeight;          
    public static int centerX, centerY;
    /**
     * Set in initLayout by integer division, e.g. a 240x320 screen gives 106, 160 and 180.
     */
    public static int oneThirdHeight, twoThirdsWidth,threeQuarterWidth;
    public static int barHeight ;
    /**
     * Off-screen image every layer is drawn into; it is created once at the constructor's size,
     * and sizeChanged leaves it as is.
     */
    private Image backBuffer;
    public static TextPopup world;
    public static Screen scene;
     
  
    /**
     * One dialog reused by every show helper, so opening a new message replaces the previous one's
     * text and buttons.
     */
    private static MessageDialog dialog ;

    // ==================== INPUT / ASSETS ====================
    private static ListMenu listMenu;          
    public static FarmScreen assets ;
    public static PopupMenu overlay;
    public static LoginScreen touchController ;

    // ==================== UI FLOW / EVENTS ====================
    public static CommandScreen activeView ;
   
    /**
     * Holds Actor objects; paint draws them over the scene and run updates them after input, both
     * in index order.
     */
    public static Vector effects ;

    private static int marqueeCount;      // đếm số vòng chạy chữ
    private static int marqueeWidth;
    /**
     * Moved 2 px left per paint and reset to the right edge once the text has fully left the
     * screen.
     */
    private static int marqueeX;
    private static String marqueeText;

    /**
     * Shared negative button for showConfirm; its action is CloseDialogAction.
     */
    private static ActionLabel noButton;
    
   

    static {
  		Static.regClass(45);
  		cinitclone();
  	}

	public static void cinitclone(){
		 // Fourteen slots hold index 13, the highest keyPressed uses, and match the bound in
		 // resetKeys.
		 GameCanvas.keyHeld = new boolean[14];
		    GameCanvas.keyUp = new boolean[14];
		    GameCanvas.keyDown = new boolean[14];
		    GameCanvas.scroller = new PagedScroller();
		    GameCanvas.world = new TextPopup();
		    GameCanvas.dialog = new MessageDialog();
		    GameCanvas.listMenu = new ListMenu();
		    GameCanvas.overlay = new PopupMenu();
		    GameCanvas.effects = new Vector();
		    GameCanvas.marqueeCount = 0;
		    GameCanvas.marqueeX = 0;
		    GameCanvas.marqueeText = null;
		    GameCanvas.noButton = new ActionLabel("Không", new CloseDialogAction());
	}
    private static boolean useGameActions;

    // ==================== CONSTRUCTOR ====================
    public GameCanvas() {
        super();

        // Full-screen mode is set before reading the size, so getWidth and getHeight report the
        // whole display for backBuffer.
        setFullScreenMode(true);

        // instance is set here because the next line and initLayout read it.
        instance = this;
        screenWidth = getWidth();
        screenHeight = instance.getHeight();

        backBuffer = Image.createImage(screenWidth, screenHeight);
    }

    // ==================== KEY INPUT ====================
    public final void keyPressed(int keyCode) {
        // Key presses and touch input refresh this, postponing the idle exit in run.
        this.lastInputTime = System.currentTimeMillis();

        int key;
        if (useGameActions) {
            final int gameAction = getGameAction(keyCode);

            switch (gameAction) {
                case 1: // UP
                    keyDown[2] = keyHeld[2] = true;
                    return;
                case 2: // LEFT
                    keyDown[4] = keyHeld[4] = true;
                    return;
                case 5: // RIGHT
                    keyDown[6] = keyHeld[6] = true;
                    return;
                case 6: // DOWN
                    keyDown[8] = keyHeld[8] = true;
                    return;
                case 8: // FIRE
                    keyDown[5] = keyHeld[5] = true;
                    return;
                default:
                    // Rewriting -21 and -22 to -6 and -7 means views receive one code per soft
                    // key, whichever one the device sends.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }

            key = keyCode;
        } else {
            key = keyCode;
        }
        // Exactly one receiver gets the key: activeView first, otherwise chat or the scene, but
        // only while the overlay is hidden; with the overlay up and no activeView the key is only
        // latched below.
        if (GameCanvas.activeView != null) {
            GameCanvas.activeView.onKey(key);
        } else if (!GameCanvas.overlay.visible) {
            if (ChatInput.getInstance().active) {
                final ChatInput chat = ChatInput.getInstance();
                if (chat.active) {
                    chat.textBox.handleKey(key);
                }
                // đóng ô chat khi đã xoá hết chữ
                if (chat.textBox.getText().equals("")) {
                    chat.active = false;
                }
            } else {
                GameCanvas.scene.onKey(key);
            }
        }
        // Every key, whichever view took it, is also latched; e.g. -1 and -38 both set slot 2, and
        // -21 and -22 are listed for when game-action mode is off.
        switch (key) {
            case -38: // UP
            case -1:
                keyDown[2] = keyHeld[2] = true;
                break;

            case -39: // DOWN
            case -2:
                keyDown[8] = keyHeld[8] = true;
                break;

            case -3: // LEFT
                keyDown[4] = keyHeld[4] = true;
                break;

            case -4: // RIGHT
                keyDown[6] = keyHeld[6] = true;
                break;

            case -5:  // SELECT
            case 10:  // ENTER
                keyDown[5] = keyHeld[5] = true;
                break;

            case 42:
                keyDown[10] = keyHeld[10] = true;
                break;
            case 35:
                keyDown[11] = keyHeld[11] = true;
                break;

            case -21: case -6:
                keyDown[12] = keyHeld[12] = true;
                break;
            case -22: case -7:
                keyDown[13] = keyHeld[13] = true;
                break;
        }
    }

    /**
     * Clears keyDown for the released key but leaves keyHeld latched, e.g. releasing select leaves
     * keyHeld[5] true until resetKeys.
     */
    public final void keyReleased(int keyCode) {
        if (useGameActions) {
            final int gameAction = getGameAction(keyCode);
            switch (gameAction) {
            	case 1: // UP
                    keyDown[2] = false;
                    return;
                case 2: // LEFT
                    keyDown[4] = false;
                    return;
                case 5: // RIGHT
                    keyDown[6] = false;
                    return;
                case 6: // DOWN
                    keyDown[8] = false;
                    return;
                case 8: // FIRE
                    keyDown[5] = false;
                    return;
                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    }
                    else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        }
        switch (keyCode) {
            case -38: // UP
            case -1:
                keyDown[2] = false;
                break;

            case -39: // DOWN
            case -2:
                keyDown[8] = false;
                break;

            case -3: // LEFT
                keyDown[4] = false;
                break;

            case -4: // RIGHT
                keyDown[6] = false;
                break;

            // Only these cases also set keyUp; the direction releases above do not.
            case -5:  // SELECT
            case 10:  // ENTER
                keyDown[5] = false;
                keyUp[5] = true;
                break;
            case 42:
                keyDown[10] = false;
                keyUp[10] = true;
                break;
            case 35:
                keyDown[11] = false;
                keyUp[11] = true;
                break;
            case -7: case -22:
                keyDown[13] = false;
                keyUp[13] = true;
                break;
            case -6: case -21:
                keyDown[12] = false;
                keyUp[12] = true;
                break;
        }
    }

    // ==================== TOUCH INPUT ====================
    public static boolean isPointerIn(final int x, final int y, final int width, final int height) {
        // Bounds are inclusive on both sides, so x=10 with width 20 matches pointerX from 10 to
        // 30; it only matches while pressed or in the one frame after a release.
        return (GameCanvas.pointerHeld || GameCanvas.pointerJustReleased) && x <= GameCanvas.pointerX && GameCanvas.pointerX <= x + width && y <= GameCanvas.pointerY && GameCanvas.pointerY <= y + height;
    }
    /**
     * Clears only keyHeld and pointerJustReleased; keyDown and keyUp keep their values.
     */
    public static void resetKeys() {
        GameCanvas.pointerJustReleased = false;
        for (int i = 0; i < 14; ++i) {
            GameCanvas.keyHeld[i] = false;
        }
    }
    //**** Chạy chữ dạng quảng cáo 
    public static void showMarquee(String msg) {
        // Starts the text at the right edge with a fresh pass count; paint then scrolls it.
        marqueeText = msg;
        marqueeX = screenWidth;
        marqueeCount = 0;
        // The width decides when a pass ends: at 2 px per paint, text 100 px wide on a 240 px
        // screen takes 170 paints per pass.
        marqueeWidth = TextRenderer.font.measure(msg);
    }
    // ==================== RENDERING ====================
  
    protected final void paint(final Graphics g) {
        // Everything goes to backBuffer and reaches the screen in the one drawImage at the end, so
        // partly drawn frames are not shown.
        final Graphics g2 = backBuffer.getGraphics();

        if (GameCanvas.scene != null) {

            GameCanvas.scene.paint(g2);
            // Effects and the chat box are drawn only when a scene exists, on top of it.
            for (int i = 0; i < GameCanvas.effects.size(); ++i) {
                final Actor e = (Actor)GameCanvas.effects.elementAt(i);
                e.draw(g2);
            }
            if (ChatInput.getInstance().active) {
                ChatInput.getInstance().textBox.draw(g2);
            }
            g2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        // Scene painting may leave a translation and clip behind; undoing both puts the remaining
        // layers in screen coordinates.
        g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
        g2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Unread counter badge near the top-right corner, shown only while the count is positive.
        if (Screen.unread > 0) {
            TextRenderer.drawText(g2, new StringBuffer().append(Screen.unread).append(" ").toString(), GameCanvas.screenWidth - 20, 15, (255  << 16) |(255  << 8) |(0),0, 10);
    		g2.drawRegion(ImageAssets.instance.crateImage, 62, 47, 17, 13, 0, GameCanvas.screenWidth - 20, 10, 20);

        }
        if (GameCanvas.marqueeText != null) {
        	// The marquee banner is a 20 px strip across the top of the screen.
        	WidgetPainter.drawFramedRect(g2,0, 0, GameCanvas.screenWidth, 20, 1, 0, 0);
            // Vẽ chữ
            TextRenderer.drawText(g2,GameCanvas.marqueeText, GameCanvas.marqueeX, 10,(255 << 16) | (255 << 8) |(255), 6);
            // Cập nhật vị trí chữ
            GameCanvas.marqueeX -= 2;
            // Nếu chữ chạy hết màn hình thì reset lại
            if (GameCanvas.marqueeX <= -GameCanvas.marqueeWidth) {
                GameCanvas.marqueeX = GameCanvas.screenWidth;
                GameCanvas.marqueeCount++;
            }
            // Each wrap raises marqueeCount, and the third wrap makes it 3, which clears the text,
            // so the banner runs three full passes.
            if(marqueeCount > 2){
                marqueeCount = 0;
                marqueeText = null;
            }
        }
        // activeView is painted in preference to the overlay, the same priority keyPressed and run
        // use for input.
        if (GameCanvas.activeView!= null) {
            GameCanvas.activeView.paint(g2);
        } else if (GameCanvas.overlay.visible) {
            GameCanvas.overlay.paint(g2);
        }
        g2.setColor(0xE8FD02);
        if(showTouchRing){
        	// A plus sign of two 1 px lines through the pointer, each 2r+1 long; (r<<1)/2 equals
        	// r, so with r=2 the vertical line sits at pointerX from pointerY-2, 5 px tall.
        	g2.fillRect(pointerX - touchRingRadius + (touchRingRadius << 1)/2, pointerY - touchRingRadius, 1, (touchRingRadius << 1)+ 1);
        	g2.fillRect(pointerX - touchRingRadius,pointerY - touchRingRadius + (touchRingRadius << 1)/2 , (touchRingRadius << 1)+ 1,1);
        	// frameCount advances once per frame in run, so the radius grows every other frame.
        	if(frameCount % 2 == 0){
        		touchRingRadius++;
        	}
        	// The radius resets to 0, so the next press starts as a 1 px dot.
        	if(touchRingRadius > 3){
        		showTouchRing = false;
        		touchRingRadius = 0;
        	}
        }
        
        g.drawImage(backBuffer, 0, 0, 0);
    }

    // ==================== TOUCH EVENTS ====================
    protected final void pointerDragged(final int x, final int y) {
        // Drags move the pointer only; pressX and pressY keep the start point.
        this.lastInputTime = System.currentTimeMillis();
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
    }
    
    
    
    protected final void pointerPressed(final int x, final int y) {        
    	this.lastInputTime = System.currentTimeMillis();
    	// Starts the touch marker at the press point and records the press origin.
    	showTouchRing = true;
    	pointerHeld = true;
        pressX = x;
        pressY = y;
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
    }

    /**
     * pointerJustReleased is raised by run at the start of the next frame and lasts until run
     * clears it after that frame's input pass.
     */
    protected final void pointerReleased(final int x, final int y) {
        this.lastInputTime = System.currentTimeMillis();
        GameCanvas.pointerHeld = false; 
        // pointerJustReleased is not set here, so run cannot clear it mid-frame before that
        // frame's input pass has seen it.
        GameCanvas.releasePending = true; 
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
    }

    // ==================== SIZE CHANGE ====================
    protected final void sizeChanged(final int width, final int height) {
    }

    // ==================== MAIN LOOP ====================
    public final void run() {
    	// clears sets running to false, which ends the loop after the current frame.
    	GameCanvas.running = true;
        while (GameCanvas.running) {
        	// The try sits inside the loop, so an exception in one frame is printed and the loop
        	// carries on with the next.
        	try {
            if (this.vibrateTicks > 0 && --this.vibrateTicks == 0) {
                Display.getDisplay(NuoiThuMidlet.instance).vibrate(0);
            }
            // Frame start time, used below to pad each frame out to 50 ms.
            final long millis = System.currentTimeMillis();
            if (GameCanvas.releasePending) {
                GameCanvas.releasePending = false;
                GameCanvas.pointerJustReleased = true;
            }
            // The idle check runs only every 10000 frames, about 500 s at 50 ms each, so the exit
            // can come well past 5 minutes. lastInputTime starts at 0, so if no input was ever
            // received the first check exits.
            if (++GameCanvas.frameCount > 10000) {
                // thoát game khi không bấm phím quá 5 phút
                if (System.currentTimeMillis() - this.lastInputTime > 300000L) {
                    NuoiThuMidlet.instance.notifyDestroyed();
                }
                GameCanvas.frameCount = 0;
            }
            // Without a scene, a frame only handles vibration, the release flag, the idle check
            // and repainting.
            if (GameCanvas.scene != null) {

                final ChatInput ci = ChatInput.getInstance();
                if (ci.active) {	// input chat
                    ci.textBox.update();
                }
                GameCanvas.scene.update();

                //Update Focus căn giữa. màn hình
                final PagedScroller centerScroll = scroller;
                // Easing runs only when the scroller has been moved and neither the overlay nor an
                // activeView is up.
                if (scroller.moved && !GameCanvas.overlay.visible && GameCanvas.activeView == null) {
                    if (PagedScroller.scrollX != PagedScroller.targetX) {
                    	// Fixed-point easing with 4 fraction bits: the gap times 4 is added to an
                    	// accumulator (posX here, pageWidth for y), its whole part (>>4) moves the
                    	// scroll and the low 4 bits carry over. The shift binds looser than the
                    	// minus, so the gap is taken first. E.g. target 100 from 0: 400>>4 moves
                    	// 25, then the gap of 75 gives 300, moving 18 and keeping 12.
                    	centerScroll.posY = PagedScroller.targetX - PagedScroller.scrollX << 2;
                    	centerScroll.posX += centerScroll.posY;
                    	PagedScroller.scrollX += centerScroll.posX >> 4;
                    	centerScroll.posX &= 0xF;
                    }
                    if (PagedScroller.scrollY != PagedScroller.targetY) {
                    	centerScroll.pageHeight = PagedScroller.targetY - PagedScroller.scrollY << 2;
                    	centerScroll.pageWidth += centerScroll.pageHeight;
                    	PagedScroller.scrollY += centerScroll.pageWidth >> 4;
                    	centerScroll.pageWidth &= 0xF;
                    }
                    // Edge snapping: when close to the target while scrolled above 0, the target
                    // becomes 0, and when close while past maxScrollX, it becomes the max, so the
                    // view settles back inside its bounds.
                    if (Math.abs(PagedScroller.targetX - PagedScroller.scrollX) < 15 && PagedScroller.scrollX < 0) {
                    	PagedScroller.targetX = 0;
                    }
                    if (Math.abs(PagedScroller.targetX - PagedScroller.scrollX) < 10) {
                        if (PagedScroller.scrollX > centerScroll.maxScrollX) {
                        	PagedScroller.targetX = centerScroll.maxScrollX;
                        }
                    }
                    if (Math.abs(PagedScroller.targetY - PagedScroller.scrollY) < 15 && PagedScroller.scrollY < 0) {
                    	PagedScroller.targetY = 0;
                    }
                    if (Math.abs(PagedScroller.targetY - PagedScroller.scrollY) < 10) {
                        if (PagedScroller.scrollY > centerScroll.maxScrollY) {
                        	PagedScroller.targetY = centerScroll.maxScrollY;
                        }
                    }
                }
                // Only one layer handles input per frame, in paint's priority: activeView, then
                // the overlay, then the scene and, when moved, the scroller.
                if (GameCanvas.activeView != null) {
                    GameCanvas.activeView.update();
                } else if (GameCanvas.overlay.visible) {
                    GameCanvas.overlay.update();
                    GameCanvas.overlay.handleInput();
                } else {
                	GameCanvas.scene.handleInput();
                	if(scroller.moved){
	                    GameCanvas.scroller.handleInput();
                    }

                }
                // Effects update every frame, whichever layer took input.
                for (int i = 0; i < GameCanvas.effects.size(); ++i) {
                    ((Actor)GameCanvas.effects.elementAt(i)).update();
                }
            }

           
            GameCanvas.pointerJustReleased = false;
            // serviceRepaints blocks until paint has run, so painting does not overlap the next
            // frame's update.
            this.repaint();
            this.serviceRepaints();

            long delay =System.currentTimeMillis() - millis;
            
            try {
                // E.g. 30 ms of work sleeps 20 ms; a frame of 50 ms or more still sleeps 1 ms so
                // other threads get to run.
                if (delay < 50) {
                    Thread.sleep(50-delay);
                } else {
                    Thread.sleep(1); // 0.001s
                }
            } catch (InterruptedException ex) {
            }
        } catch(Exception e1){
        	e1.printStackTrace();
        }
    }
    }

    // ==================== THREAD START ====================
    public final void startThread() {
        // run executes on its own thread; NuoiThuMidlet calls this once, before initLayout.
        new Thread(this).start();
    }

    // ==================== LAYOUT ====================
    public final void initLayout() {

        // Game-action translation is used when the key code for game action 8 (FIRE) is -20.
        GameCanvas.useGameActions     = (getKeyCode(8) == -20);

        GameCanvas.screenWidth        = instance.getWidth();
        GameCanvas.screenHeight       = instance.getHeight();

        GameCanvas.centerX            = screenWidth / 2;
        GameCanvas.centerY            = screenHeight / 2;

        GameCanvas.oneThirdHeight     = screenHeight / 3;
        GameCanvas.twoThirdsWidth     = 2 * screenWidth / 3;
        GameCanvas.threeQuarterWidth  = 3 * screenWidth / 4;

        GameCanvas.barHeight          = 20;
        // NuoiThuMidlet calls touchController.onShow right after this, so initLayout must run
        // first.
        GameCanvas.touchController = new LoginScreen();
        GameCanvas.assets = FarmScreen.getInstance(); 

    }
    /**
     * Returns an item index range as a ScreenPoint, x the start and y the end; itemHeight must not
     * be 0, since both divisions use it. E.g. pauseTop 100, itemHeight 40, rowCols 3, pauseBottom
     * 200, totalItems 30: x=(100/40)*3=6, and 30*40=1200 exceeds 160, so y=6+5*3+3=24. With
     * totalItems 3, 120 does not exceed 160, so y stays 3.
     */
    public static ScreenPoint computeScrollWindow(final int pauseTop, final int itemHeight, final int totalItems, final int rowCols, final int pauseBottom) {
    	ScreenPoint range = new ScreenPoint(0, totalItems); // mặc định: toàn bộ danh sách
        // Nếu có vật phía trên, tính vùng scroll từ phía trên
        if (pauseTop > 0) {
            range.x = pauseTop / itemHeight * rowCols ;
        }
        // Nếu vị trí bottom vượt quá giới hạn thì tính thêm vùng phía dưới
        if (range.y * itemHeight > pauseBottom - itemHeight) {
        	range.y = range.x + (pauseBottom / itemHeight) * rowCols + rowCols;
            // Nếu vượt quá tổng số phần tử, giới hạn lại
            if (range.y > totalItems) {
            	range.y = totalItems;
            }
        }
        return range;
    }
    
    // ==================== UI FLOW / EVENTS ====================
    public static void closeDialog() {
        // Clears activeView whichever view held it, so this also dismisses listMenu.
        GameCanvas.dialog.visible = false;
        GameCanvas.activeView = null;
    }
    public static void showMessage(final String message) {
        GameCanvas.closeDialog();
        // The OK action only clears activeView and leaves dialog.visible untouched.
        GameCanvas.dialog.show(message, new ActionLabel("OK", new OkDismissAction()), null);
        GameCanvas.activeView = GameCanvas.dialog;
    }
    public static void showOptions(final String text, final Vector options) {
        GameCanvas.closeDialog();
        // options holds ActionLabel entries passed through to the dialog, next to an empty-label
        // entry that only clears activeView.
        GameCanvas.dialog.show(text, new ActionLabel("",new EmptyDismissAction()), options);
        GameCanvas.activeView = GameCanvas.dialog;
    }
    public static void showConfirm(final String text, final Actionable action) {
        final Vector v = new Vector();
        // The yes entry runs the caller's action, and closing the dialog is left to that action,
        // while noButton closes it.
        v.addElement(new ActionLabel("Có", action));
        v.addElement(noButton);
        GameCanvas.showOptions(text, v);
    }
    
    public static void showMessageWith(final String text, final Actionable action) {
        final Vector v = new Vector();
        // The OK entry runs the caller's action; the dialog stays the active view unless that
        // action clears it.
        v.addElement(new ActionLabel("OK", action));
        GameCanvas.showOptions(text, v);
    }
    
  

    public static void showWaiting(final String message) {
        GameCanvas.closeDialog();
        GameCanvas.dialog.visible = true;
        // No button and no options, so the dialog stays up until a later show helper or
        // closeDialog replaces it.
        GameCanvas.dialog.show(message, null, null);
        
        GameCanvas.activeView = GameCanvas.dialog;
    }
    
    /**
     * The quest result box replaces any dialog as activeView.
     */
    public static void showMenu(final int questId, final int gold, final int dina, final int exp, final Vector items, final ActionLabel cmd) {
    	 GameCanvas.closeDialog();
    	    listMenu.setAction(cmd);
    	    listMenu.show(questId, gold, dina, exp, items);
    	    GameCanvas.activeView = GameCanvas.listMenu;
    }

    
    

    // ==================== COMMAND HANDLING ====================

    public final void commandAction(final Command command, final Displayable displayable) {
    }

	public static void clears() {
		// After this the arrays and shared widgets are null, so input and paint fail until
		// cinitclone runs again and a new canvas is made.
		keyHeld = null;
	    keyUp = null;
	    keyDown = null;
	    useGameActions = false;
	    scroller = null;
	    instance = null;
	    running = false;
	    pointerHeld = false;
	    pointerJustReleased = false;
	    pointerX = 0;
	    pointerY = 0;
	    pressX = 0;
	    pressY = 0;
	    frameCount = 0;
	    screenWidth = 0;
	    screenHeight = 0;
	    centerX = 0;
	    centerY = 0;
	    oneThirdHeight = 0;
	    twoThirdsWidth = 0;
	    threeQuarterWidth = 0;
	    barHeight = 0;
	    world = null;
	    scene = null;
	    dialog = null;
	    listMenu = null;
	    assets = null;
	    overlay = null;
	    touchController = null;
	    activeView = null;
	    effects = null;
	    marqueeCount = 0;
	    marqueeWidth = 0;
	    marqueeX = 0;
	    marqueeText = null;
	    noButton = null;
		
	}
}
