// Stand-in for the outside runtime layer lib.Canvas: the MIDP Canvas that the game draws on.
package lib;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
}
