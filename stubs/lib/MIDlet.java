// Stand-in for the outside runtime layer lib.MIDlet: the MIDP MIDlet that the host starts.
package lib;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
