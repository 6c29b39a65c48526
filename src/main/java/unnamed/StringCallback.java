/*
 * Single-method callback that hands one String to its implementer through onString.
 */
package unnamed;

public interface StringCallback{
    public void onString(String input);
}
