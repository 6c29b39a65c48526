/*
 * Shows a message dialog saying that sending the SMS failed.
 */
package main;

import unnamed.Action;

public final class SmsFailureAction implements Action
{
    SmsFailureAction() {
    }
    
    public final void perform() {
        GameCanvas.showMessage("Gửi tin nhắn thất bại");
    }
}
