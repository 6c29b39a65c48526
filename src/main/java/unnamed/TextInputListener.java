/*
 * Passes the text box's contents to the account only when the command label is exactly "OK". Every
 * command, including others, then returns the display to the game canvas in full-screen mode.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextInputListener implements CommandListener {

	private Account owner;
	private final TextBox textBox;
		
	TextInputListener(Account acc, TextBox tb) {
		this.owner = acc;
		this.textBox = tb;
	}
	
	public final void commandAction(Command command, Displayable disp) {
		if (command.getLabel().equals("OK")) {
			owner.setInput(this.textBox.getString());
		}
		
		Display.getDisplay(Account.midlet).setCurrent(Account.canvas);
		Account.canvas.setFullScreenMode(true);
	}

}
