/*
 * Empties the shared chat field and hides it, discarding any typed text without sending it.
 */
package unnamed;

public final class ClearInputAction implements Action {
    private ChatInput chatInput;

    ClearInputAction(ChatInput chatInput) {
        this.chatInput = chatInput;
    }

    public final void perform() {
        this.chatInput.input.setText("");
        this.chatInput.visible = false;
    }
}
