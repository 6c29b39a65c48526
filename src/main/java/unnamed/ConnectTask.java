/*
 * Runs on its own thread to open the owner's socket, making up to 15 attempts with a two-second
 * pause after each failure. On success it fills in the socket and both streams, starts the writer
 * and reader threads and sends the key-exchange request. If every attempt fails and a listener is
 * set, the listener gets onConnectFailed.
 */
package unnamed;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class ConnectTask implements Runnable {
    private final String address;
    private GameConnection owner;
    ConnectTask(GameConnection conn, String address) {
        this.owner = conn;
        this.address = address;
    }

    @Override

    public final void run() {
        int attempt;
        for(GameConnection.connecting=false,attempt=0;attempt<15;++attempt){
            if(this.owner.connected){
                break;
            }

            try{


                GameConnection.setSocket(this.owner,(SocketConnection)Connector.open(this.address));
                GameConnection.setOutput(this.owner,((OutputConnection)GameConnection.getSocket(this.owner)).openDataOutputStream());
                this.owner.input=((InputConnection)GameConnection.getSocket(this.owner)).openDataInputStream();
                // Set before either thread starts, because both the reader and the writer loop
                // only while connected is true.
                this.owner.connected=true;
                new Thread(GameConnection.getWriter(this.owner)).start();
                this.owner.readThread=new Thread(new PacketReader(this.owner));
                this.owner.readThread.start();
                this.owner.lastActivity=System.currentTimeMillis();
                // Written directly rather than queued. PacketWriter holds its queue until
                // encryption is on, and the reply to this -27 packet is what turns encryption on.
                GameConnection.writeQueued(this.owner,new Message2((byte)-27));
                this.owner.busy=false;
                NetworkListener nwlst=this.owner.listener;




                break;
            }catch(Exception e){
                e.printStackTrace();
                // Clears whatever the failed attempt opened and resets connected before the next
                // try.
                this.owner.disconnect();

                try{


                    Thread.sleep(2000L);
                }catch(InterruptedException e2){
                    e2.printStackTrace();
                }

            }
        }
        if(!this.owner.connected&&this.owner.listener!=null){
            this.owner.disconnect();
            this.owner.listener.onConnectFailed();
        }
    }
}
