/*
 * Keeps one shared chat text field, limited to 40 characters and laid out across the bottom of the
 * screen, with commands that clear it, send it or delete from it. A screen arms the field with
 * setListener, or forwards keys through open, which arms it only once the field holds text. clears
 * drops the instance so that getInstance builds a new one.
 */
package unnamed;

import main.GameCanvas;

public final class ChatInput {
	
    private static ChatInput instance;
    public Account input;
    public boolean visible;
    StringCallback listener;
    /**
     * Milliseconds of the last accepted send; SendInputAction compares the current time against
     * it.
     */
    long lastSendTime;
    public LabelItem closeCommand = new LabelItem("Đóng", new ClearInputAction(this));
    public LabelItem sendCommand = new LabelItem("Chat", new SendInputAction(this));
    public LabelItem deleteCommand = new LabelItem("Xóa", new DeleteCharAction(this));

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static ChatInput getInstance() {
        if(instance == null) {
            instance = new ChatInput();
        }

        return instance;
    }

    protected ChatInput() {
        this.visible = false;
        this.input = new Account();
        this.input.x = 0;
        // The bar sits 22 px above the bottom padding and is one title height plus 2 px tall.
        this.input.y = GameCanvas.screenHeight - GameCanvas.padding - 22;
        this.input.width = GameCanvas.screenWidth;
        this.input.height = BaseScreen.titleHeight + 2;
        this.input.visible = true;
        this.input.setMaxLength(40);
    }

    public final void setListener(StringCallback listener) {
        this.listener = listener;
        this.visible = true;
    }

    public final void open(int code, StringCallback listener) {
        this.input.handleKey(code);
        if(!this.input.getText().equals("")) {
            this.listener = listener;
            this.visible = true;
        }

    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

}
