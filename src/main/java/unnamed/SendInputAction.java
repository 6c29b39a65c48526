/*
 * Passes the field's text to the listener, then clears and hides the field. A press within 2000 ms
 * of the last accepted send is dropped, and with no listener nothing happens.
 */
package unnamed;

public final class SendInputAction implements Action {
    private ChatInput chatInput;

    SendInputAction(ChatInput chatInput) {
        this.chatInput = chatInput;
    }

    public final void perform() {
        long now;
        if((now = System.currentTimeMillis()) - this.chatInput.lastSendTime < 2000L) {
            return;
        }

        if(this.chatInput.listener != null) {
            this.chatInput.listener.onString(this.chatInput.input.getText());
            this.chatInput.input.setText("");
            this.chatInput.visible = false;
            this.chatInput.lastSendTime = now;
        }

    }
}
