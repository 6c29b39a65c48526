/*
 * Reads a w by h grid of bytes from a stream into row-major cells, where the cell at row i, column
 * j is at i * width + j. Each cell holds is.read()'s value, 0 to 255, or -1 once the stream ends.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class IntGrid {
    public int width;
    public int height;
    public int[] cells;

    public final void readGrid(InputStream is, int w, int h) throws IOException {
        int baseIdx = 0;
        this.height = h;
        this.width = w;
        this.cells = new int[this.height * this.width];
        for (int i = 0; i < this.height; i++) {
            baseIdx = i * this.width;
            for (int j = 0; j < this.width; j++) {
                this.cells[baseIdx + j] = is.read();
            }
        }
    }
}
