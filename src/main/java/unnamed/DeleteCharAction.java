/*
 * Deletes one character from the shared chat field and hides the field when it becomes empty,
 * since open only shows it while it holds text.
 */
package unnamed;

public final class DeleteCharAction implements Action {
    private ChatInput chatInput;

    DeleteCharAction(ChatInput chatInput) {
        this.chatInput = chatInput;
    }

    public final void perform() {
        this.chatInput.input.deleteChar();
        if(this.chatInput.input.getText().equals("")) {
            this.chatInput.visible = false;
        }

    }
}
