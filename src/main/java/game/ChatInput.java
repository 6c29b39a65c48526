/*
 * Lazily created chat input overlay that owns a text box and three command labels whose actions
 * clear, send or delete text in it. open and openWithKey record the TextCallback that
 * SendChatAction later hands the typed text to, and set active. Layout is fixed from the screen
 * size when the instance is built. clears() drops the instance so the next getInstance builds a
 * fresh one.
 */
package game;

import game.ui.main.GameCanvas;

/// Chat input field — singleton overlay that captures text input.
/// Placed near the bottom of the screen when the user wants to type chat.
public final class ChatInput {
    private static ChatInput instance;
    public InputField textBox;
    public boolean active = false;
    TextCallback target;
    public ActionLabel closeCommand;
    public ActionLabel chatCommand;
    public ActionLabel deleteCommand;
    long lastSendTime;

    public static ChatInput getInstance() {
        // Created on first call; the same instance comes back until clears() sets it to null.
        return instance == null ? (instance = new ChatInput()) : instance;
    }

    protected ChatInput() {
        this.closeCommand = new ActionLabel("Đóng", new ClearInputAction(this));
        this.chatCommand = new ActionLabel("Chat", new SendChatAction(this));
        this.deleteCommand = new ActionLabel("Xóa", new DeleteInputAction(this));
        this.textBox = new InputField();
        this.textBox.mode = 0;
        // Sits 22 px above the bottom bar, using screen sizes read once at construction.
        this.textBox.y = GameCanvas.screenHeight - GameCanvas.barHeight - 22;
        this.textBox.width = GameCanvas.screenWidth;
        this.textBox.height = Screen.titleHeight + 2;
        this.textBox.visible = true;
        this.textBox.setMaxLength(40);
    }

    public final void open(TextCallback callback) {
        this.target = callback;
        this.active = true;
    }

    public final void openWithKey(int key, TextCallback callback) {
        // The key goes to the text box first, so the field only opens when that key left some
        // text; otherwise target and active stay as they were.
        this.textBox.handleKey(key);
        if (!this.textBox.getText().equals("")) {
            this.target = callback;
            this.active = true;
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(10);
        cinitclone();
    }
}
