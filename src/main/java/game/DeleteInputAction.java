package game;

/// Action to delete a character from the chat input.
public final class DeleteInputAction implements Actionable {
    private ChatInput owner;
    
    DeleteInputAction(ChatInput input) {
        this.owner = input;
    }

    public final void execute() {
        this.owner.textBox.deleteLast();
        // Deleting the last character also closes the input.
        if (this.owner.textBox.getText().equals("")) {
            this.owner.active = false;
        }

    }
}
