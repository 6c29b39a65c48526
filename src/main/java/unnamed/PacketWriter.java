/*
 * Sends the packets queued through GameConnection.send on a background thread until the owner is
 * no longer connected. It polls every 10 ms and, once encryption is on, writes the queued packets
 * oldest first.
 */
package unnamed;

import java.util.Vector;

public final class PacketWriter implements Runnable{

    private GameConnection owner;
    private final Vector queue;

    public PacketWriter(GameConnection owner) {
        this.owner = owner;
        this.queue = new Vector();
    }

    public final void enqueue(Message2 packet) {
        this.queue.addElement(packet);
    }

    public final void run() {
        while (this.owner.connected) {
            // queued packets are held back until the key exchange has finished
            if (this.owner.encrypted) {
                while (this.queue.size() > 0) {
                    Message2 packet = (Message2)this.queue.elementAt(0);
                    // The packet is removed before it is written, so each packet is sent at most
                    // once.
                    this.queue.removeElementAt(0);

                    GameConnection.writeQueued(this.owner,packet);

                }
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {

            }
        }
    }
}
