package game;

import javax.microedition.lcdui.Image;

/**
 * 图像数据资源 / Image Data
 * 图像数据资源。存储原始图像数据及其解码后的 Image 对象。
 * Image data resource. Stores raw image data and its decoded Image object.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #decodeImage()} — 解码原始数据为 Image / Decode raw data to Image</li>
 * </ul>
 */
public final class ImageData {
    public short width;         // 图像宽度 / Image width
    public short height;        // 图像高度 / Image height
    public byte[] imageData;    // 原始图像数据 / Raw image data
    public Image image;         // 解码后的 Image 对象 / Decoded Image object

    public final void decodeImage() {
        // With no data, image stays as it was. Image.createImage throws IllegalArgumentException
        // for bytes it cannot decode.
        if (imageData != null) {
            image = Image.createImage(imageData, 0, imageData.length);
        }
    }
}
