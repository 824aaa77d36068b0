/*
 * Feeds replies into its RequestClient. Each data callback stores a copy of the first length bytes
 * as the response and notifies the waiting request. Status 2 notifies only when a response is
 * already stored; other statuses are ignored.
 */
package com.daltezo.PX1802.led;

import com.solvonix.TcpConnection;

final class RequestConnection extends TcpConnection {
   final RequestClient client;

   RequestConnection(RequestClient client, String host) {
      super(host);
      this.client = client;
   }

   @Override
   public void onStatusChanged(int status) {
      switch(status) {
      case 2:
         synchronized(this.client.responseLock) {
            if(this.client.response != null) {
               this.client.responseLock.notify();
            }
            break;
         }
      default:
      }

   }

   @Override
   public void onDataReceived(byte[] data, int length) {
      synchronized(this.client.responseLock) {
         // The copy has exactly length entries, however large the incoming buffer is.
         byte[] result = new byte[length];

         for(int i = 0; i < length; ++i) {
            result[i] = data[i];
         }

         this.client.response = result;
         if(this.client.response != null) {
            this.client.responseLock.notify();
         }

      }
   }
}
