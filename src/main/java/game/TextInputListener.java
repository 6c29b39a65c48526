/*
 * Finishes a TextBox edit for an InputField. The OK command copies the typed string into the
 * field, and every command then returns the display to InputField.canvas in full-screen mode.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextInputListener
  implements CommandListener
{
  private final TextBox inputBox;
  private InputField owner;

  TextInputListener(InputField owner, TextBox inputBox)
  {
    this.owner = owner;
    this.inputBox = inputBox;
  }

  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    // The label must match "OK" exactly, so any other command discards the edit.
    if (paramCommand.getLabel().equals("OK"))
      owner.setText(inputBox.getString());
    Display.getDisplay(InputField.midlet).setCurrent(InputField.canvas);
    InputField.canvas.setFullScreenMode(true);
  }
}
