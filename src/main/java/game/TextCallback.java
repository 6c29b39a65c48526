/*
 * Callback contract for code that receives one string of text.
 */
package game;

public abstract interface TextCallback {

    public void onText(String text);
}
