/*
 * A mutable screen position with a side number. placeAt moves it to one of four anchor spots
 * computed from GameCanvas sizes and sets side to match.
 */
package game;

import game.ui.main.GameCanvas;

public final class ScreenPoint {
    public int x;
    public int y;
    public int side;

    public ScreenPoint() {
        this.x = 0;
        this.y = 0;
    }

    public ScreenPoint(int x, int y, int side) {
        this.x = x;
        this.y = y;
        this.side = side;
    }

    public ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * flipX 2 overrides every targetType except 0 and gives the top spot, the same as targetType
     * 2. targetType 1 gives the left spot and any other value the right one, so placeAt(3, 2)
     * lands at the top with side 2.
     */
    public final void placeAt(int targetType, int flipX) {
        if (targetType == 0) {
            this.x = GameCanvas.centerX - 20;
            this.y = GameCanvas.screenHeight - GameCanvas.barHeight - 60;
            this.side = 0;
        }
        else if (flipX == 2) {
            this.x = GameCanvas.centerX - 20;
            this.y = 10;
            this.side = 2;
        }
        else if (targetType == 1) {
            this.x = 10;
            this.y = GameCanvas.centerY - 50;
            this.side = 1;
        }
        else if (targetType == 2) {
            this.x = GameCanvas.centerX - 20;
            this.y = 10;
            this.side = 2;
        }
        else {
            this.x = GameCanvas.screenWidth - 60;
            this.y = GameCanvas.centerY - 50;
            this.side = 3;
        }
    }
}
