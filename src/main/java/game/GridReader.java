package game;

import java.io.IOException;
import java.io.InputStream;

/**
 * 网格读取器 / Grid Reader
 * 从输入流读取二维数据到整型数组。
 * Reads 2D data from an input stream into an integer array.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #readPixels(InputStream,int,int)} — 从流逐字节读取数据 / Read data byte by byte from stream</li>
 * </ul>
 */
public final class GridReader {
    public int width;
    public int height;
    public int[] pixels;

    /**
     * The second argument sets width and the third sets height. Values are stored row by row. At
     * end of stream read() returns -1, which is stored without stopping.
     */
    public final void readPixels(InputStream is, int numRows, int numCols) throws IOException {
        this.height = numCols;
        this.width = numRows;
        pixels = new int[this.height * this.width];

        for (int i = 0; i < this.height; i++) {
            int row = i * this.width;

            for (int j = 0; j < this.width; j++) {
                // Each cell takes one unsigned byte, 0..255.
                pixels[row + j] = is.read();
            }
        }
    }
}
