/*
 * Bottom-of-screen prompt with wrapped message lines and one InputField for text entry. show
 * resets the field, wraps the message, and binds the left command to closing the dialog and the
 * right one to the supplied ok action; keys and updates go to the field before the base screen.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class TextPopup extends CommandScreen {

    private String[] lines;
    public  InputField panel;
    private Actionable okAction;
    private Actionable closeAction;
    private int height;

    public TextPopup() {
        panel = new InputField();
        panel.focused = true;
        // The center command reuses the field's own command.
        centerCommand = panel.command;
    }

    public final void show(String s, Actionable ok, int textMode) {
        panel.setText("");
        panel.setInputMode(textMode);
        // The wrap width leaves 20 pixels on each side.
        lines = TextRenderer.font.wrap(s, GameCanvas.screenWidth - 40);
        okAction = ok;
        closeAction   = new CloseAction2(this);
        leftCommand  = new ActionLabel("Đóng", closeAction);
        rightCommand = new ActionLabel("OK", okAction);
        height = 120;
        // height doubles as the frame width, so the field is 80 wide, centred, and limited to 50
        // characters.
        panel.width  = height - 40;
        panel.height = Screen.titleHeight + 2;
        panel.x = GameCanvas.centerX - panel.width / 2;
        panel.y = GameCanvas.screenHeight - 48;
        panel.setMaxLength(50);
    }

    public final void paint(Graphics g) {
        WidgetPainter.drawFramedRect(g,
                GameCanvas.centerX - height / 2, GameCanvas.screenHeight - 87,
                height, 69, 1,
                0x519DCD, 0x305D79);
        // The text block starts half the line count above the base, e.g. 3 lines of 12 pixels
        // start 12 higher.
        int lineY = GameCanvas.screenHeight - 35 - 50
                - ((lines.length >> 1) * TextRenderer.font.lineHeight());
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawText(g, lines[i],
                    GameCanvas.centerX, lineY + 15, 0xFFFF00, 3);
            lineY += TextRenderer.font.lineHeight();
        }
        panel.y = GameCanvas.screenHeight - 48;
        panel.draw(g);
        super.paint(g);
    }

    public final void onKey(int key) {
        panel.handleKey(key);
        super.onKey(key);
    }

    public final void update() {
        panel.update();
        super.update();
    }
}
