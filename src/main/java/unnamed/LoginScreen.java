/*
 * Login screen of the MIDlet: it renders a backdrop image once, lets the player type an account
 * and password, and switches between login, register and forgot-password modes through flags set
 * by the Select*ModeAction classes. Each frame update() moves clouds, slides the fields in, eases
 * the banner and picks the center soft key from the mode, and draw() paints that state. Key and
 * pointer input move a row index that decides which field receives typed keys. Login, registration
 * and reset connect to NuoiThuMidlet.serverHost and serverPort, which ConfirmAccountAction sets
 * from the list that fetchServerList fills.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.io.Connector;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class LoginScreen extends BaseScreen {

	public Account accountInput;

	public Account passwordInput;

	public Account confirmInput;

	/**
	 * Focused row, wrapping over 0 to 2: 0 is the account field, 1 the password field, 2 the
	 * confirm field in register mode and the remember checkbox otherwise.
	 */
	private int selectedItem;

	/**
	 * Horizontal x that all three fields slide toward, despite the name; layoutFields starts them
	 * at its negative.
	 */
	private int targetY;

	/**
	 * Resting y of the banner and the top of the title image.
	 */
	private int panelY2;

	/**
	 * Stored under the oncheck key as 0 when set and 1 when not.
	 */
	boolean rememberChecked = false;

	boolean registerMode = false;


	boolean forgotMode = false;

	private   LabelItem loginCommand;

	private LabelItem rememberCommand;

	private   LabelItem registerCommand;

	private LabelItem forgotCommand;

	private   Image background;

	/**
	 * Current banner y, eased toward panelY2 each frame; resetLayout starts it at -50 so the
	 * banner drops in.
	 */
	private int bannerY = -50;

	/**
	 * bounceSpeed, bounceOffset and bounceDirection drive a damped drop of the banner in update();
	 * the bounce ends once bounceSpeed goes negative.
	 */
	private int bounceSpeed = 0;

	private int bounceOffset = -40;

	private int bounceDirection = 1;

	/**
	 * Rises by 3 per frame up to 17 and lifts the title image above panelY2 by that amount.
	 */
	private int titleOffset = 0;

	/**
	 * Each cloud uses posX and posY as its place and edge as its horizontal step in pixels per
	 * frame.
	 */
	private Position[] clouds;
	private FarmAnimal leftPanel;
	private FarmAnimal rightPanel;

	/**
	 * Replays the intro on every entry: banner and title go back to their start values and the
	 * fields jump off the left edge.
	 */
	public final void enter() {
		resetLayout();
		layoutFields();
		super.enter();
		Cloud.reset();
	}

	public static void exitApp() {
		NuoiThuMidlet.midletInstance.notifyDestroyed();
	}

	/**
	 * Shuffles the cached server list in place, then opens it with an update item and the caller's
	 * cancel item. The list must not be null, because size() is called on it first.
	 */
	public final void showMenu(LabelItem cancelItem) {
		Vector items;
		if ((items = GameDataCache.getInstance().serverList).size() > 1) {
			// Shuffle the server list
			for(int i = 0; i < items.size(); ++i) {
				// Swaps element i with a random index, so any entry may move; with one server no
				// swap is attempted.
				Object current = items.elementAt(i);
				int swapIndex = ListUtil.randomInt(0, items.size() - 1);
				Object other = items.elementAt(swapIndex);
				items.setElementAt(current, swapIndex);
				items.setElementAt(other, i);
			}
		}

		ListScreen.getInstance().setItems(GameDataCache.getInstance().serverList);
		// The update item runs WaitCallback, which shows a wait dialog and starts BackgroundTask.
		LabelItem updateItem = new LabelItem("Cập nhật", new WaitCallback(this));
		ListScreen.getInstance().open("Vườn thú", updateItem, cancelItem, null);
	}


	public LoginScreen() {
		Thread thread;
		(thread = new Thread(new StartupRunnable(this))).start();

		int cloudCount = ListUtil.randomInt(1, 4);
		this.clouds = new Position[cloudCount];

		int cloudIndex;

		for(cloudIndex = 0; cloudIndex < cloudCount; ++cloudIndex) {
			this.clouds[cloudIndex] = new Position(ListUtil.randomInt(0, GameCanvas.screenWidth), ListUtil.randomInt(0, GameCanvas.halfHeight) - 20, ListUtil.randomInt(0, 5));
			// A step of 0 would leave the cloud still, so it becomes 5.
			if (this.clouds[cloudIndex].edge == 0) {
				this.clouds[cloudIndex].edge = 5;
			}
		}

		GameWorld.instance.setTime(0);
		// The backdrop is only the logo strip plus 72 pixels of ground; draw() pins it to the
		// bottom of the screen.
		int bgHeight = ImageBank.instance.logoImage.getHeight() + 72;
		this.background = Image.createImage( GameCanvas.screenWidth, bgHeight);
		Graphics graphics;
		(graphics = this.background.getGraphics()).setColor(9167615);
		graphics.fillRect( 0,  0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int logoWidth = ImageBank.instance.logoImage.getWidth();

		// Tiles the logo across the width; anchor 20 is TOP|LEFT.
		for(int x = 0; x <  GameCanvas.screenWidth; x += logoWidth) {
			graphics.drawImage(ImageBank.instance.logoImage, x, 20, 20);
		}

		GameWorld.instance.drawBackground(graphics, 0, ImageBank.instance.logoImage.getHeight());
		int tileX;
		// Tiles from drawBackground end at column*24, and the rest is filled up to and past the
		// right edge. Example: width 240 and column 5 give tileX 120 and tileCount 120/24 + 1 = 6,
		// covering x 120 to 264.
		if ((tileX = GameWorld.instance.cell.column * 24) < GameCanvas.screenWidth) {
			int tileCount = ( GameCanvas.screenWidth - tileX) / 24 + 1;
			GameWorld.instance.drawTiles(graphics, tileX, ImageBank.instance.logoImage.getHeight(), tileCount, GameWorld.instance.cell.tileIndex);
		}

		graphics.drawImage(ImageBank.instance.tileImageB,  GameCanvas.halfWidth + 50, ImageBank.instance.logoImage.getHeight() - 38, 20);
		graphics.drawImage(ImageBank.instance.tileImageB,  GameCanvas.halfWidth - 80, ImageBank.instance.logoImage.getHeight() - 35, 20);
		int thirdWidth =  GameCanvas.screenWidth / 3;
		int tileWidth = ImageBank.instance.tileImageA.getWidth();

		int x2;
		// The left third is filled left to right; the right strip is drawn from the screen edge
		// leftward with anchor 24 (TOP|RIGHT), so both strips stay flush with their edges.
		for(x2 = 0; x2 < thirdWidth; x2 += tileWidth) {
			graphics.drawImage(ImageBank.instance.tileImageA, x2, ImageBank.instance.logoImage.getHeight() - 10, 20);
		}

		int twoThirdsX =  GameCanvas.twoThirdsWidth;

		for(x2 = GameCanvas.screenWidth; x2 > twoThirdsX; x2 -= tileWidth) {
			graphics.drawImage(ImageBank.instance.tileImageA, x2, ImageBank.instance.logoImage.getHeight() - 10, 24);
		}

		this.panelY2 =  GameCanvas.halfHeight - 100;
		this.resetLayout();
		this.leftPanel = new FarmAnimal(6);
		this.rightPanel = new FarmAnimal(6);
		FarmAnimal right = this.rightPanel;
		this.leftPanel.lane = 0;
		right.lane = 0;
		// Both animals share one lane rectangle near the bottom that ends 23 pixels from the right
		// edge and reaches down to the padding; they start 50 pixels in from each side at its
		// vertical middle.
		this.rightPanel.panelY = this.leftPanel.panelY = GameCanvas.screenHeight - ImageBank.instance.logoImage.getHeight() / 2 - GameCanvas.padding - 16;
		this.rightPanel.panelX = this.leftPanel.panelX = GameCanvas.screenWidth - 23;
		this.rightPanel.panelHeight = this.leftPanel.panelHeight = GameCanvas.screenHeight - GameCanvas.padding - this.rightPanel.panelY - 16;
		this.leftPanel.setPosition(new Position(50, this.rightPanel.panelY + (this.rightPanel.panelHeight >> 1)));
		this.rightPanel.setPosition(new Position(this.rightPanel.panelX - 50, this.rightPanel.panelY + (this.rightPanel.panelHeight >> 1)));
		int buttonWidth;
		// Field width is screenWidth - 30 clamped to the range 70 to 99.
		if ((buttonWidth =  GameCanvas.screenWidth - 30) < 70) {
			buttonWidth = 70;
		}

		if (buttonWidth > 99) {
			buttonWidth = 99;
		}

		System.out.println("game canvas w " +  GameCanvas.screenWidth + " h " +  GameCanvas.screenHeight);
		// The shift binds after the subtraction: a 240-wide screen gives width 99 and targetY (141
		// >> 1) + 30 = 100. Screens 180 wide or less use width 80 and ((w - 80) >> 1) + 5, so 176
		// gives 53.
		this.targetY = ( GameCanvas.screenWidth - buttonWidth >> 1) + 30;
		if ( GameCanvas.screenWidth <= 180) {
			buttonWidth = 80;
			this.targetY = ( GameCanvas.screenWidth - 80 >> 1) + 5;
		}

		int savedFlag;
		(this.accountInput = new Account()).y =  GameCanvas.halfHeight - BaseScreen.titleHeight - 10 - 30;
		this.accountInput.width = buttonWidth - 15;
		this.accountInput.height = BaseScreen.titleHeight + 2;
		this.accountInput.active = true;
		this.accountInput.setInputMode(3);
		// Account holds the MIDlet and canvas in static fields shared by every instance.
		Account.midlet = NuoiThuMidlet.midletInstance;
		Account.canvas = GameCanvas.instance;
		(this.passwordInput = new Account()).y =  GameCanvas.halfHeight - 35;
		this.passwordInput.width = buttonWidth - 15;
		this.passwordInput.height = BaseScreen.titleHeight + 2;
		this.passwordInput.active = false;
		this.passwordInput.setInputMode(2);
		(this.confirmInput = new Account()).y =  GameCanvas.halfHeight - 5;
		this.confirmInput.width = buttonWidth - 15;
		this.confirmInput.height = BaseScreen.titleHeight + 2;
		this.confirmInput.active = false;
		this.confirmInput.setInputMode(2);
		// A stored 0 means remember; any other stored value means do not.
		if ((savedFlag = ListUtil.loadInt("oncheck")) == 0) {
			this.rememberChecked = true;
		} else {
			this.rememberChecked = false;
		}

		// Prefills the fields from storage; login() writes empty strings here when remember is
		// off.
		this.accountInput.setText(ListUtil.loadString("onac"));
		this.passwordInput.setText(ListUtil.loadString("onpass"));
		this.layoutFields();
		this.selectedItem = 0;
		// Commands are built once; update() switches centerCommand among them every frame and
		// rewrites the remember label in place.
		this.loginCommand = new LabelItem("Đăng nhập", new LogoutConfirmCommand(this));
		this.rememberCommand = new LabelItem("Nhớ", new ToggleFlagCommand(this));
		this.leftCommand = new LabelItem("Menu", new RefreshCommand(this));
		this.registerCommand = new LabelItem("Đăng ký", new ExitConfirmCommand(this));
		this.forgotCommand = new LabelItem("Quên mật khẩu", new ForgotPasswordAction(this));
		this.centerCommand = this.loginCommand;
		// The right soft key follows the focused field's cursor command.
		this.rightCommand = this.accountInput.cursor;
	}

	/**
	 * Typed keys go to one field only, checked in the order account, password, confirm; confirm
	 * gets keys only in register mode. The base class sees every key afterwards.
	 */
	public final void onKey(int key) {
		if (this.accountInput.active) {
			this.accountInput.handleKey(key);
		} else if (this.passwordInput.active) {
			this.passwordInput.handleKey(key);
		} else if (this.registerMode && this.confirmInput.active) {
			this.confirmInput.handleKey(key);
		}

		super.onKey(key);
	}

	/**
	 * Validation order: all three fields non-empty, every account character accepted by
	 * Account.isValidChar, then password equal to confirm. The first failure shows its message and
	 * sends nothing. On success it connects and sends provider id, account, password and referral
	 * code.
	 */
	protected final void register() {
		if (!this.accountInput.getText().equals("") && !this.passwordInput.getText().equals("") && !this.confirmInput.getText().equals("")) {
			// Reject account names containing special characters
			char[] cs;
			int length = (cs = this.accountInput.getText().toCharArray()).length;
			for (int i = 0; i < length; ++i) {
				if (!Account.isValidChar(cs[i])) {
					GameCanvas.showMessage("Tài khoản không được có ký tự đặt biệt");
					return;
				}
			}

			if (!this.passwordInput.getText().equals(this.confirmInput.getText())) {
				GameCanvas.showMessage("Mật khẩu không chính xác");
				return;
			}

			GameConnection.getInstance().connect(NuoiThuMidlet.serverHost, NuoiThuMidlet.serverPort);
			PacketSender.getInstance().sendFourStrings(NuoiThuMidlet.providerId, this.accountInput.getText(), this.passwordInput.getText(), NuoiThuMidlet.referralCode);
		} else {
			GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
		}
	}

	/**
	 * Plain login mode offers register, forgot password, update, delete data and about; register
	 * or forgot mode offers only a return to login. The exit item is always last.
	 */
	protected final void showMainMenu() {
		Vector vector = new Vector();
		if (!this.registerMode && !this.forgotMode) {
			vector.addElement(new LabelItem("Đăng ký", new SelectRegisterModeAction(this)));
			vector.addElement(new LabelItem("Quên mật khẩu", new SelectForgotModeAction(this)));
			vector.addElement(new LabelItem("Cập nhật", new CheckUpdateAction(this)));
			vector.addElement(new LabelItem("Xóa dữ liệu", new DeleteDataAction(this)));
			vector.addElement(new LabelItem("Giới thiệu", new AboutCommand(this)));
		} else {
			vector.addElement(new LabelItem("Đăng nhập", new SelectLoginModeAction(this)));
		}

		vector.addElement(new LabelItem("Thoát", new SupportCommand(this)));
		GameCanvas.pauseMenu.show(vector, 0);
	}


	/**
	 * Needs both account and password non-empty. The account is lowercased only in the packet, not
	 * in the field.
	 */
	protected final void login() {
		if (this.accountInput.getText().length() != 0 && this.passwordInput.getText().length() != 0) {
			GameCanvas.showWaitDialog("Thế Giới Game Mobile \n www.gameportal.example ");
			GameConnection.getInstance().connect(NuoiThuMidlet.serverHost, NuoiThuMidlet.serverPort);
			PacketSender.getInstance().sendFourStrings(this.accountInput.getText().toLowerCase(), this.passwordInput.getText(), NuoiThuMidlet.appVersion, NuoiThuMidlet.referralCode);
			// The remember choice is saved on every attempt, before any reply: when on, it stores
			// the texts of GameCanvas.inputHandler's fields; when off, it blanks the stored
			// credentials.
			if (this.rememberChecked) {
				ListUtil.saveInt("oncheck", 0);
				ListUtil.saveString("onac", GameCanvas.inputHandler.accountInput.getText());
				ListUtil.saveString("onpass", GameCanvas.inputHandler.passwordInput.getText());
			} else {
				ListUtil.saveInt("oncheck", 1);
				ListUtil.saveString("onac", "");
				ListUtil.saveString("onpass", "");
			}

		} else {
			GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
		}
	}


	/**
	 * Per-frame step; draw() reads the values set here.
	 */
	public final void update() {
		this.rightPanel.update();
		this.leftPanel.update();
		BaseScreen.updateDialogs();

		for(int i = 0; i < this.clouds.length; ++i) {
			this.clouds[i].posX += this.clouds[i].edge;
			// A cloud more than 50 pixels off either side re-enters at x -40 with a new height and
			// a new step from 1 to 5.
			if (this.clouds[i].posX < -50 || this.clouds[i].posX >  GameCanvas.screenWidth + 50) {
				this.clouds[i].posX = -40;
				this.clouds[i].posY = ListUtil.randomInt(0,  GameCanvas.halfHeight) - 20;
				this.clouds[i].edge = ListUtil.randomInt(1, 5);
			}
		}

		// Slide the input fields toward their target position
		if (this.accountInput.x != this.targetY) {
			// Each frame closes half the remaining gap, and the +1 makes the step round up so the
			// field lands exactly: from -100 toward 100 the x goes 0, 50, 75, 88, 94, 97, 99, 100.
			this.accountInput.x += this.targetY - this.accountInput.x + 1 >> 1;
		}

		if (this.passwordInput.x != this.targetY) {
			this.passwordInput.x += this.targetY - this.passwordInput.x >> 1;
		}

		if (this.confirmInput.x != this.targetY) {
			this.confirmInput.x += this.targetY - this.confirmInput.x + 1 >> 1;
		}

		this.accountInput.update();
		this.passwordInput.update();
		// The confirm field updates only while register mode can show it.
		if (this.registerMode) {
			this.confirmInput.update();
		}

		if (this.panelY2 != this.bannerY) {
			// Halves the gap each frame: from -50 toward a panelY2 of 60 the banner goes to 5, 32,
			// 46 and so on.
			this.bannerY += this.panelY2 - this.bannerY >> 1;
		}

		// Starting from resetLayout's -10, this reaches 17 after nine frames and then stops.
		if (this.titleOffset < 17) {
			this.titleOffset += 3;
		}

		// Center soft key by priority: forgot, register, the remember row, else login. On the
		// remember row the label names the action, so it reads "Không" while remember is on.
		if (this.forgotMode) {
			this.centerCommand = this.forgotCommand;
		} else if (this.registerMode) {
			this.centerCommand = this.registerCommand;
		} else if (this.selectedItem == 2) {
			this.centerCommand = this.rememberCommand;
			if (this.rememberChecked) {
				this.centerCommand.label = "Không";
			} else {
				this.centerCommand.label = "Nhớ";
			}
		} else {
			this.centerCommand = this.loginCommand;
		}

		// Bounce animation of the banner
		if (this.bounceSpeed >= 0) {
			// Speed grows by 2 each frame while falling, so from -40 the offset runs -40, -38,
			// -34, -28, -20, -10, 2. On passing 0 the direction flips and speed loses 4 (14
			// becomes 10). Rising then slows to speed 0 and the fall repeats lower each time,
			// until speed drops below 0 and this block is skipped from then on.
			this.bounceOffset += this.bounceDirection * this.bounceSpeed;
			this.bounceSpeed += this.bounceDirection << 1;
			if (this.bounceSpeed <= 0) {
				this.bounceDirection = -this.bounceDirection;
			}

			if (this.bounceOffset > 0) {
				this.bounceDirection = -this.bounceDirection;
				this.bounceSpeed -= 4;
			}
		}

	}

	/**
	 * Paints back to front: sky, clouds, backdrop, both animals, dialogs, title, card, banner,
	 * fields and labels, then the base class on top.
	 */
	public final void draw(Graphics graphics) {
		graphics.setColor(9167615);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		Graphics graphics1 = graphics;
		LoginScreen loginScreen = this;

		// Cloud images alternate frames 0, 1, 0 by index; only the first three clouds get an
		// image.
		for(int i = 0; i < loginScreen.clouds.length; ++i) {
			if (i == 0) {
				graphics1.drawImage(ImageBank.instance.menuFrames[0], loginScreen.clouds[i].posX, loginScreen.clouds[i].posY, 3);
			}

			if (i == 1) {
				graphics1.drawImage(ImageBank.instance.menuFrames[1], loginScreen.clouds[i].posX, loginScreen.clouds[i].posY, 3);
			}

			if (i == 2) {
				graphics1.drawImage(ImageBank.instance.menuFrames[0], loginScreen.clouds[i].posX, loginScreen.clouds[i].posY, 3);
			}
		}

		// Pins the backdrop to the bottom, just above the padding; anchor 0 is taken as TOP|LEFT.
		graphics.drawImage(this.background, 0,  GameCanvas.screenHeight - this.background.getHeight() -  GameCanvas.padding, 0);
		// The card follows the sliding account field yet stays centered, with width screenWidth -
		// 2*cardX: account x 100 on a 240-wide screen gives cardX 30 and width 180.
		int cardX = this.accountInput.x - 70;
		if ( GameCanvas.screenWidth <= 200) {
			cardX = this.accountInput.x - 50;
		}

		// The animal higher on screen is painted first, so the lower one overlaps it.
		if (this.rightPanel.pos.posY < this.leftPanel.pos.posY) {
			this.rightPanel.paintSimple(graphics);
			this.leftPanel.paintSimple(graphics);
		} else {
			this.leftPanel.paintSimple(graphics);
			this.rightPanel.paintSimple(graphics);
		}

		BaseScreen.drawDialogs(graphics);
		graphics.drawImage(ImageBank.instance.titleImage,  GameCanvas.halfWidth - ImageBank.instance.panelImage.getWidth() / 2 + 26, this.panelY2 - this.titleOffset, 24);
		ChatTabDrawer.drawFramedRect(graphics, cardX, this.panelY2 + 25, GameCanvas.screenWidth - (cardX << 1), 110, 1, 5348813, 3169657);
		graphics.drawImage(ImageBank.instance.panelImage,  GameCanvas.halfWidth + 20, this.bannerY + this.bounceOffset, 3);
		this.accountInput.draw(graphics);
		if (!this.forgotMode) {
			this.passwordInput.draw(graphics);
		}

		if (this.registerMode) {
			this.confirmInput.draw(graphics);
		}

		graphics.setClip( 0,  0,  GameCanvas.screenWidth,  GameCanvas.screenHeight);
		int labelShift;
		// Wider screens get full labels about 65 pixels left of each field; 200 pixels or less get
		// short ones 35 pixels left, and labelShift moves the checkbox to match.
		if ( GameCanvas.screenWidth > 200) {
			TextUtil.drawText(graphics, "Tài khoản", this.accountInput.x - 65, this.accountInput.y + 4, 16777215, 0);
			if (!this.forgotMode) {
				TextUtil.drawText(graphics, "Mật khẩu", this.passwordInput.x - 62, this.passwordInput.y + 4, 16777215, 0);
			}

			if (this.registerMode) {
				TextUtil.drawText(graphics, "Nhập lại", this.confirmInput.x - 62, this.confirmInput.y - 3, 16777215, 0);
				TextUtil.drawText(graphics, "Mật khẩu", this.confirmInput.x - 62, this.confirmInput.y + 11, 16777215, 0);
			}

			labelShift = 10;
		} else {
			TextUtil.drawText(graphics, "TK:", this.accountInput.x - 35, this.accountInput.y + 4, 16777215, 0);
			if (!this.forgotMode) {
				TextUtil.drawText(graphics, "MK:", this.passwordInput.x - 35, this.passwordInput.y + 4, 16777215, 0);
			}

			if (this.registerMode) {
				TextUtil.drawText(graphics, "NL", this.confirmInput.x - 35, this.confirmInput.y - 3, 16777215, 0);
				TextUtil.drawText(graphics, "MK", this.confirmInput.x - 35, this.confirmInput.y + 11, 16777215, 0);
			}

			labelShift = 0;
		}

		// Outside register and forgot modes, the remember checkbox takes the confirm field's row,
		// which is why row 2 and taps on that area mean the checkbox.
		if (!this.registerMode && !this.forgotMode) {
			ChatTabDrawer.drawCheckbox(graphics, this.accountInput.x - 30 + labelShift, this.confirmInput.y + 11, 11, 11, this.selectedItem, this.rememberChecked);
			TextUtil.drawText(graphics, "Nhớ thông tin", this.accountInput.x - 15 + labelShift, this.confirmInput.y + 10, 16777215, 0);
		}

		// Version text sits at the top-right, with anchor 24 (TOP|RIGHT).
		TextUtil.drawText(graphics, NuoiThuMidlet.appVersion,  GameCanvas.screenWidth - 2, 2, 16776960, 0, 24);
		super.draw(graphics);
	}

	/**
	 * Turns a tap or an up/down key into a row index, then gives focus and the right soft key to
	 * that row's field.
	 */
	public final void handleKeys() {
		boolean hasInput = false;
		if ( GameCanvas.pointerJustReleased) {
			// Hit tests use each field's current x, which may still be sliding.
			if ( GameCanvas.isPointerInArea(this.accountInput.x, this.accountInput.y, this.accountInput.width, this.accountInput.height)) {
				this.selectedItem = 0;
				hasInput = true;
			} else if ( GameCanvas.isPointerInArea(this.passwordInput.x, this.passwordInput.y, this.passwordInput.width, this.passwordInput.height)) {
				this.selectedItem = 1;
				hasInput = true;
			} else if ( GameCanvas.isPointerInArea(this.confirmInput.x, this.confirmInput.y, this.confirmInput.width, this.confirmInput.height)) {
				this.selectedItem = 2;
				// Outside register mode, a tap on the third row toggles remember at once.
				if (!this.registerMode && this.selectedItem == 2) {
					this.rememberCommand.action.run();
				}

				hasInput = true;
			}
		}

		// keysPressed[2] steps back and keysPressed[8] steps forward, wrapping over the three
		// rows; the flag is cleared so one press counts once.
		if (GameCanvas.keysPressed[2]) {
			--this.selectedItem;
			if (this.selectedItem < 0) {
				this.selectedItem = 2;
			}

			hasInput = true;
			GameCanvas.keysPressed[2] = false;
		} else if (GameCanvas.keysPressed[8]) {
			++this.selectedItem;
			if (this.selectedItem > 2) {
				this.selectedItem = 0;
			}

			hasInput = true;
			GameCanvas.keysPressed[8] = false;
		}

		if (hasInput) {
			if (this.selectedItem == 1) {
				this.accountInput.active = false;
				this.passwordInput.active = true;
				this.confirmInput.active = false;
				this.rightCommand = this.passwordInput.cursor;
			} else if (this.selectedItem == 0) {
				this.accountInput.active = true;
				this.passwordInput.active = false;
				this.confirmInput.active = false;
				this.rightCommand = this.accountInput.cursor;
			} else {
				this.accountInput.active = false;
				this.passwordInput.active = false;
				if (this.registerMode) {
					this.confirmInput.active = true;
					this.rightCommand = this.confirmInput.cursor;
				}
			}
		}

		super.handleKeys();
	}

	/**
	 * Start values for the banner drop and title rise; bounce state is left alone here.
	 */
	private void resetLayout() {
		this.bannerY = -50;
		this.titleOffset = -10;
	}



	/**
	 * Puts every field at -targetY, off the left edge, from where update() slides it back; the
	 * mode actions call this after each switch.
	 */
	public final void layoutFields() {
		this.accountInput.x = -this.targetY;
		this.passwordInput.x = -this.targetY;
		this.confirmInput.x = -this.targetY;
	}

	/**
	 * Sends modeId as an int over a socket, then reads a count followed by that many records:
	 * label and tag as UTF strings and id as an int; tag and id later serve as host and port.
	 */
	static void fetchServerList() {
		try {
			SocketConnection connection = (SocketConnection) Connector.open("socket://203.0.113.10:9001");
			DataOutputStream output = null;
			DataInputStream input = null;



			try {

				(output = ((OutputConnection)connection).openDataOutputStream()).writeInt(NuoiThuMidlet.modeId);

				output.flush();
				int count = (input = ((InputConnection)connection).openDataInputStream()).readInt();
				if (GameDataCache.getInstance().serverList == null) {
					GameDataCache.getInstance().serverList = new Vector();
				}

				// The list is cleared before reading, so a failure partway leaves only the records
				// read so far and skips saveServerList and closeDialog.
				GameDataCache.getInstance().serverList.removeAllElements();

				for(int i = 0; i < count; ++i) {
					TagItem item = new TagItem();
					item.label = input.readUTF();
					item.tag = input.readUTF();
					item.id = input.readInt();
					GameDataCache.getInstance().serverList.addElement(item);
				}

				GameDataCache.getInstance().saveServerList();
				GameCanvas.closeDialog();
				return;
			} finally {


				// Runs on success and on failure; any exception thrown while closing is caught and
				// printed below.
				if (input != null) {
					input.close();
				}
				((Connection)connection).close();
				if (output != null) {
					output.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An empty account name gives the fill-in message; otherwise a message says reset works only
	 * through the registered phone number and is handed SendResetAction.
	 */
	static void requestPasswordReset(LoginScreen screen) {
		if ( screen.accountInput.getText().equals("")) {
			GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
		} else {
			GameCanvas.showMessage("Chỉ có thể lấy lại mật khẩu bằng SĐT đã đăng ký", new SendResetAction(screen));
		}
	}



}
