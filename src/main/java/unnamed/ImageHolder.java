/*
 * Holds encoded image bytes plus a size and decodes them into a MIDP Image on demand; decodeImage
 * leaves image unchanged when no bytes are set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageHolder {
    public short width;
    public short height;
    public byte[] imageData;
    public Image image;

    public final void decodeImage() {
        if (this.imageData != null) {
            this.image = Image.createImage(this.imageData, 0, this.imageData.length);
        }
    }
}
