/*
 * TCP connection that ignores every status change and all received data, holding only a reference
 * to its ClientSession.
 */
package com.daltezo.PX1802.led;

import com.solvonix.TcpConnection;

final class EmptyConnection extends TcpConnection {
   final ClientSession session;

   EmptyConnection(ClientSession session, String host) {
      super(host);
      this.session = session;
   }

   @Override
   public void onStatusChanged(int status) {
   }

   @Override
   public void onDataReceived(byte[] data, int length) {
   }
}
