// Stand-in for the outside runtime layer lib.Stack: a stack kept in the Vector it is handed.
package lib;

import java.util.Vector;

public class Stack {
    protected final Vector elements;

    public Stack(Vector elements) {
        this.elements = elements;
    }
}
