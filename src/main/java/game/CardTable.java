/*
 * Runs the four-seat card table screen as a lazily created singleton. Server-driven calls such as
 * setHand, dealCards, startTurn, showMessage and showTarget update the seats, the local hand and
 * the pile of played cards, while update, handleInput and paint run each frame. The local hand
 * lives in handCards as MovingIcon objects, and selected parallels it by hand position, holding a
 * raised card's frameIndex or -1. A countdown in selectedIndex is reloaded by setTurn and
 * decremented every 20 update ticks to drive the turn timer. The listener classes read selected,
 * lastPlayed, minRank and the changed flag when the player acts.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CardTable extends TableScreen
{
	/**
	 * When true, PlayCardsListener rejects any play whose lowest card is above minRank. It is
	 * cleared when the local player plays or passes, or when setHand gives the first move to
	 * another player.
	 */
	public boolean forcedOpening;
	/**
	 * False only when setTurn gives the turn to the local player while posY already named the
	 * local player, meaning the turn came back unbeaten; PlayCardsListener then skips the
	 * comparison against lastPlayed.
	 */
	private boolean changed;
	private ActionLabel continueButton;
	private ActionLabel hitButton;
	ActionLabel passButton;
	private ActionLabel deselectButton;
	/**
	 * Played-card icons on the centre pile; emptied when a hand is dealt or when startTurn
	 * restarts the round.
	 */
	private Vector flyingCards;
	private Vector handCards;
	/**
	 * Thirteen entries, one per hand position; entries past the current hand size stay -1 after
	 * clearSelection.
	 */
	public byte[] selected;
	/**
	 * Cards last played by another player, with null meaning there is no pile to beat; dealCards
	 * leaves it unchanged when the local player plays.
	 */
	public byte[] lastPlayed;
	/**
	 * Cards left per seat index, drawn as a counter for other players. setHand sets all four to
	 * 13, and dealCards overwrites the entry for the seat that played.
	 */
	private byte[] slotValues;
	/**
	 * Counter badge position, indexed by a seat's side value rather than by seat.
	 */
	private int[] iconX;
	private int[] iconY;
	public int cursor;
	private int cardSpacing;
	private int minSpacing;
	/**
	 * Gap between hand cards, narrowed so 13 cards fit the screen width but never below
	 * minSpacing.
	 */
	private int cardSpan;
	private int bubbleX;
	private int bubbleY;
	private int defaultTimer;
	private int maxSlots;
	/**
	 * Lowest frameIndex in the hand, recomputed by layoutHand; 99 means no card has been counted
	 * yet.
	 */
	int minRank;
	/**
	 * Vertical bounce of the cursor pointer, alternating between 5 and 0.
	 */
	private int blink;
	private int blinkCount;
	private static CardTable instance;

	private CardTable(final int seatCount) {
		super(4);
		this.changed = true;
		this.defaultTimer = 40;
		this.maxSlots = 13;
		this.minRank = 99;
		this.blink = 5;
		this.blinkCount = 0;
		this.flyingCards = new Vector();
		this.handCards = new Vector();
		MapManager.instance.loadMap(2);
		showBadges = false;
		this.cursor = -1;
		// Seat slots sit in two rows, 200 and 100 pixels above the screen bottom, with side 0 at
		// the left edge and side 1 near the right; resetSlots restores these same values.
		this.seatPositions[0] = new ScreenPoint(10, GameCanvas.screenHeight - 200);
		this.seatPositions[0].side = 0;
		this.seatPositions[1] = new ScreenPoint(GameCanvas.screenWidth - 70, this.seatPositions[0].y);
		this.seatPositions[1].side = 1;
		this.seatPositions[2] = new ScreenPoint(this.seatPositions[1].x, GameCanvas.screenHeight - 100);
		this.seatPositions[2].side = 1;
		this.seatPositions[3] = new ScreenPoint(this.seatPositions[0].x, this.seatPositions[2].y);
		this.seatPositions[3].side = 0;
		this.slotValues = new byte[4];
		this.iconX = new int[4];
		this.iconY = new int[4];
		// Indexed by side: side 2 puts the counter near the top, just left of centre, and sides 1
		// and 3 share a row below the middle, at the left and right edges.
		this.iconY[0] = -100;
		this.iconY[1] = GameCanvas.centerY - 35 + (NuoiThuMidlet.appData.sprite2.sprite.frameHeight + 10);
		this.iconY[3] = this.iconY[1];
		this.iconY[2] = 10;
		this.iconX[0] = -100;
		this.iconX[1] = 10;
		this.iconX[2] = GameCanvas.centerX - ImageAssets.instance.cardImage.getWidth() - 25;
		this.iconX[3] = GameCanvas.screenWidth - 25 - ImageAssets.instance.cardImage.getWidth();
		this.deselectButton = new ActionLabel("Bỏ chọn", new SelectAllListener(this));
		this.hitButton = new ActionLabel("\u0110\u00e1nh", new PlayCardsListener(this));
		this.passButton = new ActionLabel("Bỏ lượt", new PassTurnListener(this));
		this.continueButton = new ActionLabel("Tiếp tục", new ContinueListener(this));
		this.cardSpacing = ImageAssets.instance.cardImage.getWidth() * 3 / 4;
		this.minSpacing = ImageAssets.instance.cardImage.getWidth() / 4;
		this.cardSpan = this.cardSpacing;
		// For example, with a 40-pixel card, cardSpacing is 30 and minSpacing is 10. Thirteen
		// cards need 390 pixels, so on a 240-pixel screen cardSpan becomes 240 / 13 = 18, which
		// stays above the floor of 10.
		if (GameCanvas.screenWidth < this.cardSpacing * this.maxSlots) {
			this.cardSpan = GameCanvas.screenWidth / this.maxSlots;
			if (this.cardSpan < this.minSpacing) {
				this.cardSpan = this.minSpacing;
			}
		}
		this.selected = new byte[13];
		this.clearSelection();
	}

	/**
	 * Creates the table on first use; releaseInstance or clears drop it, so the next call builds a
	 * fresh one.
	 */
	public static CardTable getInstance() {
		if (CardTable.instance == null) {
			CardTable.instance = new CardTable(4);
		}
		return CardTable.instance;
	}

	/**
	 * Puts the four seat slots back to the constructor's layout, undoing the placeAt moves made by
	 * layoutCards.
	 */
	public final void resetSlots() {
		this.seatPositions[0].x = 10;
		this.seatPositions[0].y = GameCanvas.screenHeight - 200;
		this.seatPositions[0].side = 0;
		this.seatPositions[1].x = GameCanvas.screenWidth - 70;
		this.seatPositions[1].y = this.seatPositions[0].y;
		this.seatPositions[1].side = 1;
		this.seatPositions[2].x = this.seatPositions[1].x;
		this.seatPositions[2].y = GameCanvas.screenHeight - 100;
		this.seatPositions[2].side = 1;
		this.seatPositions[3].x = this.seatPositions[0].x;
		this.seatPositions[3].y = this.seatPositions[2].y;
		this.seatPositions[3].side = 0;
	}

	/**
	 * Only resets the selection array; the card icons keep their current targets.
	 */
	public final void clearSelection() {
		for (int i = 0; i < 13; ++i) {
			this.selected[i] = -1;
		}
	}

	/**
	 * Calls placeAt with each seat's offset around the table counted from ownSeat, so the local
	 * seat gets offset 0. Seats that are empty, have an empty caption or have index -1 are
	 * skipped.
	 */
	private void layoutCards() {
		final int length = this.seats.length;
		final int n2 = this.countActiveSeats();
		this.seatPositions[this.ownSeat].placeAt(0, n2);
		for (int i = 0; i < length; ++i) {
			final int seat = (this.ownSeat + i) % length;
			final BasePanel basePanel;
			if ((basePanel = this.seats[seat]) != null) {
				if (basePanel.caption.length() > 0) {
					if (basePanel.index != -1) {
						this.seatPositions[seat].placeAt(i, n2);
					}
				}
			}
		}
	}

	/**
	 * n is the player index that moves first, b the turn countdown, and vector the dealt hand,
	 * which is stored directly as handCards.
	 */
	public final void setHand(final int n, final byte b, final Vector vector) {
		GameCanvas.closeDialog();
		this.layoutCards();
		this.startGame();
		// every seat starts with 13 cards
		final byte[] slotValues = this.slotValues;
		final byte[] slotValues2 = this.slotValues;
		final byte[] slotValues3 = this.slotValues;
		final byte b2 = 13;
		slotValues[3] = b2;
		slotValues3[2] = b2;
		slotValues2[1] = b2;
		slotValues[0] = b2;
		this.lastPlayed = null;
		this.flyingCards.removeAllElements();
		this.handCards = vector;
		this.layoutHand();
		// A hand accepted by GameUtils.isWinningHand is reported to the server at once, before the
		// turn is set.
		if (GameUtils.isWinningHand(vector, this.forcedOpening)) {
			PacketSender2.getInstance().sendByteF(this.zone, this.court);
		}
		this.setTurn(n);
		// The forced low-card opening applies only when the local player moves first.
		if (n != NuoiThuMidlet.appData.index) {
			if (this.forcedOpening) {
				this.forcedOpening = false;
			}
		}
		// Assigned after setTurn, which loaded the previous defaultTimer, so this deal's countdown
		// replaces that value and becomes the default for later turns.
		this.selectedIndex = b;
		this.defaultTimer = b;
		this.cursor = 0;
	}

	/**
	 * Lays the hand out in one lowered row centred on the size of handCards, and recomputes
	 * minRank. Example: 13 cards at span 18 with centerX 120 start at 120 - 117 = 3. Entries with
	 * frameIndex -1 take no place but still count toward the centring.
	 */
	private void layoutHand() {
		this.minRank = 99;
		int n = GameCanvas.centerX - this.handCards.size() * this.cardSpan / 2;
		final int n2 = GameCanvas.screenHeight - GameCanvas.barHeight - ImageAssets.instance.cardImage.getHeight() * 3 / 4;
		for (int size = this.handCards.size(), i = 0; i < size; ++i) {
			final MovingIcon movingIcon;
			if ((movingIcon = (MovingIcon) this.handCards.elementAt(i)).frameIndex != -1) {
				movingIcon.targetY = n2;
				movingIcon.targetX = n;
				n += this.cardSpan;
				if (this.minRank > movingIcon.frameIndex) {
					this.minRank = movingIcon.frameIndex;
				}
			}
		}
	}

	/**
	 * posY holds the player index whose turn it is. Both branches set the same commands, countdown
	 * and bubble; they differ only in changed, which is false when the turn passes from the local
	 * player back to the local player.
	 */
	private void setTurn(final int posY) {
		if (this.posY == NuoiThuMidlet.appData.index) {
			if (posY == this.posY) {
				this.changed = false;
				this.posY = posY;
				if (this.posY == NuoiThuMidlet.appData.index) {
					this.leftCommand = this.hitButton;
					this.rightCommand = this.passButton;
				}
				else {
					this.leftCommand = null;
					this.rightCommand = null;
				}
				this.selectedIndex = this.defaultTimer;
				final int index;
				// The timer bubble sits 20 pixels left of a side-3 seat and 40 pixels right of any
				// other seat; when no seat matches, the bubble keeps its last place.
				if ((index = this.indexOfSeat(this.posY)) != -1) {
					if (this.seatPositions[index].side == 3) {
						this.bubbleX = this.seatPositions[index].x - 20;
						this.bubbleY = this.seatPositions[index].y;
					}
					else {
						this.bubbleX = this.seatPositions[index].x + 40;
						this.bubbleY = this.seatPositions[index].y;
					}
				}
				return;
			}
		}
		this.changed = true;
		this.posY = posY;
		if (this.posY == NuoiThuMidlet.appData.index) {
			this.leftCommand = this.hitButton;
			this.rightCommand = this.passButton;
		}
		else {
			this.leftCommand = null;
			this.rightCommand = null;
		}
		this.selectedIndex = this.defaultTimer;
		final int index;
		if ((index = this.indexOfSeat(this.posY)) != -1) {
			if (this.seatPositions[index].side == 3) {
				this.bubbleX = this.seatPositions[index].x - 20;
				this.bubbleY = this.seatPositions[index].y;
			}
			else {
				this.bubbleX = this.seatPositions[index].x + 40;
				this.bubbleY = this.seatPositions[index].y;
			}
		}
	}

	/**
	 * Ends a round. Player n's final cards are dealt with next turn -1 and a count equal to the
	 * number of cards shown; then the continue button becomes the left command and the message is
	 * shown.
	 */
	public final void showMessage(final int n, final byte[] array, final String s) {
		if (!this.isStarted()) {
			this.setStarted(true);
			this.layoutCards();
		}
		this.dealCards(n, array, -1, (byte) array.length);
		this.leftCommand = this.continueButton;
		this.resetReady();
		GameCanvas.showMessage(s);
	}

	/**
	 * Adds n to the seat's first currency and floats a label built from b + 1 at that seat; key
	 * must name a seated player.
	 */
	public final void showTarget(final int key, final byte b, final int n) {
		if (!this.isStarted()) {
			this.setStarted(true);
			this.layoutCards();
		}
		final int index = this.indexOfSeat(key);
		PlayerInfo playerInfo2;
		final PlayerInfo playerInfo = playerInfo2 = this.seats[index];
		final int n2 = 0;
		playerInfo2.currency[n2] += n;
		final int n3 = 0;
		final int n4 = this.seats[index].currency[n3];
		PlayerInfo playerInfo3;
		playerInfo3 = playerInfo;
		playerInfo3.currency[n3] = n4;
		final FloatingText floatingText;
		(floatingText = new FloatingText()).init(new StringBuffer("tới ").append(b + 1).toString(), this.seatPositions[index].x, this.seatPositions[index].y, 16776960, 0);
	}

	/**
	 * Stops the round view, so paint and update skip the table, and leaves the continue button as
	 * the left command.
	 */
	public final void open() {
		this.setStarted(false);
		this.leftCommand = this.continueButton;
	}

	public final void setSeat(final PlayerInfo playerInfo, final int n) {
		super.setSeat(playerInfo, n);
		if (this.isStarted()) {
			this.layoutCards();
		}
	}

	/**
	 * n is the player who passed and n2 the next player. When b is set the round restarts: the
	 * pile and lastPlayed are cleared, so the next play need not beat anything.
	 */
	public final void startTurn(final int n, final int n2, final boolean b) {
		if (!this.isStarted()) {
			this.setStarted(true);
			this.layoutCards();
		}
		if (n == NuoiThuMidlet.appData.index) {
			this.forcedOpening = false;
		}
		if (b) {
			this.flyingCards.removeAllElements();
			this.lastPlayed = null;
		}
		final PlayerInfo playerInfo;
		if ((playerInfo = this.findSeat(n)) != null) {
			playerInfo.setChatText("bỏ lượt");
		}
		this.setTurn(n2);
	}

	/**
	 * n is the player who played, lastPlayed the cards, n2 the next turn and b that player's cards
	 * left. Cards fly from the player's seat to a centre row jittered by up to 5 pixels; 3 cards
	 * at spacing 30 start at centerX - (90 + 30) / 2 = centerX - 60. Nine or more cards use the
	 * narrower hand span.
	 */
	public final void dealCards(final int n, final byte[] lastPlayed, final int n2, final byte b) {
		if (!this.isStarted()) {
			this.setStarted(true);
			this.layoutCards();
		}
		this.setTurn(n2);
		final int index = this.indexOfSeat(n);
		this.slotValues[index] = b;
		final int n3 = lastPlayed.length * this.cardSpacing;
		int n4 = GameCanvas.centerX - (n3 + this.cardSpacing) / 2 + GameUtils.randomRange(-5, 5);
		int cardSpacing = this.cardSpacing;
		if (lastPlayed.length >= 9) {
			n4 = GameCanvas.centerX - lastPlayed.length * this.cardSpan / 2;
			cardSpacing = this.cardSpan;
		}
		final int n5 = (GameCanvas.screenHeight - GameCanvas.barHeight) / 2 - 10 + GameUtils.randomRange(-5, 5);
		for (int i = 0; i < lastPlayed.length; ++i) {
			final MovingIcon movingIcon;
			(movingIcon = new MovingIcon(lastPlayed[i])).currentX = this.seatPositions[index].x;
			movingIcon.currentY = this.seatPositions[index].y;
			movingIcon.targetX = n4 + i * cardSpacing;
			movingIcon.targetY = n5;
			// For the local player, each played card removes the first hand icon with the same
			// frameIndex, so duplicate values remove one icon each.
			if (n == NuoiThuMidlet.appData.index) {
				for (int j = 0; j < this.handCards.size(); ++j) {
					final MovingIcon movingIcon2;
					if ((movingIcon2 = (MovingIcon) this.handCards.elementAt(j)).frameIndex == lastPlayed[i]) {
						this.handCards.removeElement(movingIcon2);
						break;
					}
				}
			}
			this.flyingCards.addElement(movingIcon);
		}
		// The local hand is relaid, the selection cleared and the cursor put on the first card, or
		// -1 when the hand is empty; the local player's own cards never become lastPlayed.
		if (n == NuoiThuMidlet.appData.index) {
			this.layoutHand();
			this.clearSelection();
			if ((this.cursor = 0) == this.handCards.size()) {
				this.cursor = -1;
			}
		}
		else {
			this.lastPlayed = lastPlayed;
		}
	}

	/**
	 * Drops the singleton's large references before forgetting it; clears forgets it without doing
	 * this.
	 */
	public static void releaseInstance() {
		if (CardTable.instance != null) {
			CardTable.instance.background = null;
			CardTable.instance.seats = null;
			CardTable.instance.seatPositions = null;
			CardTable.instance.selected = null;
			CardTable.instance.flyingCards = null;
			CardTable.instance.handCards = null;
		}
		CardTable.instance = null;
	}

	/**
	 * Draws, in order, the tiled background, each occupied seat's avatar box, chat and card
	 * counter, the timer bubble, the hand, the cursor pointer and finally the pile, so pile cards
	 * cover the hand. super.paint runs whether or not a round is started.
	 */
	public final void paint(final Graphics graphics) {
		if (this.isStarted()) {
			// Resets any translation and clip so the table draws in full screen coordinates.
			graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
			graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			for (int i = 0; i < GameCanvas.screenHeight; i += 24) {
				for (int j = 0; j < GameCanvas.screenWidth; j += 24) {
					MapManager.tileSheet.drawFrame(24, j, i, 0, graphics);
				}
			}
			for (int length = this.seats.length, n = 0; n < length; ++n) {
				PlayerInfo playerInfo;
				if ((playerInfo = this.seats[n]) != null) {
					if (playerInfo.index != -1) {
						final int x = this.seatPositions[n].x;
						final int y = this.seatPositions[n].y;
						final int side = this.seatPositions[n].side;
						final PlayerInfo playerInfo2 = playerInfo;
						if (playerInfo2.sprite2 != null) {
							graphics.setColor(16777215);
							graphics.fillRect(x, y, playerInfo2.sprite2.sprite.frameWidth + 12, playerInfo2.sprite2.sprite.frameHeight + 4);
							graphics.setColor(7846894);
							graphics.fillRect(x, y + playerInfo2.sprite2.sprite.frameHeight + 4, playerInfo2.sprite2.sprite.frameWidth + 12, 20);
							graphics.setColor(2254472);
							graphics.drawRect(x, y, playerInfo2.sprite2.sprite.frameWidth + 12, playerInfo2.sprite2.sprite.frameHeight + 24);
							graphics.drawLine(x, y + playerInfo2.sprite2.sprite.frameHeight + 4, x + playerInfo2.sprite2.sprite.frameWidth + 12, y + playerInfo2.sprite2.sprite.frameHeight + 4);
							playerInfo2.sprite2.drawIcon(graphics, x + 6, y + 2);
							final int n2 = x + playerInfo2.sprite2.sprite.frameWidth / 2 + 6;
							TextRenderer.drawText(graphics, playerInfo2.caption, n2, y + playerInfo2.sprite2.sprite.frameHeight + 2, 3801118, 1);
							TextRenderer.drawText(graphics, new StringBuffer().append(playerInfo2.currency[0]).toString(), n2, y + playerInfo2.sprite2.sprite.frameHeight + 16, 1);
						}
						// Chat lines stack 15 pixels each above the seat, or to its right on side
						// 2. chatAge grows once per paint, and the lines are cleared once it
						// passes 50.
						if (playerInfo.chatLines.size() > 0) {
							final int n4 = 15 * playerInfo.chatLines.size();
							int n5 = y - n4;
							int n6 = x;
							if (side == 2) {
								n5 = y;
								n6 = x + playerInfo.sprite2.sprite.frameWidth + 4;
							}
							WidgetPainter.drawFramedRect(graphics, n6, n5, 80, n4, 1, 16777215, 7519981);
							for (int size = playerInfo.chatLines.size(), k = 0; k < size; ++k) {
								TextRenderer.drawText(graphics, (String) playerInfo.chatLines.elementAt(k), n6 + 5, n5 + k * 15, 0, 20);
							}
							final PlayerInfo playerInfo3 = playerInfo;
							++playerInfo3.chatAge;
							if (playerInfo.chatAge > 50) {
								playerInfo.chatLines.removeAllElements();
							}
						}
						// Only other players get a counter, and only while they hold cards.
						if (playerInfo.index != NuoiThuMidlet.appData.index) {
							if (this.slotValues[n] > 0) {
								graphics.drawImage(ImageAssets.instance.counterImage, this.iconX[this.seatPositions[n].side], this.iconY[this.seatPositions[n].side], 0);
								TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.slotValues[n])).toString(), this.iconX[this.seatPositions[n].side] + 2, this.iconY[this.seatPositions[n].side] + 2, 3801118, 4);
							}
						}
					}
				}
			}
			// A countdown below zero is shown as 0.
			if (!this.messageShown) {
				if (this.selectedIndex > 0) {
					WidgetPainter.drawLabel(graphics, this.bubbleX, this.bubbleY, new StringBuffer().append(this.selectedIndex).toString());
				}
				else {
					WidgetPainter.drawLabel(graphics, this.bubbleX, this.bubbleY, "0");
				}
			}
			for (int size2 = this.handCards.size(), l = 0; l < size2; ++l) {
				MovingIcon movingIcon;
				if ((movingIcon = (MovingIcon) this.handCards.elementAt(l)).frameIndex != -1) {
					movingIcon.draw(graphics);
				}
			}
			// During the local player's turn the pointer bounces, with blink toggling between 5
			// and 0 every third paint; at other times it rests at 0.
			if (this.cursor != -1) {
				final MovingIcon movingIcon2 = (MovingIcon) this.handCards.elementAt(this.cursor);
				ImageAssets.instance.pointerSprite.drawFrame(17, movingIcon2.currentX, movingIcon2.currentY - 25 - this.blink, 0, graphics);
				++this.blinkCount;
				if (this.posY != NuoiThuMidlet.appData.index) {
					this.blink = 0;
				}
				else if (this.blinkCount > 2) {
					this.blink = 5 - this.blink;
					this.blinkCount = 0;
				}
			}
			for (int n5 = 0; n5 < this.flyingCards.size(); ++n5) {
				MovingIcon movingIcon3;
				if ((movingIcon3 = (MovingIcon) this.flyingCards.elementAt(n5)).frameIndex != -1) {
					movingIcon3.draw(graphics);
				}
			}
		}
		super.paint(graphics);
	}

	public final void showMessage(final int key, final String s) {
		final PlayerInfo playerInfo;
		if ((playerInfo = this.findSeat(key)) != null) {
			if (playerInfo.index != -1) {
				playerInfo.setChatText(s);
			}
		}
	}

	/**
	 * Taps and keys drive the hand. Key 2 raises the cursor card and records it in selected, key 8
	 * lowers it and clears its entry, and keys 4 and 6 move the cursor left and right with
	 * wrap-around.
	 */
	public final void handleInput() {
		if (this.isStarted()) {
			if (GameCanvas.pointerJustReleased) {
				int n = -1;
				// Scans from the last card down because later cards are drawn over earlier ones. A
				// first tap moves the cursor; a second tap on the same card toggles it by setting
				// key 2 or key 8.
				for (int i = this.handCards.size() - 1; i >= 0; --i) {
					MovingIcon movingIcon;
					if ((movingIcon = (MovingIcon) this.handCards.elementAt(i)).frameIndex != -1) {
						if (GameCanvas.isPointerIn(movingIcon.currentX, movingIcon.currentY, ImageAssets.instance.cardImage.getWidth(), ImageAssets.instance.cardImage.getHeight() * 3 / 4)) {
							n = i;
							break;
						}
					}
				}
				if (n != -1) {
					if (n != this.cursor) {
						this.cursor = n;
					}
					else if (this.selected[this.cursor] == -1) {
						GameCanvas.keyHeld[2] = true;
					}
					else {
						GameCanvas.keyHeld[8] = true;
					}
				}
			}
			if (GameCanvas.keyHeld[8]) {
				GameCanvas.keyHeld[8] = false;
				final int n2 = GameCanvas.screenHeight - GameCanvas.barHeight - ImageAssets.instance.cardImage.getHeight() * 3 / 4;
				final MovingIcon movingIcon2;
				// The currentY check skips a card that already sits in the lowered row.
				if (this.cursor != -1 && (movingIcon2 = (MovingIcon) this.handCards.elementAt(this.cursor)).currentY != n2) {
					movingIcon2.targetY = n2;
					this.selected[this.cursor] = -1;
				}
			}
			if (GameCanvas.keyHeld[2]) {
				GameCanvas.keyHeld[2] = false;
				final int n3 = GameCanvas.screenHeight - GameCanvas.barHeight - ImageAssets.instance.cardImage.getHeight();
				final MovingIcon movingIcon3;
				if (this.cursor != -1 && (movingIcon3 = (MovingIcon) this.handCards.elementAt(this.cursor)).currentY != n3) {
					movingIcon3.targetY = n3;
					this.selected[this.cursor] = movingIcon3.frameIndex;
				}
			}
			if (GameCanvas.keyHeld[4]) {
				GameCanvas.keyHeld[4] = false;
				// Steps left past entries with frameIndex -1. If the scan ends where it started,
				// including when the cursor card is the only playable one, the cursor becomes -1.
				int j = this.cursor;
				final int cursor = this.cursor;
				for (int k = 0; k < this.handCards.size(); ++k) {
					--j;
					if (j < 0) {
						j = this.handCards.size() - 1;
					}
					MovingIcon movingIcon4;
					if ((movingIcon4 = (MovingIcon) this.handCards.elementAt(j)).frameIndex != -1) {
						this.cursor = j;
						break;
					}
				}
				if (cursor == this.cursor) {
					this.cursor = -1;
				}
			}
			if (GameCanvas.keyHeld[6]) {
				GameCanvas.keyHeld[6] = false;
				int l = this.cursor;
				final int cursor2 = this.cursor;
				for (int n4 = 0; n4 < this.handCards.size(); ++n4) {
					++l;
					if (l == this.handCards.size()) {
						l = 0;
					}
					MovingIcon movingIcon5;
					if ((movingIcon5 = (MovingIcon) this.handCards.elementAt(l)).frameIndex != -1) {
						this.cursor = l;
						break;
					}
				}
				if (cursor2 == this.cursor) {
					this.cursor = -1;
				}
			}
			// Any raised card makes deselectButton the right command; SelectAllListener puts the
			// pass button back.
			for (int n5 = 0; n5 < this.handCards.size(); ++n5) {
				if (this.selected[n5] != -1) {
					this.rightCommand = this.deselectButton;
					break;
				}
			}
		}
		super.handleInput();
	}

	/**
	 * Moves every hand and pile icon one step toward its target, then counts ticks in posX, and
	 * every 20 ticks the countdown drops by one. When it reaches -1 on the local player's turn,
	 * the commands are removed and the request PassTurnListener sends goes out. Starting from 40
	 * this takes 41 decrements, or 820 ticks.
	 */
	public final void update() {
		if (this.isStarted()) {
			for (int size = this.handCards.size(), i = 0; i < size; ++i) {
				MovingIcon movingIcon;
				if ((movingIcon = (MovingIcon) this.handCards.elementAt(i)).frameIndex != -1) {
					movingIcon.moveTowardTarget();
				}
			}
			for (int size2 = this.flyingCards.size(), j = 0; j < size2; ++j) {
				MovingIcon movingIcon2;
				if ((movingIcon2 = (MovingIcon) this.flyingCards.elementAt(j)).frameIndex != -1) {
					movingIcon2.moveTowardTarget();
				}
			}
			++this.posX;
			if (this.posX % 20 == 0) {
				--this.selectedIndex;
				if (this.selectedIndex == -1) {
					if (this.posY == NuoiThuMidlet.appData.index) {
						this.leftCommand = null;
						this.rightCommand = null;
						PacketSender2.getInstance().sendByteE(this.zone, this.court);
						return;
					}
				}
			}
		}
	}

	/**
	 * Package accessors for the listener classes.
	 */
	static Vector getHand(final CardTable cardTable) {
		return cardTable.handCards;
	}

	static boolean isChanged(final CardTable cardTable) {
		return cardTable.changed;
	}
	
	public static void clears() {
		instance = null;
	}
	
	public static void cinitclone() {
		
	}
	
	static {
		Static.regClass(36);
		cinitclone();
	}
}
