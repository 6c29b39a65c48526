/*
 * A single shared four-seat table screen for a board of six cells in two rows of three, where
 * seats place units on cells and three values in 0..5 are then revealed. start() resets the round
 * and gives the shake key only to the seat whose turn it is. ShakeCommand, PlaceCommand,
 * SubmitCommand and OpenCommand drive the player's side, while startShake, setFeedData, setResult
 * and showResult apply incoming results. update() runs three frame-based timers: a 50-tick shake,
 * a 2 px per tick cover slide up to 60, and a countdown that ends the round. handleInput moves a
 * cell cursor, or changes selectedAmount in amount mode, over the shared feedCounts[seat
 * position][cell] table.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FeedScreen extends TableScreen {
    private static FeedScreen instance;
    /**
     * Frames spent shaking; passing 50 ends the shake.
     */
    private int shakeTicks;
    /**
     * Frame counter for the countdown held in selectedIndex.
     */
    private int ticks;
    /**
     * shakeX and shakeY hold a random offset of -3..3 applied to the cover while shaking, and 0
     * otherwise.
     */
    private int shakeX;
    private int shakeY;
    /**
     * Alternates between 2 and 0 on each paint in amount mode (2-2 = 0, 2-0 = 2), so the arrows
     * bob.
     */
    private int arrowOffset = 2;
    /**
     * Units this player has placed so far across all cells; PlaceCommand keeps it at or below
     * maxUnits.
     */
    byte usedUnits;
    /**
     * Amount being edited in amount mode; it wraps between 0 and maxUnits - usedUnits.
     */
    byte selectedAmount;
    /**
     * Per-round cap, at most 3, lowered in start() by currency and bet.
     */
    int maxUnits = 3;
    /**
     * selRow is 0..1 and selCol is 0..2; the cell index is selRow*3 + selCol.
     */
    int selRow;
    int selCol;
    /**
     * This player's position among the seats, which is the feedCounts row that PlaceCommand edits
     * and SubmitCommand sends.
     */
    int currentSlot;
    /**
     * Distance in px that the cover is drawn below its base, 0..60.
     */
    private int slideOffset;
    private boolean shaking;
    boolean amountMode = false;
    /**
     * True while the cover is sliding open after setResult.
     */
    private boolean resultPending = false;
    /**
     * Makes paint outline every cell matched by a revealed value.
     */
    private boolean showingResult = false;
    /**
     * Set once this player's own placements arrive; it hides the cursor and stops pointer
     * selection.
     */
    private boolean locked2 = false;
    /**
     * Shows the selectedIndex number at the top of the screen.
     */
    private boolean showHint = true;
    /**
     * Armed when the slide finishes; the round stops when the countdown reaches 0.
     */
    private boolean countdownActive = false;
    /**
     * True once slotNames have been parsed from the summary, so paint shows them.
     */
    private boolean namesReady = false;
    private ActionLabel shakeButton;
    private ActionLabel placeButton;
    ActionLabel doneButton;
    private ActionLabel continueButton;
    private ActionLabel openButton;
    /**
     * Set by start(); the first setResult without force keeps the reveal animation running.
     */
    private boolean firstTime = false;
    /**
     * Three values in 0..5; each is both a cell index to outline and the choice of sprite.
     */
    private byte[] diceValues;
    private short[] dieX;
    private short[] dieY;
    private String[] slotNames;
    /**
     * Indexed [seat position 0..3][cell 0..5], holding the units each seat placed on each cell.
     */
    byte[][] feedCounts;
    /**
     * Paint counter for the result outline's alternating color.
     */
    private int blinkCount = 0;

    static {
        Static.regClass(5);
        cinitclone();
    }

    public static FeedScreen getInstance() {
        if (instance == null) {
            instance = new FeedScreen(4);
        }
        return instance;
    }

    /**
     * Drops the arrays, the inherited seat data and the instance itself, so the next getInstance()
     * builds everything again.
     */
    public static void release() {
        if (instance != null) {
            instance.diceValues = null;
            instance.dieX = null;
            instance.dieY = null;
            instance.feedCounts = null;
            instance.background = null;
            FeedScreen fs = instance;
            instance.seats = null;
            instance.seatPositions = null;
            instance.slotNames = null;
        }
        instance = null;
    }

    private FeedScreen(int type) {
        super(4);
        // Map 2 is loaded first; paint draws it as the background.
        MapManager.instance.loadMap(2);
        showBadges = false;
        // Seat anchors: 0 top-left and 1 top-right at screenHeight-200, 2 bottom-right and 3
        // bottom-left at screenHeight-100; side is 0 on the left and 1 on the right.
        seatPositions[0] = new ScreenPoint(10, GameCanvas.screenHeight - 200);
        seatPositions[0].side = 0;
        seatPositions[1] = new ScreenPoint(GameCanvas.screenWidth - 70, seatPositions[0].y);
        seatPositions[1].side = 1;
        seatPositions[2] = new ScreenPoint(seatPositions[1].x, GameCanvas.screenHeight - 100);
        seatPositions[2].side = 1;
        seatPositions[3] = new ScreenPoint(seatPositions[0].x, seatPositions[2].y);
        seatPositions[3].side = 0;
        diceValues = new byte[3];
        dieX = new short[3];
        dieY = new short[3];
        feedCounts = new byte[4][6];
        slotNames = new String[4];
        shakeButton = new ActionLabel("Lắc", new ShakeCommand(this));
        placeButton = new ActionLabel("Đặt", new PlaceCommand(this));
        doneButton = new ActionLabel("Xong", new SubmitCommand(this));
        continueButton = new ActionLabel("Tiếp tục", new ContinueCommand(this));
        openButton = new ActionLabel("Mở", new OpenCommand(this));
    }

    public final void initRoom(byte roomId, byte tableId, Vector players, int seatId, int bet) {
        super.initRoom(roomId, tableId, players, seatId, bet);
        // Looks up this player's position so currentSlot matches the seats just passed in.
        currentSlot = indexOfSeat(NuoiThuMidlet.appData.index);
    }

    public final void start(short selectedIndex) {
        GameCanvas.closeDialog();
        if (betAmount > 0) {
            // Integer division, e.g. currency 250 with bet 100 gives 2 units, while 1000 gives 10
            // and is capped to 3; currency below the bet gives 0.
            maxUnits = NuoiThuMidlet.appData.currency[0] / betAmount;
            if (maxUnits > 3) {
                maxUnits = 3;
            }
        } else {
            maxUnits = 3;
        }
        startGame();
        // The 160 px board is centred horizontally; posX and posY anchor every board coordinate
        // below.
        posX = GameCanvas.centerX - 80;
        posY = GameCanvas.centerY - 102;
        shakeX = 0;
        shakeY = 0;
        usedUnits = 0;
        selectedAmount = 0;
        slideOffset = 0;
        // selectedIndex here holds a countdown number that paint shows and update decreases.
        this.selectedIndex = selectedIndex;
        namesReady = false;
        amountMode = false;
        resultPending = false;
        showingResult = false;
        locked2 = false;
        showHint = true;
        countdownActive = false;
        firstTime = true;
        for (int slot = 0; slot < 6; ++slot) {
            for (int type = 0; type < 4; ++type) {
                feedCounts[type][slot] = 0;
            }
        }
        // All three values start at the middle of the cover area.
        for (int i = 0; i < dieX.length; ++i) {
            dieX[i] = (short) (posX + 80);
            dieY[i] = (short) (posY + 160);
        }
        centerCommand = null;
        // Only the seat whose turn it is may shake.
        if (currentSeat == NuoiThuMidlet.appData.index) {
            centerCommand = shakeButton;
        }
    }

    public final void stop() {
        rightCommand = null;
        resetState();
        GameCanvas.closeDialog();
        resultPending = false;
        // Clearing namesReady hides the per-seat result text.
        namesReady = false;
    }

    public final void paint(Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        MapManager.instance.drawMap(graphics, 0, 0);
        if (isStarted()) {
            WidgetPainter.drawFramedRect(graphics, posX, posY, 160, 204, 2, 16575940, 15879244);
            // two rows of three cells
            for (int col = 0; col < 3; ++col) {
                WidgetPainter.drawFramedSquare(graphics, posX + 10 + col * 50, posY + 20, 40, 40, 16359989, 16449214);
            }
            for (int col = 0; col < 3; ++col) {
                WidgetPainter.drawFramedSquare(graphics, posX + 10 + col * 50, posY + 70, 40, 40, 6201585, 14675197);
            }
            if (showingResult) {
                // The outline color switches to the second value on every third paint, then the
                // count restarts.
                ++blinkCount;
                graphics.setColor(255);
                if (blinkCount > 2) {
                    blinkCount = 0;
                    graphics.setColor(65280);
                }
                for (int i = 0; i < 6; ++i) {
                    if (i == diceValues[0] || i == diceValues[1] || i == diceValues[2]) {
                        // Cell i sits at column i%3 and row i/3, e.g. cell 4 is at (posX+60,
                        // posY+70).
                        int cellX = posX + 10 + 50 * (i % 3);
                        int cellY = posY + 20 + 50 * (i / 3);
                        graphics.drawRect(cellX, cellY, 40, 40);
                        graphics.drawRect(cellX + 1, cellY + 1, 38, 38);
                    }
                }
            }
            int cursorX = posX + 10 + 50 * selCol;
            int cursorY = posY + 20 + 50 * selRow;
            // Players other than the turn holder see the cursor until their placements are locked.
            if (currentSeat != NuoiThuMidlet.appData.index && !locked2) {
                WidgetPainter.drawFramedSquare(graphics, cursorX, cursorY, 40, 40, 16711680, 16777215);
            }
            Image image = ImageAssets.instance.crateImage;
            // One fixed sprite region of crateImage is drawn in each of the six cells.
            graphics.drawRegion(image, 38, 23, 22, 26, 0, posX + 18, posY + 27, 20);
            graphics.drawRegion(image, 12, 0, 23, 23, 0, posX + 68, posY + 30, 20);
            graphics.drawRegion(image, 62, 0, 26, 24, 0, posX + 117, posY + 30, 20);
            graphics.drawRegion(image, 60, 24, 27, 16, 0, posX + 17, posY + 82, 20);
            graphics.drawRegion(image, 34, 0, 27, 23, 0, posX + 66, posY + 80, 20);
            graphics.drawRegion(image, 14, 23, 24, 26, 0, posX + 117, posY + 77, 20);
            for (int type = 0; type < 4; ++type) {
                for (int slot = 0; slot < 6; ++slot) {
                    if (feedCounts[type][slot] != 0) {
                        int x = posX + 10 + 50 * (slot % 3);
                        int y = posY + 20 + 50 * (slot / 3);
                        // Each cell is split into four 25 px quadrants by seat position (0
                        // top-left, 1 top-right, 2 bottom-left, 3 bottom-right), and the icon is
                        // picked by type%3, so positions 0 and 3 share one icon.
                        WidgetPainter.drawStateIcon(graphics, type % 3, x + (type % 2 == 0 ? 0 : 25), y + (type / 2 == 0 ? 0 : 25));
                        if (type == 2) {
                            x += 7;
                        }
                        TextRenderer.drawOutlined(graphics,
                                new StringBuffer().append(feedCounts[type][slot]).toString(),
                                x + (type % 2 == 0 ? 0 : 30),
                                y + (type / 2 == 0 ? 0 : 25),
                                16776960, 0, 4);
                    }
                }
            }
            if (amountMode) {
                int col = posX + 10 + 50 * selCol;
                int row = posY + 20 + 50 * selRow;
                // Arrows above and below the selected cell mark the up and down keys that change
                // the amount.
                graphics.drawRegion(ImageAssets.instance.crateImage, 80, 44, 8, 15, 5, col + 10, row - arrowOffset - 5, 20);
                graphics.drawRegion(ImageAssets.instance.crateImage, 80, 44, 8, 15, 6, col + 10, row + 30 + arrowOffset, 20);
                arrowOffset = 2 - arrowOffset;
                WidgetPainter.drawStateIcon(graphics, currentSlot % 3, col + 10, row + 10);
                TextRenderer.drawOutlined(graphics, new StringBuffer().append(selectedAmount).toString(), col + 30, row + 10, 65280, 0, 4);
            }
            WidgetPainter.drawFramedRect(graphics, posX + 40, posY + 120, 80, 80, 2, 16575940, 15879244);
            // The base of the cover area; the values are drawn over it, then the same icon is
            // drawn again as the cover.
            WidgetPainter.drawTargetIcon(graphics, posX + 47 + shakeX, posY + 127 + shakeY, 65, 65, 100, 100);
            for (int die = 0; die < 3; ++die) {
                short dx = dieX[die];
                short dy = dieY[die];
                byte d = diceValues[die];
                graphics.setColor(16777215);
                graphics.fillRect(dx - 7, dy - 7, 14, 14);
                graphics.setColor(7050191);
                graphics.drawRect(dx - 7, dy - 7, 14, 14);
                // Each value 0..5 picks its own sprite; any other value leaves only the white
                // square.
                if (d == 0) {
                    graphics.drawRegion(ImageAssets.instance.crateImage, 0, 11, 11, 11, 0, dx, dy, 3);
                } else if (d == 1) {
                    graphics.drawRegion(ImageAssets.instance.crateImage, 2, 22, 8, 11, 0, dx, dy, 3);
                } else if (d == 2) {
                    graphics.drawRegion(ImageAssets.instance.crateImage, 2, 45, 12, 12, 0, dx, dy, 3);
                } else if (d == 3) {
                    graphics.drawRegion(ImageAssets.instance.crateImage, 33, 53, 13, 7, 0, dx, dy, 3);
                } else if (d == 4) {
                    graphics.drawRegion(ImageAssets.instance.crateImage, 0, 0, 12, 11, 0, dx, dy, 3);
                } else if (d == 5) {
                    graphics.drawRegion(ImageAssets.instance.crateImage, 2, 33, 12, 12, 0, dx, dy, 3);
                }
            }
            // the cover slides down by slideOffset to reveal the dice
            WidgetPainter.drawTargetIcon(graphics, posX + 47 + shakeX, posY + 127 + shakeY + slideOffset, 65, 65, 100, 100);
            for (int seat = 0; seat < seats.length; ++seat) {
                if (seats[seat] != null && seats[seat].index != -1) {
                    // Even seats draw on the left and odd seats on the right; seats 0 and 1 go at
                    // the top and 2 and 3 at posY + 150.
                    seats[seat].drawHeadCard(graphics, seat % 2 == 0 ? 2 : GameCanvas.screenWidth - 67, seat / 2 == 0 ? 2 : posY + 150, 75);
                    // The turn holder gets a fixed coinAnim frame in place of its state icon.
                    if (seats[seat].index == currentSeat) {
                        ImageAssets.instance.coinAnim.drawFrame(19, seat % 2 == 0 ? 42 : GameCanvas.screenWidth - 67, seat / 2 == 0 ? 45 : posY + 120, 0, graphics);
                    } else {
                        WidgetPainter.drawStateIcon(graphics, seat % 3, seat % 2 == 0 ? 42 : GameCanvas.screenWidth - 67, seat / 2 == 0 ? 45 : posY + 120);
                    }
                    if (namesReady) {
                        TextRenderer.drawOutlined(graphics, slotNames[seat], seat % 2 == 0 ? 2 : GameCanvas.screenWidth, seat / 2 == 0 ? 42 : posY + 190, 16776960, 0, seat % 2 == 0 ? 4 : 8);
                    }
                }
            }
            if (showHint) {
                WidgetPainter.drawLabel(graphics, GameCanvas.centerX - 10, 10, new StringBuffer().append(selectedIndex).toString());
            }
        }
        super.paint(graphics);
    }

    public final void update() {
        if (isStarted()) {
            // Every 20 ticks the countdown drops by one, so the 10 set after a reveal lasts about
            // 200 ticks. (posX is the board's left edge here, so it is not the tick counter.)
            ++ticks;
            if (ticks % 20 == 0 && selectedIndex > 0) {
                --selectedIndex;
            }
            // countdownActive limits the stop to the countdown set after a reveal, so the value
            // from start() counting down does not end the round.
            if (selectedIndex <= 0 && countdownActive) {
                showHint = false;
                countdownActive = false;
                stop();
            }
            if (shaking) {
                shakeX = GameUtils.randomRange(-3, 3);
                shakeY = GameUtils.randomRange(-3, 3);
                ++shakeTicks;
                // The shake lasts 51 frames; after it the non-turn players get the place key.
                if (shakeTicks > 50) {
                    shaking = false;
                    shakeTicks = 0;
                    centerCommand = null;
                    showHint = false;
                    if (currentSeat != NuoiThuMidlet.appData.index) {
                        centerCommand = placeButton;
                    }
                }
            } else {
                shakeX = 0;
                shakeY = 0;
                if (resultPending) {
                    // At 2 px per frame the cover takes 30 frames to reach 60, then the continue
                    // key appears and a countdown from 10 begins.
                    if (slideOffset < 60) {
                        slideOffset += 2;
                    } else {
                        centerCommand = continueButton;
                        resultPending = false;
                        countdownActive = true;
                        showHint = true;
                        selectedIndex = 10;
                    }
                }
            }
        }
        super.update();
    }

    public final void handleInput() {
        int col;
        int y;
        if (isStarted()) {
            // Only pointer releases from non-turn, unlocked players select cells.
            if (currentSeat != NuoiThuMidlet.appData.index && !locked2 && GameCanvas.pointerJustReleased) {
                y = posY + 20 + 50 * selRow;
                if (!amountMode) {
                    for (col = 0; col < 3; ++col) {
                        int x = posX + 10 + col * 50;
                        for (int row = 0; row < 2; ++row) {
                            // break leaves only the row loop; cells don't overlap, so at most one
                            // matches.
                            if (GameCanvas.isPointerIn(x, posY + 20 + row * 50, 40, 40)) {
                                selRow = row;
                                selCol = col;
                                break;
                            }
                        }
                    }
                } else {
                    int px;
                    // In amount mode a tap in the 40x40 area above the selected cell acts as key 8
                    // (increase) and a tap below acts as key 2; the key handling just below uses
                    // it in the same call.
                    if (GameCanvas.isPointerIn(px = posX + 10 + 50 * selCol, y - 20, 40, 40)) {
                        GameCanvas.keyHeld[8] = true;
                    } else if (GameCanvas.isPointerIn(px, y + 20, 40, 40)) {
                        GameCanvas.keyHeld[2] = true;
                    }
                }
            }
            // The else-if chain handles one key per frame, and each flag is cleared after use, so
            // a press gives one step. E.g. maxUnits 3 with usedUnits 1 makes key 8 cycle 0, 1, 2,
            // 0.
            if (GameCanvas.keyHeld[8]) {
                if (amountMode) {
                    ++selectedAmount;
                    if (selectedAmount > maxUnits - usedUnits) {
                        selectedAmount = 0;
                    }
                } else {
                    ++selRow;
                    if (selRow >= 2) {
                        selRow = 0;
                    }
                }
                GameCanvas.keyHeld[8] = false;
            } else if (GameCanvas.keyHeld[2]) {
                if (amountMode) {
                    --selectedAmount;
                    if (selectedAmount < 0) {
                        // Decreasing from 0 wraps to the largest allowed amount.
                        selectedAmount = (byte) (maxUnits - usedUnits);
                    }
                } else {
                    --selRow;
                    if (selRow < 0) {
                        selRow = 1;
                    }
                }
                GameCanvas.keyHeld[2] = false;
            } else if (GameCanvas.keyHeld[4]) {
                // Left and right only move the cursor when not entering an amount.
                if (!amountMode) {
                    --selCol;
                    if (selCol < 0) {
                        selCol = 2;
                    }
                }
                GameCanvas.keyHeld[4] = false;
            } else if (GameCanvas.keyHeld[6]) {
                if (!amountMode) {
                    ++selCol;
                    if (selCol >= 3) {
                        selCol = 0;
                    }
                }
                GameCanvas.keyHeld[6] = false;
            }
        }
        super.handleInput();
    }

    public final void showResult(int id, int amount, String text) {
        int slot = indexOfSeat(id);
        PlayerInfo seatInfo = findSeat(id);
        if (slot != -1 && messageShown) {
            int myId = NuoiThuMidlet.appData.index;
            messageShown = false;
        }
        // amount is added as given, so a negative value lowers the player's own currency and the
        // seat's copy alike.
        if (id == NuoiThuMidlet.appData.index) {
            NuoiThuMidlet.appData.currency[0] = NuoiThuMidlet.appData.currency[0] + amount;
        }
        if (seatInfo != null) {
            seatInfo.currency[0] = seatInfo.currency[0] + amount;
        }
    }

    public final void setResult(boolean force, byte die1, byte die2, byte die3, String summary) {
        // Values land at random spots under the cover: two side by side at the top and the third
        // below them.
        dieX[0] = (short) GameUtils.randomRange(posX + 60, posX + 75);
        dieY[0] = (short) GameUtils.randomRange(posY + 140, posY + 155);
        dieX[1] = (short) GameUtils.randomRange(posX + 85, posX + 100);
        dieY[1] = (short) GameUtils.randomRange(posY + 140, posY + 155);
        dieX[2] = (short) GameUtils.randomRange(posX + 60, posX + 100);
        dieY[2] = (short) GameUtils.randomRange(posY + 165, posY + 175);
        diceValues[0] = die1;
        diceValues[1] = die2;
        diceValues[2] = die3;
        resultPending = true;
        showingResult = true;
        // Each summary line that starts with a seat's displayName gives the rest of the line as
        // that seat's text, e.g. a line "X +200" for seat name "X" stores " +200". The names are
        // left unchanged when there is no bet or the summary is empty.
        if (betAmount > 0 && summary.length() > 0) {
            for (int i = 0; i < 4; ++i) {
                slotNames[i] = "";
            }
            namesReady = false;
            String[] lines = TextRenderer.split(summary, "\n");
            for (int li = 0; li < lines.length; ++li) {
                for (int seat = 0; seat < seats.length; ++seat) {
                    if (seats[seat] != null && seats[seat].index != -1 && lines[li].startsWith(seats[seat].displayName)) {
                        slotNames[seat] = lines[li].substring(seats[seat].displayName.length());
                    }
                }
            }
            namesReady = true;
        }
        // Every seat except the turn holder loses isPrimary.
        for (int j = 0; j < seats.length; ++j) {
            if (seats[j] != null && seats[j].index != currentSeat) {
                seats[j].isPrimary = false;
            }
        }
        // Later results, or a forced one, skip the animation: the continue key shows at once and
        // shaking, blinking and sliding stop.
        if (!firstTime || force) {
            centerCommand = continueButton;
            rightCommand = null;
            shaking = false;
            showingResult = false;
            resultPending = false;
        }
        firstTime = false;
    }

    public final void startShake() {
        centerCommand = null;
        shaking = true;
        shakeTicks = 0;
    }

    public final void setFeedData(int seat, byte[] slots, byte[] counts, boolean flag) {
        // This player's own placements have arrived, so selection and both keys are locked.
        if (seat == NuoiThuMidlet.appData.index) {
            locked2 = true;
            centerCommand = null;
            rightCommand = null;
        }
        if (flag && currentSeat == NuoiThuMidlet.appData.index) {
            centerCommand = openButton;
        }
        // Entries of -1 in slots are skipped; the others write counts[j] into that seat's row at
        // cell slots[j].
        int slot = indexOfSeat(seat);
        for (int j = 0; j < slots.length; ++j) {
            if (slots[j] != -1) {
                feedCounts[slot][slots[j]] = counts[j];
            }
        }
    }

    public final void resetButtons() {
        centerCommand = null;
        // Only the turn holder gets the open key back.
        if (currentSeat == NuoiThuMidlet.appData.index) {
            centerCommand = openButton;
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
