/*
 * MIDlet entry point: cinitclone sets static defaults, the constructor overrides some from
 * application properties, sets the connection's listener, brings up the canvas and its loop, and
 * startApp puts the canvas on screen.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameConnection;
import unnamed.PacketDispatcher;
import unnamed.PlayerCard;
import unnamed.Static;

public class NuoiThuMidlet extends MIDlet{ 
	/**
	 * Host, mode and port keep their cinitclone values; the constructor does not override them.
	 */
	public static String serverHost;
    
    public static byte modeId;

    public static int serverPort;

    // version
    public static String appVersion;
  
    // refcode
    public static String referralCode;
    
    // PROVIDER_ID
    public static byte providerId;
    
    // LINK_UPDATE
    public static String updateUrl;

    private static GameCanvas canvas;
    
    public static NuoiThuMidlet midletInstance;
    
    public static PlayerCard sessionData;

    static {
        Static.regClass(46);
        cinitclone();
    }

    public static void cinitclone() {
        serverHost = "192.168.1.11";
        modeId = 4;
        serverPort = 30121;
        appVersion = "1.0.3";
        referralCode = "";
        providerId = 42;
        updateUrl = "http://portal.example";
    }
    
    public NuoiThuMidlet() {
        // PROVIDER_ID must be present and numeric or parseInt throws NumberFormatException; the
        // cast keeps only the low 8 bits.
        providerId = (byte)Integer.parseInt(getAppProperty("PROVIDER_ID"));
        updateUrl = this.getAppProperty("LINK_UPDATE");
        String refCode;
        // A missing refcode becomes an empty string before trimming.
        if ((refCode = this.getAppProperty("refcode")) == null) {
        	refCode = "";
        }
        referralCode = refCode.trim();
        appVersion = getAppProperty("MIDlet-Version");
        // The connection's listener is set before any screen is created.
        GameConnection.getInstance().setListener(PacketDispatcher.getInstance());
        midletInstance = this;
        canvas = new GameCanvas();
        // Order matters: the loop starts first and idles while there is no scene, initLayout then
        // creates inputHandler, which enter needs.
        canvas.startGameLoop();
        GameCanvas.instance.initLayout();
        GameCanvas.inputHandler.enter();
    }

    protected void destroyApp(final boolean b) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // Runs on every startApp, including a resume after pauseApp.
        Display.getDisplay(this).setCurrent(canvas);
    }

    /**
     * Sends on a background thread; the outcome is shown as a message dialog from that thread.
     */
    public static void sendSms(String text, String address) {
        Action successAction = new SmsSuccessAction();
        Action failureAction = new SmsFailureAction();
        (new Thread(new SmsSender(address, text, successAction, failureAction))).start();
    }
    
    /**
     * Resets all statics to empty values; cinitclone restores the defaults.
     */
    public static void clears() {
    	serverHost = null;
        modeId = 0;
        serverPort = 0;
        appVersion = null;
        referralCode = null;
        providerId = 0;
        updateUrl = null;
        canvas = null;
        midletInstance = null;
        sessionData = null;
    }
}
