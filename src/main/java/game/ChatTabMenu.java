/*
 * Builds the options for the chat window's Menu key: a close-tab option unless the first tab is
 * current, then a close option, shown through the canvas overlay.
 */
package game;

import game.ui.main.GameCanvas;

import java.util.Vector;

public final class ChatTabMenu implements Actionable
{
    final ChatScreen2 owner;

    ChatTabMenu(final ChatScreen2 owner) {
        this.owner = owner;
    }

    public final void execute() {
        final Vector<ActionLabel> vector = new Vector<ActionLabel>();
        if (this.owner.currentTab != 0) {
            vector.addElement(new ActionLabel("\u0110\u00f3ng tab", new CloseTabAction(this)));
        }
        vector.addElement(new ActionLabel("\u0110\u00f3ng", new CloseChatAction2(this)));
        GameCanvas.overlay.showOptions(vector, 0);
    }
}
