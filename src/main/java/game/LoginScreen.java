/*
 * Login screen drawn over an animated farm backdrop, with account, password and confirm fields and
 * three modes: login, register and forgot-password. The mode is held in registerMode and
 * forgotMode, which the mode action classes set. The constructor prerenders the static backdrop
 * into one image, builds the fields and commands, and restores remembered credentials. Each frame,
 * update advances the animations and picks the center command by mode, paint draws everything, and
 * handleInput moves focus among rows 0 to 2. Requests go through SocketClient and PacketSender2 to
 * the host and port held in NuoiThuMidlet, and the server list kept in GameData is fetched,
 * shuffled and shown in ItemListScreen.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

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

public final class LoginScreen extends Screen {
	public InputField accountField;
	public InputField passwordField;
	public InputField confirmField;
	/**
	 * Row chosen by key or tap: 0 is the account field, 1 the password field, and 2 the confirm
	 * field in register mode or the remember checkbox otherwise; handleInput keeps it within 0 to
	 * 2.
	 */
	private int selectedIndex;
	/**
	 * Target x that every field slides to; layoutFields sets each field to its negative so the
	 * slide starts off-screen left.
	 */
	private int fieldX;
	/**
	 * Resting y of the panel image, and the top edge of the framed box and box image in paint.
	 */
	private int baseY;
	/**
	 * Whether doRegister saves the credentials; it is stored as byte oncheck, 0 when true and 1
	 * when false.
	 */
	boolean rememberLogin;
	boolean registerMode;
	boolean forgotMode;
	private ActionLabel loginCommand;
	private ActionLabel rememberCommand;
	private ActionLabel registerCommand;
	private ActionLabel forgotCommand;
	private Image background;
	/**
	 * Current y of the panel image, eased toward baseY in update; resetScroll starts it at -50.
	 */
	private int hudY;
	/**
	 * Bounce state added to hudY: bounceOffset starts at -40 and rises under a growing velocity
	 * until it passes 0, then the direction reverses and the velocity loses 4.
	 */
	private int bounceVelocity;
	private int bounceOffset;
	private int bounceDirection;
	/**
	 * Lift of the box image above baseY; it climbs by 3 from -10 until it reaches 17.
	 */
	private int scrollOffset;
	/**
	 * Drifting sprites; x and y give the position, and side is the step added to x each frame.
	 */
	private ScreenPoint[] animals;
	private FarmAnimal leftCloud;
	private FarmAnimal rightCloud;

	/**
	 * Replays the panel drop and the field slide each time the screen is shown, and does so before
	 * the base class runs.
	 */
	public final void onShow() {
		resetScroll();
		layoutFields();
		super.onShow();
		Bird.spawnBirds();
	}

	/**
	 * Ends the MIDlet through notifyDestroyed on the shared instance.
	 */
	public static void exitApp() {
		NuoiThuMidlet.instance.notifyDestroyed();
	}

	public final void showZooDialog(ActionLabel backCommand) {
		Vector servers;
		// Shuffle the server list before showing it
		if ((servers = GameData.getInstance().servers).size() > 1) {
			// Swaps each slot with a random slot. This reorders GameData's shared vector in place,
			// so the first entry that UpdateCheckAction later reads changes too; a list of 0 or 1
			// entries is left as it is.
			for (int i = 0; i < servers.size(); i++) {
				Object item = servers.elementAt(i);
				int index = GameUtils.randomRange(0, servers.size() - 1);
				Object other = servers.elementAt(index);
				servers.setElementAt(item, index);
				servers.setElementAt(other, i);
			}
		}
		// The list offers an update command that runs UpdateAction2, and the caller's command;
		// ForgotPasswordAction passes an OK command that reads the chosen entry.
		ItemListScreen.getInstance().setItems(GameData.getInstance().servers);
		ActionLabel update = new ActionLabel("Cập nhật", new UpdateAction2(this));
		ItemListScreen.getInstance().show("Vườn thú", update, backCommand, null);
	}

	public LoginScreen() {
		this.rememberLogin = false;
		this.registerMode = false;
		this.forgotMode = false;
		this.hudY = -50;
		this.bounceVelocity = 0;
		this.bounceOffset = -40;
		this.bounceDirection = 1;
		this.scrollOffset = 0;
		// Runs ConditionalSaveTask with this screen on a separate thread, so the constructor does
		// not wait for it.
		Thread thread;
		(thread = new Thread(new ConditionalSaveTask(this))).start();
		// Between one and four sprites come from randomRange(1, 4), but paint draws only indices 0
		// to 2.
		int count = GameUtils.randomRange(1, 4);
		this.animals = new ScreenPoint[count];
		for (int i = 0; i < count; i++) {
			this.animals[i] = new ScreenPoint(GameUtils.randomRange(0, GameCanvas.screenWidth),
					GameUtils.randomRange(0, GameCanvas.centerY) - 20, GameUtils.randomRange(0, 5));
			// A zero step would leave the sprite standing still, so the step becomes 5.
			if (this.animals[i].side == 0) {
				this.animals[i].side = 5;
			}
		}
		// Map 0 must be loaded before drawMap paints it into the backdrop below.
		MapManager.instance.loadMap(0);
		// The backdrop is as wide as the screen and 72 pixels taller than the shine strip; paint
		// pins it just above the bottom bar.
		int bgHeight = ImageAssets.instance.shineImage.getHeight() + 72;
		this.background = Image.createImage(GameCanvas.screenWidth, bgHeight);
		Graphics graphics;
		(graphics = this.background.getGraphics()).setColor(9167615);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int shineWidth = ImageAssets.instance.shineImage.getWidth();
		// Tiles the shine strip across the full width at y 20, using anchor 20, which is TOP|LEFT
		// in MIDP.
		for (int x = 0; x < GameCanvas.screenWidth; x += shineWidth) {
			graphics.drawImage(ImageAssets.instance.shineImage, x, 20, 20);
		}
		MapManager.instance.drawMap(graphics, 0, ImageAssets.instance.shineImage.getHeight());
		int tileEnd;
		// When the map, at 24 pixels per tile, is narrower than the screen, extra tiles fill the
		// gap: a 240-wide screen with a map 8 tiles wide gives tileEnd 192 and (240 - 192) / 24 +
		// 1 = 3 tiles, reaching x 264.
		if ((tileEnd = MapManager.instance.tileMap.width * 24) < GameCanvas.screenWidth) {
			int tileCount = (GameCanvas.screenWidth - tileEnd) / 24 + 1;
			MapManager.instance.drawTiles(graphics, tileEnd, ImageAssets.instance.shineImage.getHeight(),
					tileCount, MapManager.instance.tileMap.height);
		}
		graphics.drawImage(ImageAssets.instance.bannerImage, GameCanvas.centerX + 50,
				ImageAssets.instance.shineImage.getHeight() - 38, 20);
		graphics.drawImage(ImageAssets.instance.bannerImage, GameCanvas.centerX - 80,
				ImageAssets.instance.shineImage.getHeight() - 35, 20);
		// Ribbons cover the left third of the width, starting at x 0 and going rightward.
		int half = GameCanvas.screenWidth / 3;
		int ribbonWidth = ImageAssets.instance.ribbonImage.getWidth();
		for (int x = 0; x < half; x += ribbonWidth) {
			graphics.drawImage(ImageAssets.instance.ribbonImage, x,
					ImageAssets.instance.shineImage.getHeight() - 10, 20);
		}
		// Right-side ribbons use anchor 24, TOP|RIGHT, so each image ends at x2; they step left
		// until x2 reaches threeQuarterWidth.
		int rightLimit = GameCanvas.threeQuarterWidth;
		for (int x2 = GameCanvas.screenWidth; x2 > rightLimit; x2 -= ribbonWidth) {
			graphics.drawImage(ImageAssets.instance.ribbonImage, x2,
					ImageAssets.instance.shineImage.getHeight() - 10, 24);
		}
		// resetScroll runs here so hudY and scrollOffset start from their drop-in values,
		// replacing the values set at the top.
		this.baseY = GameCanvas.centerY - 100;
		resetScroll();
		// Both FarmAnimal(6) sprites share one box: x runs from 0 over the screen width minus 23,
		// and y runs over a band half the shine height tall that ends 16 pixels above the bottom
		// bar. They start 50 pixels in from each side, at the band's vertical middle.
		this.leftCloud = new FarmAnimal(6);
		this.rightCloud = new FarmAnimal(6);
		FarmAnimal right = this.rightCloud;
		this.leftCloud.minX = 0;
		right.minX = 0;
		this.rightCloud.minY = this.leftCloud.minY = GameCanvas.screenHeight
				- ImageAssets.instance.shineImage.getHeight() / 2 - GameCanvas.barHeight - 16;
		this.rightCloud.rangeX = this.leftCloud.rangeX = GameCanvas.screenWidth - 23;
		this.rightCloud.rangeY = this.leftCloud.rangeY = GameCanvas.screenHeight - GameCanvas.barHeight
				- this.rightCloud.minY - 16;
		this.leftCloud.setPosition(new ScreenPoint(50, this.rightCloud.minY + (this.rightCloud.rangeY >> 1)));
		this.rightCloud.setPosition(new ScreenPoint(this.rightCloud.rangeX - 50,
				this.rightCloud.minY + (this.rightCloud.rangeY >> 1)));
		int fieldWidth;
		// Field width is the screen width minus 30, clamped to the range 70 to 99.
		if ((fieldWidth = GameCanvas.screenWidth - 30) < 70) {
			fieldWidth = 70;
		}
		if (fieldWidth > 99) {
			fieldWidth = 99;
		}
		System.out.println(new StringBuffer("game canvas w ").append(GameCanvas.screenWidth).append(" h ")
				.append(GameCanvas.screenHeight).toString());
		// For a 240-wide screen the width is 99 and fieldX is (240 - 99 >> 1) + 30 = 100. Screens
		// 180 wide or less use width 80 and fieldX (w - 80 >> 1) + 5, which is 53 for a width of
		// 176.
		this.fieldX = (GameCanvas.screenWidth - fieldWidth >> 1) + 30;
		if (GameCanvas.screenWidth <= 180) {
			fieldWidth = 80;
			this.fieldX = (GameCanvas.screenWidth - 80 >> 1) + 5;
		}
		this.accountField = new InputField();
		// Fields are stacked around centerY; the mode actions swap the account and password y
		// values, so these are only starting rows.
		this.accountField.y = GameCanvas.centerY - Screen.titleHeight - 40;
		this.accountField.width = fieldWidth - 15;
		this.accountField.height = Screen.titleHeight + 2;
		this.accountField.focused = true;
		this.accountField.setInputMode(3);
		// These statics are shared by every InputField, not only by this screen's fields.
		InputField.midlet = NuoiThuMidlet.instance;
		InputField.canvas = GameCanvas.instance;
		this.passwordField = new InputField();
		this.passwordField.y = GameCanvas.centerY - 35;
		this.passwordField.width = fieldWidth - 15;
		this.passwordField.height = Screen.titleHeight + 2;
		this.passwordField.focused = false;
		this.passwordField.setInputMode(2);
		this.confirmField = new InputField();
		this.confirmField.y = GameCanvas.centerY - 5;
		this.confirmField.width = fieldWidth - 15;
		this.confirmField.height = Screen.titleHeight + 2;
		this.confirmField.focused = false;
		this.confirmField.setInputMode(2);
		int rememberFlag;
		// An oncheck byte of 0 means remember, matching what doRegister writes.
		if ((rememberFlag = GameUtils.loadByte("oncheck")) == 0) {
			this.rememberLogin = true;
		} else {
			this.rememberLogin = false;
		}
		// Preloads the text saved by doRegister; when remember was off, doRegister saved empty
		// strings.
		this.accountField.setText(GameUtils.loadString("onac"));
		this.passwordField.setText(GameUtils.loadString("onpass"));
		this.layoutFields();
		this.selectedIndex = 0;
		this.loginCommand = new ActionLabel("Đăng nhập", new ShowOkDialogAction(this));
		this.rememberCommand = new ActionLabel("Nhớ", new ToggleFlagAction(this));
		this.leftCommand = new ActionLabel("Menu", new RefreshAction(this));
		this.registerCommand = new ActionLabel("Đăng ký", new ShowOkDialogActionB(this));
		this.forgotCommand = new ActionLabel("Quên mật khẩu", new ForgotPasswordAction(this));
		// update replaces centerCommand every frame by mode, so this is only its first value.
		this.centerCommand = this.loginCommand;
		this.rightCommand = this.accountField.command;
	}

	/**
	 * Only the focused field gets the key, and the confirm field only in register mode; the base
	 * class sees every key afterwards.
	 */
	public final void onKey(int key) {
		if (this.accountField.focused) {
			this.accountField.handleKey(key);
		} else if (this.passwordField.focused) {
			this.passwordField.handleKey(key);
		} else if (this.registerMode && this.confirmField.focused) {
			this.confirmField.handleKey(key);
		}
		super.onKey(key);
	}

	// Validates the three fields and sends a registration request
	protected final void doLogin() {
		// All three fields must be non-empty. The account is checked char by char with
		// InputField.isValidChar, and the first bad char ends the call before any connection is
		// made.
		if (!this.accountField.getText().equals("") && !this.passwordField.getText().equals("")
				&& !this.confirmField.getText().equals("")) {
			char[] chars;
			int length = (chars = this.accountField.getText().toCharArray()).length;
			for (int i = 0; i < length; i++) {
				if (!InputField.isValidChar(chars[i])) {
					GameCanvas.showMessage("Tài khoản không được có ký tự đặt biệt");
					return;
				}
			}
			// The password must equal the confirm field's text exactly.
			if (!this.passwordField.getText().equals(this.confirmField.getText())) {
				GameCanvas.showMessage("Mật khẩu không chính xác");
				return;
			}
			// Connects to the host and port in NuoiThuMidlet, then sends providerId, the account,
			// the password and refCode; the account is sent as typed, not lowercased.
			SocketClient.getInstance().connect(NuoiThuMidlet.serverHost, NuoiThuMidlet.serverPort);
			PacketSender2.getInstance().sendByteAndStrings(NuoiThuMidlet.providerId, this.accountField.getText(),
					this.passwordField.getText(), NuoiThuMidlet.refCode);
		} else {
			GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
		}
	}

	/**
	 * Plain login mode lists RegisterModeAction, ForgotModeAction, UpdateCheckAction,
	 * ClearDataAction and AboutCommand. Register or forgot mode lists only LoginModeAction. The
	 * UpdateNoticeAction entry is appended in every mode.
	 */
	protected final void showMenu() {
		Vector menuItems = new Vector();
		if (!this.registerMode && !this.forgotMode) {
			menuItems.addElement(new ActionLabel("Đăng ký", new RegisterModeAction(this)));
			menuItems.addElement(new ActionLabel("Quên mật khẩu", new ForgotModeAction(this)));
			menuItems.addElement(new ActionLabel("Cập nhật", new UpdateCheckAction(this)));
			menuItems.addElement(new ActionLabel("Xóa dữ liệu", new ClearDataAction(this)));
			menuItems.addElement(new ActionLabel("Giới thiệu", new AboutCommand(this)));
		} else {
			menuItems.addElement(new ActionLabel("Đăng nhập", new LoginModeAction(this)));
		}
		menuItems.addElement(new ActionLabel("Thoát", new UpdateNoticeAction(this)));
		GameCanvas.overlay.show(menuItems, 0);
	}

	// Sends the login request and stores or clears the remembered credentials
	protected final void doRegister() {
		// Only the account and password fields are required here; the confirm field is not read.
		if (this.accountField.getText().length() == 0 || this.passwordField.getText().length() == 0) {
			GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
			return;
		}
		GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
		SocketClient.getInstance().connect(NuoiThuMidlet.serverHost, NuoiThuMidlet.serverPort);
		// The account is lowercased before sending, while the password is sent unchanged.
		PacketSender2.getInstance().sendLoginInfo(this.accountField.getText().toLowerCase(),
				this.passwordField.getText(), NuoiThuMidlet.appVersion, NuoiThuMidlet.refCode);
		// With remember on, oncheck 0 and both texts are saved. Otherwise oncheck 1 and empty
		// strings overwrite the saved values, which the constructor loads next time.
		if (this.rememberLogin) {
			GameUtils.saveByte("oncheck", 0);
			GameUtils.saveString("onac", GameCanvas.touchController.accountField.getText());
			GameUtils.saveString("onpass", GameCanvas.touchController.passwordField.getText());
			return;
		}
		GameUtils.saveByte("oncheck", 1);
		GameUtils.saveString("onac", "");
		GameUtils.saveString("onpass", "");
	}

	public final void update() {
		this.rightCloud.update();
		this.leftCloud.update();
		Screen.updateScene();
		for (int i = 0; i < this.animals.length; i++) {
			this.animals[i].x += this.animals[i].side;
			// A sprite more than 50 pixels past either edge restarts at x -40 with a new y and a
			// new step from randomRange(1, 5), so it re-enters from the left.
			if (this.animals[i].x < -50 || this.animals[i].x > GameCanvas.screenWidth + 50) {
				this.animals[i].x = -40;
				this.animals[i].y = GameUtils.randomRange(0, GameCanvas.centerY) - 20;
				this.animals[i].side = GameUtils.randomRange(1, 5);
			}
		}
		// Slide the fields in towards their target x
		if (this.accountField.x != this.fieldX) {
			// Each frame covers half the remaining gap, and the +1 rounds up so x lands exactly on
			// fieldX: going from -100 to 100, x runs 0, 50, 75, 88, 94, 97, 99, 100.
			this.accountField.x += this.fieldX - this.accountField.x + 1 >> 1;
		}
		if (this.passwordField.x != this.fieldX) {
			this.passwordField.x += this.fieldX - this.passwordField.x + 1 >> 1;
		}
		if (this.confirmField.x != this.fieldX) {
			this.confirmField.x += this.fieldX - this.confirmField.x + 1 >> 1;
		}
		// The confirm field is updated only in register mode, matching onKey and paint.
		this.accountField.update();
		this.passwordField.update();
		if (this.registerMode) {
			this.confirmField.update();
		}
		if (this.baseY != this.hudY) {
			// hudY halves its gap to baseY each frame; coming from below, it stops once the gap is
			// 1, since 1 >> 1 is 0.
			this.hudY += this.baseY - this.hudY >> 1;
		}
		if (this.scrollOffset < 17) {
			this.scrollOffset += 3;
		}
		// Forgot mode outranks register mode, which outranks the checkbox row. The remember
		// caption reads "Không" while rememberLogin is on and "Nhớ" while it is off.
		if (this.forgotMode) {
			this.centerCommand = this.forgotCommand;
		} else if (this.registerMode) {
			this.centerCommand = this.registerCommand;
		} else if (this.selectedIndex == 2) {
			this.centerCommand = this.rememberCommand;
			if (this.rememberLogin) {
				this.centerCommand.caption = "Không";
			} else {
				this.centerCommand.caption = "Nhớ";
			}
		} else {
			this.centerCommand = this.loginCommand;
		}
		// With offset -40, velocity 0 and direction 1, the offset runs -40, -38, -34, -28, -20,
		// -10, 2. Passing 0 flips the direction and cuts the velocity by 4, and a velocity of 0
		// flips it back. Once the velocity goes below 0, this block no longer runs and the panel
		// rests.
		if (this.bounceVelocity >= 0) {
			this.bounceOffset += this.bounceDirection * this.bounceVelocity;
			this.bounceVelocity += this.bounceDirection << 1;
			if (this.bounceVelocity <= 0) {
				this.bounceDirection = -this.bounceDirection;
			}
			if (this.bounceOffset > 0) {
				this.bounceDirection = -this.bounceDirection;
				this.bounceVelocity -= 4;
			}
		}
	}

	public final void paint(Graphics graphics) {
		graphics.setColor(9167615);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int i;
		// Only indices 0, 1 and 2 are drawn, centered with anchor 3 using pillarImages 0, 1 and 0;
		// a fourth sprite moves but is not painted.
		for (i = 0; i < this.animals.length; i++) {
			if (i == 0) {
				graphics.drawImage(ImageAssets.instance.pillarImages[0], this.animals[i].x, this.animals[i].y, 3);
			}
			if (i == 1) {
				graphics.drawImage(ImageAssets.instance.pillarImages[1], this.animals[i].x, this.animals[i].y, 3);
			}
			if (i == 2) {
				graphics.drawImage(ImageAssets.instance.pillarImages[0], this.animals[i].x, this.animals[i].y, 3);
			}
		}
		// The prerendered backdrop sits flush on the bottom bar: its y is the screen height minus
		// its own height minus barHeight.
		graphics.drawImage(this.background, 0, GameCanvas.screenHeight - this.background.getHeight() - GameCanvas.barHeight, 0);
		// panelX follows the sliding account field, and the framed box spans from panelX to the
		// screen width minus panelX, so it widens as the fields slide in; with the account at x
		// 100 it starts at 30.
		int panelX = this.accountField.x - 70;
		if (GameCanvas.screenWidth <= 200) {
			panelX = this.accountField.x - 50;
		}
		// The cloud with the larger y is drawn last, so it overlaps the other cloud.
		if (this.rightCloud.position.y < this.leftCloud.position.y) {
			this.rightCloud.drawState(graphics);
			this.leftCloud.drawState(graphics);
		} else {
			this.leftCloud.drawState(graphics);
			this.rightCloud.drawState(graphics);
		}
		Screen.drawScene(graphics);
		// The box image is anchored TOP|RIGHT and raised above baseY by scrollOffset, while the
		// panel image is centered at hudY plus the bounce offset.
		graphics.drawImage(ImageAssets.instance.boxImage, GameCanvas.centerX - ImageAssets.instance.panelImage.getWidth() / 2 + 26, this.baseY - this.scrollOffset, 24);
		WidgetPainter.drawFramedRect(graphics, panelX, this.baseY + 25, GameCanvas.screenWidth - (panelX << 1), 110, 1, 5348813, 3169657);
		graphics.drawImage(ImageAssets.instance.panelImage, GameCanvas.centerX + 20, this.hudY + this.bounceOffset, 3);
		this.accountField.draw(graphics);
		if (!this.forgotMode) {
			this.passwordField.draw(graphics);
		}
		if (this.registerMode) {
			this.confirmField.draw(graphics);
		}
		// Restores a full-screen clip before the labels are drawn.
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Wide screens get full labels 65 or 62 pixels left of each field and shift the checkbox
		// row 10 pixels right through i; screens 200 wide or less use short labels and no shift.
		if (GameCanvas.screenWidth > 200) {
			TextRenderer.drawText(graphics, "Tài khoản", this.accountField.x - 65, this.accountField.y + 4, 16777215, 0);
			if (!this.forgotMode) {
				TextRenderer.drawText(graphics, "Mật khẩu", this.passwordField.x - 62, this.passwordField.y + 4, 16777215, 0);
			}
			if (this.registerMode) {
				TextRenderer.drawText(graphics, "Nhập lại", this.confirmField.x - 62, this.confirmField.y - 3, 16777215, 0);
				TextRenderer.drawText(graphics, "Mật khẩu", this.confirmField.x - 62, this.confirmField.y + 11, 16777215, 0);
			}
			i = 10;
		} else {
			TextRenderer.drawText(graphics, "TK:", this.accountField.x - 35, this.accountField.y + 4, 16777215, 0);
			if (!this.forgotMode) {
				TextRenderer.drawText(graphics, "MK:", this.passwordField.x - 35, this.passwordField.y + 4, 16777215, 0);
			}
			if (this.registerMode) {
				TextRenderer.drawText(graphics, "NL", this.confirmField.x - 35, this.confirmField.y - 3, 16777215, 0);
				TextRenderer.drawText(graphics, "MK", this.confirmField.x - 35, this.confirmField.y + 11, 16777215, 0);
			}
			i = 0;
		}
		// The remember checkbox shares the confirm field's row, which is why selectedIndex 2 means
		// the checkbox outside register mode.
		if (!this.registerMode && !this.forgotMode) {
			WidgetPainter.drawCheckbox(graphics, this.accountField.x - 30 + i, this.confirmField.y + 11, 11, 11, this.selectedIndex, this.rememberLogin);
			TextRenderer.drawText(graphics, "Nhớ thông tin", this.accountField.x - 15 + i, this.confirmField.y + 10, 16777215, 0);
		}
		TextRenderer.drawText(graphics, NuoiThuMidlet.appVersion, GameCanvas.screenWidth - 2, 2, 16776960, 0, 24);
		super.paint(graphics);
	}

	public final void handleInput() {
		int changed = 0;
		// A tap on a field selects its row; a tap on the confirm field's box outside register mode
		// also runs rememberCommand's action at once.
		if (GameCanvas.pointerJustReleased) {
			if (GameCanvas.isPointerIn(this.accountField.x, this.accountField.y, this.accountField.width, this.accountField.height)) {
				this.selectedIndex = 0;
				changed = 1;
			} else if (GameCanvas.isPointerIn(this.passwordField.x, this.passwordField.y, this.passwordField.width, this.passwordField.height)) {
				this.selectedIndex = 1;
				changed = 1;
			} else if (GameCanvas.isPointerIn(this.confirmField.x, this.confirmField.y, this.confirmField.width, this.confirmField.height)) {
				this.selectedIndex = 2;
				if (!this.registerMode && this.selectedIndex == 2) {
					this.rememberCommand.action.execute();
				}
				changed = 1;
			}
		}
		// keyHeld[2] steps the selection back and keyHeld[8] steps it forward, wrapping between 0
		// and 2; the flag is cleared so one press moves exactly one row.
		if (GameCanvas.keyHeld[2]) {
			this.selectedIndex--;
			if (this.selectedIndex < 0) {
				this.selectedIndex = 2;
			}
			changed = 1;
			GameCanvas.keyHeld[2] = false;
		} else if (GameCanvas.keyHeld[8]) {
			this.selectedIndex++;
			if (this.selectedIndex > 2) {
				this.selectedIndex = 0;
			}
			changed = 1;
			GameCanvas.keyHeld[8] = false;
		}
		// Focus follows selectedIndex, and rightCommand becomes that field's command; row 2
		// outside register mode unfocuses every field and keeps the previous rightCommand.
		if (changed != 0) {
			if (this.selectedIndex == 1) {
				this.accountField.focused = false;
				this.passwordField.focused = true;
				this.confirmField.focused = false;
				this.rightCommand = this.passwordField.command;
			} else if (this.selectedIndex == 0) {
				this.accountField.focused = true;
				this.passwordField.focused = false;
				this.confirmField.focused = false;
				this.rightCommand = this.accountField.command;
			} else {
				this.accountField.focused = false;
				this.passwordField.focused = false;
				if (this.registerMode) {
					this.confirmField.focused = true;
					this.rightCommand = this.confirmField.command;
				}
			}
		}
		super.handleInput();
	}

	/**
	 * Puts the panel back above the top and drops the box 10 pixels, so update replays the
	 * drop-in.
	 */
	private void resetScroll() {
		this.hudY = -50;
		this.scrollOffset = -10;
	}

	/**
	 * Parks each field at -fieldX so that update slides it back to fieldX; the mode actions call
	 * this to replay the slide after a mode change.
	 */
	public final void layoutFields() {
		this.accountField.x = -this.fieldX;
		this.passwordField.x = -this.fieldX;
		this.confirmField.x = -this.fieldX;
	}

	/**
	 * The list service address comes from the app property "server-list", by default
	 * socket://203.0.113.10:9001.
	 */
	static void fetchServerList() {
		try {
			// A missing app property falls back to the built-in address.
			String address = NuoiThuMidlet.instance.getAppProperty("server-list");
			if (address == null) {
				address = "socket://203.0.113.10:9001";
			}
			SocketConnection connection = (SocketConnection) Connector.open(address);
			DataOutputStream out = null;
			DataInputStream in = null;
			try {
				(out = ((OutputConnection) connection).openDataOutputStream()).writeInt(NuoiThuMidlet.networkType);
				out.flush();
				int count = (in = ((InputConnection) connection).openDataInputStream()).readInt();
				// The list is created if null and emptied before reading, so a failure midway
				// leaves the records read so far, unsaved.
				if (GameData.getInstance().servers == null) {
					GameData.getInstance().servers = new Vector();
				}
				GameData.getInstance().servers.removeAllElements();
				for (int i = 0; i < count; i++) {
					NameLabel server;
					(server = new NameLabel()).caption = in.readUTF();
					server.title = in.readUTF();
					server.index = in.readInt();
					GameData.getInstance().servers.addElement(server);
				}
				// The list is saved and the dialog closed only after every record has arrived.
				GameData.getInstance().saveServers();
				GameCanvas.closeDialog();
			} finally {
				if (in != null) {
					in.close();
				}
				((Connection) connection).close();
				if (out != null) {
					out.close();
				}
			}
		} catch (Exception ex) {
			// Any failure, including a refused connection, is printed and swallowed, so callers
			// get no signal.
			ex.printStackTrace();
		}
	}

	/**
	 * Requires a non-empty account. Nothing is sent here; RecoverPasswordAction, handed to the
	 * message, does the sending.
	 */
	static void recoverPassword(LoginScreen screen) {
		if (screen.accountField.getText().equals("")) {
			GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
			return;
		}
		GameCanvas.showMessageWith("Chỉ có thể lấy lại mật khẩu bằng SĐT đã đăng ký", new RecoverPasswordAction(screen));
	}
}
