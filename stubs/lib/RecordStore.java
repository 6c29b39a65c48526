// Stand-in for the outside runtime layer lib.RecordStore: hands on to the MIDP record store.
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore {
    public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }

    public static void beleteRecordStore(String name) throws RecordStoreException {
        javax.microedition.rms.RecordStore.deleteRecordStore(name);
    }
}
