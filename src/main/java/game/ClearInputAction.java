package game;

/// Action to clear and close the chat input.
public final class ClearInputAction implements Actionable {   
    private ChatInput owner;
    
    ClearInputAction(ChatInput input) {
        this.owner = input;
    }

    public final void execute() {
        // Clears the text and closes the input; the callback target is kept.
        this.owner.textBox.setText("");
        this.owner.active = false;
    }
}
