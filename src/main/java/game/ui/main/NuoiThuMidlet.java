/*
 * MIDlet entry point: it sets network defaults, reads per-build properties from the application
 * descriptor, and wires the socket listener. It then creates and starts the game canvas, which
 * startApp makes current. sendSms sends a text message on a worker thread and reports the result
 * in a dialog.
 */
package game.ui.main;

import game.MessageHandler;
import game.PlayerInfo;
import game.SocketClient;
import game.Static;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NuoiThuMidlet extends MIDlet
{
	/**
	 * Defaults come from cinitclone; the constructor replaces providerId, updateLink, refCode and
	 * appVersion with descriptor properties.
	 */
	public static String serverHost;
	public static byte networkType;
	public static int serverPort;
	public static String appVersion;
	public static String refCode;
	public static byte providerId;
	public static String updateLink;
	private static GameCanvas canvas;
    public static NuoiThuMidlet instance;
    public static PlayerInfo appData;
	
	
	
	static {
		Static.regClass(46);
		cinitclone();
	}
	
	
	
	public static void cinitclone(){
		NuoiThuMidlet.serverHost = "192.168.1.11";
		NuoiThuMidlet.networkType = 4;
		NuoiThuMidlet.serverPort = 30121;
		NuoiThuMidlet.appVersion = "1.0.3";
		NuoiThuMidlet.refCode = "";
		NuoiThuMidlet.providerId = 42;
		NuoiThuMidlet.updateLink = "http://game.example";
	}


    public NuoiThuMidlet() {
    	String providerStr = getAppProperty("PROVIDER_ID");
    	// parseInt throws NumberFormatException when PROVIDER_ID is missing or not a number,
    	// aborting construction; the cast keeps the low 8 bits, e.g. 300 becomes 44.
    	providerId = (byte) Integer.parseInt(providerStr);
    	updateLink = getAppProperty("LINK_UPDATE");
    	String refCodeStr;
        // A missing refcode gives an empty string; a present one is trimmed.
        refCode = (refCodeStr = getAppProperty("refcode")) == null ? "" : refCodeStr.trim();
        appVersion = getAppProperty("MIDlet-Version");
        SocketClient.getInstance().setListener(MessageHandler.getInstance());
        // instance is set before the canvas starts, since run uses it for vibration and the idle
        // exit.
        instance = this;
        canvas = new GameCanvas();
        canvas.startThread();
        // initLayout creates touchController, so onShow must come after it.
        GameCanvas.instance.initLayout();
        GameCanvas.touchController.onShow();
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // Runs on every start and resume, each time making the canvas current.
        Display.getDisplay(this).setCurrent(canvas);
    }
    
    
    
    
    public static void sendSms(String valueRegis,String shortCodeNumber){
    	SentSuccessAction sentSuccessAction = new SentSuccessAction();
    	SentFailureAction sentFailureAction = new SentFailureAction();
        // shortCodeNumber becomes SmsSender's first argument and valueRegis the text; the send
        // runs on its own thread, off the caller's.
        Thread smsThread = new Thread(new SmsSender(shortCodeNumber, valueRegis, sentSuccessAction, sentFailureAction));
        smsThread.start();
    }
    public static void clears(){
    	serverHost = null;
    	networkType = 0;
    	serverPort = 0;
    	appVersion = null;
    	refCode = null;
    	providerId = 0;
    	updateLink = null;
    	canvas = null;
        instance = null;
        appData = null;
    }
}
