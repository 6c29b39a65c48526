/*
 * Data-only info panel with status fields; tier starts at 4 and the rest start at Java defaults.
 */
package unnamed;

public final class StatusRecord extends InfoPanel {
    public byte type;
    public byte tier = (byte) 4;
    public boolean active;
    public boolean locked;
    public int timer;
    public boolean dirty;

}
