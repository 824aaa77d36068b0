/*
 * Holds a host and a TCP connection that package code assigns. close disconnects that connection
 * and clears the field, so a second close does nothing.
 */
package com.daltezo.PX1802.led;

import com.solvonix.TcpConnection;

public final class ClientSession {
   TcpConnection connection;

   String host;

   boolean connected;

   public ClientSession(String host) {
      this.host = host;
   }

   public synchronized void close() {
      if(this.connection != null) {
         this.connection.disconnect();
         this.connection = null;
      }

   }
}
