// Stand-in for the outside runtime layer lib.Connector: hands on to the MIDP Generic Connection Framework.
package lib;

import java.io.IOException;
import javax.microedition.io.Connection;

public final class Connector {
    public static Connection open(String name) throws IOException {
        return javax.microedition.io.Connector.open(name);
    }
}
