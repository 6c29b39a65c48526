package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Two-seat "Đoán thú" table (room type 7). Each player hides animals on a size x size board; the
 * server sends the board (GlobalState type 18), "Xong" sends it back, then the players take turns
 * guessing a cell of the other board with "Đoán". cells holds the own board (1 = animal, 2 =
 * animal found by the other player), marks the guesses on the other board (-1 = not guessed).
 */
public final class RoomState extends TableScreen {
    private static RoomState instance;
    public int size = 5;
    public byte[][] cells;
    private byte[][] marks;
    private int cursorRow;
    private int cursorCol;
    private boolean placing;
    private int turnId = -1;
    private int limit = 30;
    private int[] scores;
    private ActionLabel doneButton;
    private ActionLabel guessButton;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static RoomState getInstance() {
        if (instance == null) {
            instance = new RoomState();
        }
        return instance;
    }

    /**
     * Drops the instance; the next getInstance builds a new table.
     */
    public static void reset() {
        instance = null;
    }

    private RoomState() {
        super(2);
        // Seat 0 stands on the left (side 0), seat 1 on the right (side 1).
        this.seatPositions[0] = new ScreenPoint(10, GameCanvas.screenHeight - 100);
        this.seatPositions[0].side = 0;
        this.seatPositions[1] = new ScreenPoint(GameCanvas.screenWidth - 70, this.seatPositions[0].y);
        this.seatPositions[1].side = 1;
        this.cells = new byte[this.size][this.size];
        this.marks = new byte[this.size][this.size];
        this.scores = new int[2];
        this.doneButton = new ActionLabel("Xong", new ResetBoardAction(this));
        this.guessButton = new ActionLabel("Đoán", new CommitCellAction(this));
    }

    /**
     * Type 7: the game starts. Both boards are cleared, the cursor is put on the given cell and
     * the player arranges the own board until "Xong".
     */
    public final void moveCursor(byte row, byte col) {
        GameCanvas.closeDialog();
        this.startGame();
        for (int i = 0; i < this.size; ++i) {
            for (int j = 0; j < this.size; ++j) {
                this.cells[i][j] = 0;
                this.marks[i][j] = -1;
            }
        }
        this.scores[0] = 0;
        this.scores[1] = 0;
        this.turnId = -1;
        this.cursorRow = row;
        this.cursorCol = col;
        this.placing = true;
        this.centerCommand = this.doneButton;
    }

    /**
     * Type 19: the score of one player.
     */
    public final void placeValue(int id, byte value) {
        final int seat = this.indexOfSeat(id);
        if (seat != -1) {
            this.scores[seat] = value;
        }
    }

    /**
     * Type 20: player id guessed cell (row, col); found is non-zero when an animal was there, and
     * score is the guesser's new score.
     */
    public final void placeAt(int id, byte row, byte col, byte found, int score) {
        if (id == NuoiThuMidlet.appData.index) {
            this.marks[row][col] = found;
        } else if (found != 0) {
            this.cells[row][col] = 2;
        }
        final int seat = this.indexOfSeat(id);
        if (seat != -1) {
            this.scores[seat] = score;
        }
    }

    /**
     * Type 14: the player whose turn it is. Only the local player gets the guess button, and the
     * countdown restarts from the turn limit.
     */
    public final void setTurn(int id) {
        this.placing = false;
        this.turnId = id;
        this.selectedIndex = this.limit;
        this.posX = 0;
        if (id == NuoiThuMidlet.appData.index) {
            this.centerCommand = this.guessButton;
        } else {
            this.centerCommand = null;
        }
    }

    /**
     * Type 21: seconds allowed for one turn.
     */
    public final void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The result ends the game: the table returns to the pre-game state.
     */
    public final void showResult(int id, int amount, String text) {
        super.showResult(id, amount, text);
        this.centerCommand = null;
        this.placing = false;
        this.resetState();
    }

    static int cursorRow(RoomState room) {
        return room.cursorRow;
    }

    static int cursorCol(RoomState room) {
        return room.cursorCol;
    }

    static void setActive(RoomState room, boolean placing) {
        room.placing = placing;
    }

    public final void paint(Graphics graphics) {
        if (this.isStarted()) {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.drawImage(this.background, 0, 0, 0);
            final int cell = (GameCanvas.screenWidth - 40) / this.size > 32 ? 32 : (GameCanvas.screenWidth - 40) / this.size;
            final int left = GameCanvas.centerX - cell * this.size / 2;
            final int top = 40;
            TextRenderer.drawText(graphics, this.placing ? "Bàn của bạn" : "Đoán thú", GameCanvas.centerX, 20, 16777215, 3);
            for (int i = 0; i < this.size; ++i) {
                for (int j = 0; j < this.size; ++j) {
                    final int x = left + j * cell;
                    final int y = top + i * cell;
                    WidgetPainter.drawFramedRect(graphics, x, y, cell - 2, cell - 2, 1, 16575940, 15879244);
                    if (this.placing) {
                        if (this.cells[i][j] != 0) {
                            ImageAssets.instance.starAnim.drawFrame(1, x + (cell - 22) / 2, y + (cell - 22) / 2, 0, graphics);
                        }
                    } else if (this.marks[i][j] > 0) {
                        ImageAssets.instance.starAnim.drawFrame(1, x + (cell - 22) / 2, y + (cell - 22) / 2, 0, graphics);
                    } else if (this.marks[i][j] == 0) {
                        graphics.setColor(6686214);
                        graphics.drawLine(x + 4, y + 4, x + cell - 6, y + cell - 6);
                        graphics.drawLine(x + cell - 6, y + 4, x + 4, y + cell - 6);
                    }
                }
            }
            graphics.setColor(16711680);
            graphics.drawRect(left + this.cursorCol * cell - 1, top + this.cursorRow * cell - 1, cell, cell);
            // Own animals that the other player found are counted under the board.
            int lost = 0;
            for (int i = 0; i < this.size; ++i) {
                for (int j = 0; j < this.size; ++j) {
                    if (this.cells[i][j] == 2) {
                        ++lost;
                    }
                }
            }
            final int bottom = top + cell * this.size + 10;
            TextRenderer.drawText(graphics, new StringBuffer("Bị tìm thấy: ").append(lost).toString(), GameCanvas.centerX, bottom, 16777215, 17);
            for (int seat = 0; seat < this.seats.length; ++seat) {
                final PlayerInfo player = this.seats[seat];
                if (player != null && player.index != -1) {
                    final int x = seat == 0 ? 5 : GameCanvas.screenWidth - 5;
                    final int anchor = seat == 0 ? 20 : 24;
                    final int color = player.index == this.turnId ? 16776960 : 16777215;
                    TextRenderer.drawText(graphics, player.caption, x, bottom + 20, color, anchor);
                    TextRenderer.drawText(graphics, new StringBuffer().append(this.scores[seat]).toString(), x, bottom + 36, color, anchor);
                }
            }
            if (!this.placing && this.turnId != -1) {
                WidgetPainter.drawLabel(graphics, GameCanvas.centerX - 10, bottom + 30, new StringBuffer().append(this.selectedIndex > 0 ? this.selectedIndex : 0).toString());
            }
        }
        super.paint(graphics);
    }

    public final void update() {
        if (this.isStarted() && !this.placing && this.turnId != -1) {
            // posX counts ticks; every 20 ticks take one from the countdown.
            ++this.posX;
            if (this.posX % 20 == 0 && this.selectedIndex > 0) {
                --this.selectedIndex;
            }
        }
        super.update();
    }

    public final void handleInput() {
        if (this.isStarted()) {
            if (GameCanvas.keyHeld[2]) {
                GameCanvas.keyHeld[2] = false;
                if (--this.cursorRow < 0) {
                    this.cursorRow = this.size - 1;
                }
            } else if (GameCanvas.keyHeld[8]) {
                GameCanvas.keyHeld[8] = false;
                if (++this.cursorRow >= this.size) {
                    this.cursorRow = 0;
                }
            } else if (GameCanvas.keyHeld[4]) {
                GameCanvas.keyHeld[4] = false;
                if (--this.cursorCol < 0) {
                    this.cursorCol = this.size - 1;
                }
            } else if (GameCanvas.keyHeld[6]) {
                GameCanvas.keyHeld[6] = false;
                if (++this.cursorCol >= this.size) {
                    this.cursorCol = 0;
                }
            }
        }
        super.handleInput();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
