/*
 * Shows a message dialog saying that the SMS was sent successfully.
 */
package main;

import unnamed.Action;

public final class SmsSuccessAction implements Action
{
    SmsSuccessAction() {
    }
    
    public final void perform() {
        GameCanvas.showMessage("Gửi tin nhắn thành công");
    }
}
