/*
 * Sends one SMS text to a short code through the Wireless Messaging API and then runs one
 * callback. onSuccess runs after a send that returns normally, and onFailure runs on any exception
 * from opening, building or sending. Run it on its own thread, as sendSms does, because the send
 * can block.
 */
package game.ui.main;

import game.Actionable;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {
    private final String shortCode;
    private final String messageText;
    private final Actionable onSuccess;
    private final Actionable onFailure;

    SmsSender(final String shortCode, final String messageText, final Actionable onSuccess, final Actionable onFailure) {
        this.shortCode = shortCode;
        this.messageText = messageText;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        try {
        	  final MessageConnection msgCon = (MessageConnection)Connector.open("sms://" + this.shortCode);
            try {
              final TextMessage textMessage = (TextMessage)msgCon.newMessage("text");
              
              textMessage.setAddress("sms://" + this.shortCode);
              
              textMessage.setPayloadText(this.messageText);
              
              
              msgCon.send(textMessage);
            } finally {
                // Close errors are ignored, so a message that was sent still counts as a success.
                try {
                    msgCon.close();
                } catch (Exception closeEx) {
                }
            }
            // Runs only after the connection has been closed.
            this.onSuccess.execute();
        } catch (Exception ex) {
            this.onFailure.execute();
        }
    }
}
