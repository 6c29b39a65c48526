/*
 * Sends one SMS on its own thread through the Wireless Messaging API, then runs onSuccess or
 * onFailure.
 */
package main;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import unnamed.Action;

public final class SmsSender implements Runnable {
    private final String address;
    private final String text;
    private final Action onSuccess;
    private final Action onFailure;
    
    SmsSender(final String address, final String text, final Action onSuccess, final Action onFailure) {
        this.address = address;
        this.text = text;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
    
    /**
     * Any exception while opening, building or sending, or thrown by onSuccess itself, leads to
     * onFailure instead.
     */
    public final void run() {
        try {
            final MessageConnection connection = (MessageConnection)Connector.open("sms://" + this.address);
            try {
                final TextMessage message;
                (message = (TextMessage)connection.newMessage("text")).setAddress("sms://" + this.address);
                message.setPayloadText(this.text);
                connection.send((Message)message);
            }
            finally {
                // The connection is closed whether or not sending worked; close errors are ignored
                // so they cannot turn a sent message into a failure.
                try {
                    connection.close();
                }
                catch (Exception closeEx) {}
            }
            this.onSuccess.perform();
        }
        catch (Exception ex) {
            this.onFailure.perform();
        }
    }
}
