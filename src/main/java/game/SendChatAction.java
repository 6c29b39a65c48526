package game;

/// Action to send the typed chat text.
public final class SendChatAction implements Actionable {
    private ChatInput owner;

    SendChatAction(ChatInput input) {
        this.owner = input;
    }

    public final void execute() {
        long now;
        // Ignore sends less than 2 seconds after the previous one.
        if ((now = System.currentTimeMillis()) - this.owner.lastSendTime >= 2000L) {
            // Without a target nothing is cleared and the throttle timer is not restarted.
            if (this.owner.target != null) {
                this.owner.target.onText(this.owner.textBox.getText());
                this.owner.textBox.setText("");
                this.owner.active = false;
                this.owner.lastSendTime = now;
            }
        }
    }
}
