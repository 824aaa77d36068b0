/*
 * Manages one device link. connect arms a 3000 ms failure timer, builds a LedProtocolClient for
 * the host and opens it on a new thread. Replies and status changes reach the listener through the
 * handler, and disconnect stops both timers before closing the client.
 */
package com.daltezo.PX1802.led;

import android.os.Handler;
import android.os.Message;

import com.solvonix.TcpConnection;

import java.util.Timer;

public final class DeviceConnection {
   DeviceConnectionListener listener;
   TcpConnection connection;
   Timer connectTimer;
   Timer heartbeatTimer;
   String host = "";
   private Object lock = new Object();
   boolean connected = false;
   /**
    * Created without a Looper argument, so it binds to the thread that builds this object, and
    * every listener callback runs there.
    */
   Handler handler = new ConnectionHandler(this);

   public DeviceConnection(String host) {
      this.host = host;
   }

   /**
    * Can run twice for one attempt, from the timer and from the client's failure status.
    * DeviceStateListener clears the listener on the first message, so the second message is
    * dropped.
    */
   final synchronized void reportFailure() {
      if(this.connectTimer != null) {
         this.connectTimer.cancel();
         this.connectTimer = null;
      }

      this.disconnect();
      Message message = this.handler.obtainMessage(1);
      this.handler.sendMessage(message);
   }

   public final void connect() {
      this.connectTimer = new Timer(true);
      this.connectTimer.schedule(new ConnectTimeoutTask(this), 3000L);
      this.connection = new LedProtocolClient(this, this.host);
      Runnable starter = new StartConnectionRunnable(this);
      Thread thread = new Thread(starter);
      thread.start();
   }

   /**
    * Valid only after connect has created the client.
    */
   public final void send(byte[] data) {
      this.connection.send(data);
   }

   public final void disconnect() {
      // The connect timeout and the heartbeat stop before the connection closes.
      if(this.connectTimer != null) {
         this.connectTimer.cancel();
         this.connectTimer = null;
      }

      if(this.heartbeatTimer != null) {
         this.heartbeatTimer.cancel();
         this.heartbeatTimer = null;
      }

      this.connection.disconnect();
   }
}
