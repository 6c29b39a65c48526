// Stand-in for the outside runtime layer lib.TextBox: the MIDP TextBox the game opens for typing.
package lib;

public class TextBox extends javax.microedition.lcdui.TextBox {
    public TextBox(String title, String text, int maxSize, int constraints) {
        super(title, text, maxSize, constraints);
    }
}
