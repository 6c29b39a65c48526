/*
 * Runs a four-seat card table scene: a singleton on BaseScene that places seats, holds the local
 * hand and the table cards, animates them and applies server events. setBattle starts a deal;
 * placeCards, markSkipped, showPlayMessage and showTarget apply later events, each first
 * activating the scene and laying out seats if it is inactive. handleInput turns taps and keys
 * into picks in slotValues, which the attack, deselect and continue actions read and reset. tick
 * moves cards toward their targets and runs the turn countdown.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class BattleScreen extends BaseScene {
	/**
	 * While true, the next play must include the lowest card; cleared on a submitted attack, a
	 * local pass, or when setBattle gives the first turn to someone else.
	 */
	public boolean forceLowest;
	/**
	 * False only when the turn passes to the local player while they already held it; AttackAction
	 * then skips the beat-the-table check.
	 */
	private boolean firstSelect = true;
	private MenuItem continueButton;
	private MenuItem attackButton;
	MenuItem skipButton;
	private MenuItem deselectButton;
	// cards lying on the table
	private Vector dragged;
	// cards held by the local player
	private Vector hand;
	// card value picked at each hand index, -1 when not picked
	public byte[] slotValues;
	// cards last played by another player
	public byte[] pendingCards;
	/**
	 * Remaining card count per seat, set to 13 on each deal and overwritten by placeCards.
	 */
	private byte[] slotCounts;
	/**
	 * Card-back positions indexed by a seat's edge value (0 to 3), not by seat; edge 0 sits
	 * off-screen at -100.
	 */
	private int[] slotX;
	private int[] slotY;
	/**
	 * Hand index under the cursor, or -1 when nothing is highlighted; render and handleInput index
	 * the hand with it.
	 */
	public int selectedIndex;
	/**
	 * Three quarters of a card width; minCardSpacing is one quarter, and cardStep is the spacing
	 * actually used for the hand and for large plays.
	 */
	private int cardSpacing;
	private int minCardSpacing;
	private int cardStep;
	private int popupX;
	private int popupY;
	/**
	 * Turn length copied into countdown at each turn change; setBattle replaces it with turnTime.
	 */
	private int savedCount = 40;
	private int maxSlots = 13;
	/**
	 * Lowest iconIndex in the hand, recomputed by layoutHand; it stays 99 when no card is visible.
	 */
	int lowestCard = 99;
	/**
	 * Toggled between 5 and 0 by render to bob the selection marker.
	 */
	private int shakeOffset = 5;
	private int shakeTick = 0;
	private static BattleScreen instance;

	static {
		Static.regClass(36);
		cinitclone();
	}

	private BattleScreen(int battleType) {
		super(4);
		dragged = new Vector();
		hand = new Vector();
		GameWorld.state.setPhase(2);
		locked = false;
		selectedIndex = -1;
		// Two seats go on the left edge (edge 0) and two on the right (edge 1), 200 and 100 pixels
		// above the bottom; resetLayout restores these same boxes.
		positions[0] = new VisibleRange(10, GameCanvas.screenHeight - 200);
		positions[0].edge = (byte)0;
		positions[1] = new VisibleRange(GameCanvas.screenWidth - 70, positions[0].posY);
		positions[1].edge = (byte)1;
		positions[2] = new VisibleRange(positions[1].posX, GameCanvas.screenHeight - 100);
		positions[2].edge = (byte)1;
		positions[3] = new VisibleRange(positions[0].posX, positions[2].posY);
		positions[3].edge = (byte)0;
		slotCounts = new byte[4];
		slotX = new int[4];
		slotY = new int[4];
		slotY[0] = -100;
		slotY[1] = GameCanvas.halfHeight - 35 + (NuoiThuMidlet.sessionData.profile.sprite.height + 10);
		slotY[3] = slotY[1];
		slotY[2] = 10;
		slotX[0] = -100;
		slotX[1] = 10;
		slotX[2] = GameCanvas.halfWidth - ImageBank.Resources.cardImage.getWidth() - 25;
		slotX[3] = GameCanvas.screenWidth - 25 - ImageBank.Resources.cardImage.getWidth();
		deselectButton = new MenuItem("Bỏ chọn", new DeselectAction(this));
		attackButton = new MenuItem("Đánh", new AttackAction(this));
		skipButton = new MenuItem("Bỏ lượt", new SkipAction(this));
		continueButton = new MenuItem("Tiếp tục", new ContinueAction2(this));
		cardSpacing = ImageBank.Resources.cardImage.getWidth() * 3 / 4;
		minCardSpacing = ImageBank.Resources.cardImage.getWidth() / 4;
		cardStep = cardSpacing;
		// Example: with a 40-pixel card, cardSpacing is 30 and 13 cards need 390 pixels; on a
		// 240-wide screen cardStep becomes 240/13 = 18, above the 10-pixel minimum.
		if (GameCanvas.screenWidth < cardSpacing * maxSlots) {
			cardStep = GameCanvas.screenWidth / maxSlots;
			if (cardStep < minCardSpacing) {
				cardStep = minCardSpacing;
			}
		}
		// One pick entry for each of the 13 possible hand positions; clearSlots marks them all
		// unpicked.
		slotValues = new byte[13];
		clearSlots();
	}
	/**
	 * Lazily builds the single scene; release and clears drop it, so the next call builds a fresh
	 * one.
	 */
	public static BattleScreen getInstance() {
		if (instance == null) {
			instance = new BattleScreen(4);
		}
		return instance;
	}
	/**
	 * Restores the constructor's seat boxes after layoutSlots has moved them with setEdgePosition.
	 */
	public final void resetLayout() {
		positions[0].posX = 10;
		positions[0].posY = GameCanvas.screenHeight - 200;
		positions[0].edge = (byte)0;
		positions[1].posX = GameCanvas.screenWidth - 70;
		positions[1].posY = positions[0].posY;
		positions[1].edge = (byte)1;
		positions[2].posX = positions[1].posX;
		positions[2].posY = GameCanvas.screenHeight - 100;
		positions[2].edge = (byte)1;
		positions[3].posX = positions[0].posX;
		positions[3].posY = positions[2].posY;
		positions[3].edge = (byte)0;
	}
	public final void clearSlots() {
		for (int i = 0; i < 13; i++) {
			slotValues[i] = -1;
		}
	}
	/**
	 * Gives each occupied seat a slot number counted from turnIndex, so the layout rotates around
	 * that seat. Empty entries (null, blank label or id -1) are left where they are. Example: with
	 * 4 entries and turnIndex 2, seats 2, 3, 0 and 1 get slots 0, 1, 2 and 3.
	 */
	private void layoutSlots() {
		int i;
		int slotCount = entries.length;
		int eX = computeOffset();
		positions[turnIndex].setEdgePosition(0, eX);
		// seats are numbered starting from the player whose turn it is
		for (i = 0; i < slotCount; i++) {
			int currentPos = (turnIndex + i) % slotCount;
			Choice entry = entries[currentPos];
			if (entry == null || entry.label.length() <= 0 || entry.id == -1) continue;
			positions[currentPos].setEdgePosition(i, eX);
		}
	}
	/**
	 * Starts a new deal: places the seats, sets every seat count to 13, clears the table and takes
	 * cards as the hand. If ListUtil.isPlayable approves the hand, it asks the server to
	 * auto-play.
	 */
	public final void setBattle(int nextPlayer, byte turnTime, Vector cards) {
		GameCanvas.closeDialog();
		layoutSlots();
		resetTurn();
		slotCounts[3] = 13;
		slotCounts[2] = 13;
		slotCounts[1] = 13;
		slotCounts[0] = 13;
		pendingCards = null;
		dragged.removeAllElements();
		hand = cards;
		layoutHand();
		if (ListUtil.isPlayable(cards, forceLowest)) {
			ChatHistoryStore.getInstance().autoPlay(roomId, stateId);
		}
		int positionIdx = nextPlayer;
		setTurn(positionIdx);
		if (nextPlayer != NuoiThuMidlet.sessionData.myId && forceLowest) {
			forceLowest = false;
		}
		// setTurn already copied the old savedCount into countdown, so this overwrite is what the
		// first turn actually counts down from.
		savedCount = countdown = turnTime;
		selectedIndex = 0;
	}
	/**
	 * Centres the hand: the row starts at halfWidth minus half of size*cardStep, with the width
	 * counting hidden cards (iconIndex -1) but placement skipping them. Example: 10 cards,
	 * cardStep 18 and halfWidth 120 start at x = 30 and advance in steps of 18.
	 */
	private void layoutHand() {
		lowestCard = 99;
		int x = GameCanvas.halfWidth - hand.size() * cardStep / 2;
		int y = GameCanvas.screenHeight - GameCanvas.padding - ImageBank.Resources.cardImage.getHeight() * 3 / 4;
		int size = hand.size();
		for (int i = 0; i < size; i++) {
			ExpressionIcon card;
			if ((card = (ExpressionIcon) hand.elementAt(i)).iconIndex == -1) continue;
			card.targetY = y;
			card.targetX = x;
			x += cardStep;
			if (lowestCard <= card.iconIndex) continue;
			lowestCard = card.iconIndex;
		}
	}
	/**
	 * The local player gets the attack and skip keys only on their own turn. The countdown
	 * restarts, and the tag moves 20 pixels left of the owner's seat on edge 3, otherwise 40
	 * pixels right. A seatless owner (-1) leaves the tag where it was.
	 */
	private void setTurn(int i) {
		if (turnOwner == NuoiThuMidlet.sessionData.myId && i == turnOwner) {
			firstSelect = false;
		} else {
			firstSelect = true;
		}
		turnOwner = i;
		if (turnOwner == NuoiThuMidlet.sessionData.myId) {
			leftSoftKey = attackButton;
			rightSoftKey = skipButton;
		} else {
			leftSoftKey = null;
			rightSoftKey = null;
		}
		countdown = savedCount;
		int pos = seatOf(turnOwner);
		if (pos != -1) {
			if (positions[pos].edge == 3) {
				popupX = positions[pos].posX - 20;
				popupY = positions[pos].posY;
				return;
			}
			popupX = positions[pos].posX + 40;
			popupY = positions[pos].posY;
		}
	}
	/**
	 * Passing -1 as the next player gives nobody the turn; the continue key is offered instead.
	 */
	public final void showPlayMessage(int source, byte[] cards, String message) {
		if (!isActive()) {
			setActive(true);
			layoutSlots();
		}
		placeCards(source, cards, -1, (byte)cards.length);
		leftSoftKey = continueButton;
		refreshButtons();
		GameCanvas.showMessage(message);
	}
	/**
	 * Adds count to the first money value of the target's seat and floats text showing slotIndex +
	 * 1 at that seat.
	 */
	public final void showTarget(int targetPlayerId, byte slotIndex, int count) {
		if (!isActive()) {
			setActive(true);
			layoutSlots();
		}
		int pos = seatOf(targetPlayerId);
		entries[pos].money[0] = entries[pos].money[0] + count;
		FloatingText text = new FloatingText();
		text.setText("tới " + (slotIndex + 1), positions[pos].posX, positions[pos].posY, 16776960, 0);
	}
	public final void backToIdle() {
		setActive(false);
		leftSoftKey = continueButton;
	}
	public final void placePlayer(FriendEntry info, int money) {
		super.placePlayer(info, money);
		if (isActive()) {
			layoutSlots();
		}
	}
	/**
	 * A clearTable pass empties the table and pendingCards, so the next player is not required to
	 * beat anything.
	 */
	public final void markSkipped(int playerId, int nextId, boolean clearTable) {
		if (!isActive()) {
			setActive(true);
			layoutSlots();
		}
		if (playerId == NuoiThuMidlet.sessionData.myId) {
			this.forceLowest = false;
		}
		if (clearTable) {
			dragged.removeAllElements();
			pendingCards = null;
		}
		FriendEntry player;
		if ((player = findPlayer(playerId)) != null) {
			player.setChatMessage("bỏ lượt");
		}
		setTurn(nextId);
	}
	/**
	 * Animates played cards from the player's seat to a centre row, with up to 5 pixels of random
	 * jitter either way. Fewer than 9 cards use the wide spacing; 9 or more switch to cardStep so
	 * they fit. The local player's matching hand cards are removed and the hand is re-laid;
	 * another player's cards become pendingCards.
	 */
	public final void placeCards(int fromPlayer, byte[] cards, int nextPlayer, byte slotCount) {
		if (!isActive()) {
			setActive(true);
			layoutSlots();
		}
		setTurn(nextPlayer);
		int pos = seatOf(fromPlayer);
		slotCounts[pos] = slotCount;
		int cardWidth = cardSpacing;
		// Example: 3 cards with cardSpacing 30 and halfWidth 120 give x = 120 - (90 + 30) / 2 = 60
		// before jitter.
		int x = GameCanvas.halfWidth - (cards.length * cardSpacing + cardSpacing) / 2 + ListUtil.randomRange(-5, 5);
		if (cards.length >= 9) {
			x = GameCanvas.halfWidth - cards.length * cardStep / 2;
			cardWidth = cardStep;
		}
		int y = (GameCanvas.screenHeight - GameCanvas.padding) / 2 - 10 + ListUtil.randomRange(-5, 5);
		for (int i = 0; i < cards.length; i++) {
			ExpressionIcon card = new ExpressionIcon(cards[i]);
			card.currentX = positions[pos].posX;
			card.currentY = positions[pos].posY;
			card.targetX = x + i * cardWidth;
			card.targetY = y;
			if (fromPlayer == NuoiThuMidlet.sessionData.myId) {
				// Only the first hand card with this value is removed for each played card.
				for (int j = 0; j < hand.size(); j++) {
					ExpressionIcon heldCard;
					if ((heldCard = (ExpressionIcon) hand.elementAt(j)).iconIndex != cards[i]) continue;
					hand.removeElement(heldCard);
					break;
				}
			}
			dragged.addElement(card);
		}
		if (fromPlayer == NuoiThuMidlet.sessionData.myId) {
			layoutHand();
			clearSlots();
			selectedIndex = 0;
			// An empty hand has no card to highlight.
			if (hand.size() == 0) {
				selectedIndex = -1;
				return;
			}
		} else {
			pendingCards = cards;
		}
	}
	/**
	 * Drops the instance's large references before dropping the instance itself.
	 */
	public static void release() {
		if (instance != null) {
			instance.overlay = null;
			instance.entries = null;
			instance.positions = null;
			instance.slotValues = null;
			instance.dragged = null;
			instance.hand = null;
		}
		instance = null;
	}
	/**
	 * Draw order is: background tiles, each seat's box with name and money, its chat bubble, other
	 * players' card counts, the countdown tag, the hand, the selection marker, then the table
	 * cards. Table cards are therefore drawn over the hand, and the base overlay comes last.
	 */
	public final void render(Graphics g) {
		if (isActive()) {
			// Undoes any translation so that every coordinate below is screen-absolute.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			for (int m = 0; m < GameCanvas.screenHeight; m += 24) {
				for (int l = 0; l < GameCanvas.screenWidth; l += 24) {
					GameWorld.background.drawTile(24, l, m, 0, g);
				}
			}
			int count = entries.length;
			for (int l = 0; l < count; l++) {
				FriendEntry info;
				if ((info = entries[l]) == null || info.id == -1) {
					continue;
				}
				int x = positions[l].posX;
				int y = positions[l].posY;
				int edge = positions[l].edge;
				Graphics graphics = g;
				int i2 = x;
				int i3 = y;
				FriendEntry person = info;
				if (info.portrait != null) {
					graphics.setColor(16777215);
					graphics.fillRect(i2, i3, person.portrait.sprite.width + 12, person.portrait.sprite.height + 4);
					graphics.setColor(7846894);
					graphics.fillRect(i2, i3 + person.portrait.sprite.height + 4, person.portrait.sprite.width + 12, 20);
					graphics.setColor(2254472);
					graphics.drawRect(i2, i3, person.portrait.sprite.width + 12, person.portrait.sprite.height + 24);
					graphics.drawLine(i2, i3 + person.portrait.sprite.height + 4, i2 + person.portrait.sprite.width + 12, i3 + person.portrait.sprite.height + 4);
					person.portrait.drawSmall(graphics, i2 + 6, i3 + 2);
					i2 += person.portrait.sprite.width / 2 + 6;
					TextUtil.drawText(graphics, person.label, i2, i3 + person.portrait.sprite.height + 2, 3801118, 1);
					TextUtil.drawTextLine(graphics, new StringBuffer(String.valueOf(person.money[0])).toString(), i2, i3 + person.portrait.sprite.height + 16, 1);
				}
				// Chat lines stack upward above the seat at 15 pixels each; on edge 2 they go
				// below and right of the portrait. The lines are cleared once chatTimer exceeds
				// 50.
				if (info.chatLines.size() > 0) {
					int chatHeight;
					int chatY = y - (chatHeight = 15 * info.chatLines.size());
					if (edge == 2) {
						chatY = y;
						x += info.portrait.sprite.width + 4;
					}
					Draw.drawFramedRect(g, x, chatY, 80, chatHeight, 1, 16777215, 7519981);
					int lineCount = info.chatLines.size();
					for (int line = 0; line < lineCount; line++) {
						TextUtil.drawLabel(g, (String) info.chatLines.elementAt(line), x + 5, chatY + line * 15, 0, 20);
					}
					info.chatTimer++;
					if (info.chatTimer > 50) {
						info.chatLines.removeAllElements();
					}
				}
				// other players show how many cards they still hold
				if (info.id != NuoiThuMidlet.sessionData.myId && slotCounts[l] > 0) {
					g.drawImage(ImageBank.Resources.cardBackImage, slotX[positions[l].edge], slotY[positions[l].edge], 0);
					TextUtil.drawText(g, new StringBuffer(String.valueOf(slotCounts[l])).toString(), slotX[positions[l].edge] + 2, slotY[positions[l].edge] + 2, 3801118, 4);
				}
			}
			// tick can take countdown to -1, so any value below 1 is drawn as 0.
			if (!hideCountdown) {
				if (countdown > 0) {
					Draw.drawLabelTag(g, popupX, popupY, new StringBuffer().append(countdown).toString());
				} else {
					Draw.drawLabelTag(g, popupX, popupY, "0");
				}
			}
			for (int n = 0; n < hand.size(); n++) {
				ExpressionIcon handCard;
				if ((handCard = (ExpressionIcon) hand.elementAt(n)).iconIndex == -1) continue;
				handCard.draw(g);
			}
			if (selectedIndex != -1) {
				ExpressionIcon selectedCard = (ExpressionIcon) hand.elementAt(selectedIndex);
				ImageBank.Resources.animation.drawFrame(17, selectedCard.currentX, selectedCard.currentY - 25 - shakeOffset, 0, g);
				// Every third frame of the local turn the marker toggles between offsets 5 and 0;
				// on other turns it rests at 0.
				if (++shakeTick > 2 && turnOwner == NuoiThuMidlet.sessionData.myId) {
					shakeOffset = 5 - shakeOffset;
					shakeTick = 0;
				} else if (turnOwner != NuoiThuMidlet.sessionData.myId) {
					shakeOffset = 0;
				}
			}
			for (int n = 0; n < dragged.size(); n++) {
				ExpressionIcon card;
				if ((card = (ExpressionIcon) dragged.elementAt(n)).iconIndex == -1) continue;
				card.draw(g);
			}
		}
		super.render(g);
	}
	public final void setSpeech(int playerId, String message) {
		FriendEntry person;
		if ((person = findPlayer(playerId)) != null && person.id != -1) {
			person.setChatMessage(message);
		}
	}
	/**
	 * Taps are turned into key flags so touch and keys share one path. Key 8 lowers the
	 * highlighted card and clears its pick, and key 2 raises it and stores its value. Keys 4 and 6
	 * move the highlight left or right, wrapping around and skipping hidden cards.
	 */
	public final void handleInput() {
		if (isActive()) {
			int i;
			if (GameCanvas.pointerJustReleased) {
				int n = hand.size() - 1;
				int clickedIndex = -1;
				int cardWidth = ImageBank.Resources.cardImage.getWidth();
				int cardHeight = ImageBank.Resources.cardImage.getHeight() * 3 / 4;
				// Scans from the last card down, because later cards are drawn on top where cards
				// overlap.
				for (i = n; i >= 0; i--) {
					ExpressionIcon handCard;
					if ((handCard = (ExpressionIcon) hand.elementAt(i)).iconIndex == -1 || !GameCanvas.isPointerInArea(handCard.currentX, handCard.currentY, cardWidth, cardHeight)) continue;
					clickedIndex = i;
					break;
				}
				// first tap selects a card, a second tap raises or lowers it
				if (clickedIndex != -1) {
					if (clickedIndex != selectedIndex) {
						selectedIndex = clickedIndex;
					} else if (slotValues[selectedIndex] == -1) {
						GameCanvas.keysPressed[2] = true;
					} else {
						GameCanvas.keysPressed[8] = true;
					}
				}
			}
			if (GameCanvas.keysPressed[8]) {
				GameCanvas.keysPressed[8] = false;
				int deselectedY = GameCanvas.screenHeight - GameCanvas.padding - ImageBank.Resources.cardImage.getHeight() * 3 / 4;
				ExpressionIcon baseCard;
				// Comparing currentY ignores a press on a card already resting at that height; a
				// card still moving is accepted again.
				if (selectedIndex != -1 && (baseCard = (ExpressionIcon) hand.elementAt(selectedIndex)).currentY != deselectedY) {
					baseCard.targetY = deselectedY;
					slotValues[selectedIndex] = -1;
				}
			}
			if (GameCanvas.keysPressed[2]) {
				GameCanvas.keysPressed[2] = false;
				int selectedY = GameCanvas.screenHeight - GameCanvas.padding - ImageBank.Resources.cardImage.getHeight();
				ExpressionIcon baseCard;
				if (selectedIndex != -1 && (baseCard = (ExpressionIcon) hand.elementAt(selectedIndex)).currentY != selectedY) {
					baseCard.targetY = selectedY;
					slotValues[selectedIndex] = baseCard.iconIndex;
				}
			}
			if (GameCanvas.keysPressed[4]) {
				GameCanvas.keysPressed[4] = false;
				int n = selectedIndex;
				int i2 = selectedIndex;
				for (int j = 0; j < hand.size(); j++) {
					if (--n < 0) {
						n = hand.size() - 1;
					}
					ExpressionIcon previousCard;
					if ((previousCard = (ExpressionIcon) hand.elementAt(n)).iconIndex == -1) continue;
					selectedIndex = n;
					break;
				}
				// If the scan ends on the starting card or finds no visible card, the highlight is
				// cleared.
				if (i2 == selectedIndex) {
					selectedIndex = -1;
				}
			}
			if (GameCanvas.keysPressed[6]) {
				GameCanvas.keysPressed[6] = false;
				int n = selectedIndex;
				int i2 = selectedIndex;
				for (int nextIndex = 0; nextIndex < hand.size(); nextIndex++) {
					if (++n == hand.size()) {
						n = 0;
					}
					ExpressionIcon nextCard;
					if ((nextCard = (ExpressionIcon) hand.elementAt(n)).iconIndex == -1) continue;
					selectedIndex = n;
					break;
				}
				if (i2 == selectedIndex) {
					selectedIndex = -1;
				}
			}
			// Any pick switches the right key to deselect; nothing here switches it back.
			for (i = 0; i < hand.size(); i++) {
				if (slotValues[i] == -1) continue;
				rightSoftKey = deselectButton;
				break;
			}
		}
		super.handleInput();
	}
	/**
	 * Steps every visible card toward its target on each tick, and every 20 ticks lowers countdown
	 * by one. When it reaches -1 on the local turn, both keys are removed and leaveRound is sent,
	 * the same call SkipAction makes.
	 */
	public final void tick() {
		int i;
		if (isActive()) {
			int size = hand.size();
			for (i = 0; i < size; i++) {
				ExpressionIcon handCard;
				if ((handCard = (ExpressionIcon) hand.elementAt(i)).iconIndex == -1) continue;
				handCard.stepToward();
			}
			size = dragged.size();
			for (i = 0; i < size; i++) {
				ExpressionIcon draggedCard;
				if ((draggedCard = (ExpressionIcon) dragged.elementAt(i)).iconIndex == -1) continue;
				draggedCard.stepToward();
			}
			++tick;
			if (tick % 20 == 0) {
				// time ran out on the local player's turn: pass
				if (--countdown == -1 && turnOwner == NuoiThuMidlet.sessionData.myId) {
					leftSoftKey = null;
					rightSoftKey = null;
					ChatHistoryStore.getInstance().leaveRound(roomId, stateId);
					return;
				}
			}
			return;
		}
	}
	/**
	 * Accessors used by the action classes in this package.
	 */
	static Vector getHand(BattleScreen screen) {
		return screen.hand;
	}
	static boolean isFirstSelect(BattleScreen screen) {
		return screen.firstSelect;
	}
	public static void cinitclone() {}
	/**
	 * Drops the singleton without clearing its fields, unlike release.
	 */
	public static void clears() {
		instance = null;
	}
}
