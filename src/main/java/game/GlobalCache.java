package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/**
 * "Cá Nhân": the player's own profile form (name, status, phone, gender), drawn over the farm like
 * the friend search form. The server's -82 reply fills and opens it; "Lưu" sends it back as -53.
 */
public final class GlobalCache extends Screen {
	private static GlobalCache instance;
	InputField[] items;
	private String[] labels;
	private int selectedField;
	private ActionLabel chooseCommand;
	private Screen previousScreen;

	public static GlobalCache getInstance() {
		if (instance == null) {
			instance = new GlobalCache();
		}
		return instance;
	}

	private GlobalCache() {
		this.labels = new String[] { "Tên", "Trạng thái", "Điện thoại", "Giới tính" };
		this.panelWidth = GameCanvas.threeQuarterWidth;
		this.panelX = (GameCanvas.screenWidth - this.panelWidth) / 2;
		this.panelHeight = 4 * (Screen.titleHeight + 2) + 10 + 30;
		this.panelY = (GameCanvas.screenHeight - this.panelHeight) / 2;
		int n = this.panelY + 15 + (Screen.titleHeight + 2) / 2;
		this.items = new InputField[4];
		for (int i = 0; i < 4; ++i) {
			this.items[i] = new InputField();
			this.items[i].x = this.panelX + 70;
			this.items[i].y = n;
			this.items[i].width = this.panelWidth - 100;
			this.items[i].height = Screen.titleHeight + 2;
			n += Screen.titleHeight + 4;
		}
		// the phone field takes digits
		this.items[2].setInputMode(1);
		this.leftCommand = new ActionLabel("Đóng", new ProfileAction(this, false));
		this.centerCommand = new ActionLabel("Lưu", new ProfileAction(this, true));
		this.chooseCommand = new ActionLabel("Chọn", new GenderPickAction(this.items[3]));
	}

	/**
	 * Fills the form from the player and shows it over the current scene. Gender 0 is "Nam", as
	 * the player's info panel shows it.
	 */
	public final void updatePlayer(PlayerInfo player) {
		this.items[0].setText(player.displayName);
		this.items[1].setText(player.status);
		this.items[2].setText(player.phone);
		this.items[3].setText(player.gender == 0 ? "Nam" : "Nữ");
		this.select(0);
		if (GameCanvas.scene != this) {
			this.previousScreen = GameCanvas.scene;
		}
		this.onShow();
	}

	final void closeScreen() {
		this.previousScreen.onShow();
	}

	private void select(int field) {
		this.selectedField = field;
		for (int i = 0; i < 4; ++i) {
			this.items[i].focused = (i == field);
		}
		// The gender field gets the pick command in place of its own "Xóa".
		this.rightCommand = (field == 3) ? this.chooseCommand : this.items[field].command;
	}

	@Override
	public final void update() {
		this.previousScreen.update();
		for (int i = 0; i < 4; ++i) {
			this.items[i].update();
		}
	}

	@Override
	public final void handleInput() {
		if (GameCanvas.pointerJustReleased) {
			for (int i = 0; i < 4; ++i) {
				if (GameCanvas.isPointerIn(this.items[i].x, this.items[i].y, this.items[i].width, this.items[i].height)) {
					this.select(i);
				}
			}
		}
		// The two navigation keys move the focus with wrap-around at both ends.
		if (GameCanvas.keyHeld[2] || GameCanvas.keyHeld[8]) {
			int next = (this.selectedField + (GameCanvas.keyHeld[2] ? 3 : 1)) % 4;
			GameCanvas.resetKeys();
			this.select(next);
		}
		super.handleInput();
	}

	@Override
	public final void onKey(final int n) {
		// Gender is set only through the pick menu.
		if (this.selectedField < 3) {
			this.items[this.selectedField].handleKey(n);
		}
		super.onKey(n);
	}

	@Override
	public final void paint(final Graphics graphics) {
		this.previousScreen.paint(graphics);
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(this.panelX, this.panelY, this.panelWidth, this.panelHeight);
		WidgetPainter.fillRoundRect(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 10, 3968448);
		TextRenderer.drawText(graphics, "Cá Nhân", this.panelX + this.panelWidth / 2, this.panelY + 5, 3801118, 1);
		for (int i = 0; i < 4; ++i) {
			TextRenderer.drawText(graphics, this.labels[i], this.panelX + 10, this.items[i].y + 4, 3801118, 4);
			this.items[i].draw(graphics);
		}
		super.paint(graphics);
	}

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
}
