/*
 * Delivers DeviceConnection events to the listener on the handler's thread. Message 0 carries a
 * status reply, 1 a failed connect and 3 a lost connection; any other code is dropped. A message
 * is also dropped while the owner has no listener, which DeviceStateListener relies on after
 * clearing that field.
 */
package com.daltezo.PX1802.led;

import android.os.Handler;
import android.os.Message;

final class ConnectionHandler extends Handler {
   final DeviceConnection owner;

   ConnectionHandler(DeviceConnection owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
         case 0:
            int status = msg.arg1;
            int stripCount = msg.arg2;
            // Only the typeRgbSortable reply sets obj, so the other reply types report colour
            // order 1.
            int colorOrder = 1;
            if(msg.obj != null) {
               colorOrder = ((Integer)msg.obj).intValue();
            }

            if(this.owner.listener != null) {
               this.owner.listener.onStatusUpdate(this.owner, status, stripCount, colorOrder);
            }
            break;
         case 1:
            if(this.owner.listener != null) {
               this.owner.listener.onConnectFailed(this.owner);
            }
            break;
         case 2:
         default:
            break;
         case 3:
            if(this.owner.listener != null) {
               this.owner.listener.onConnectionLost(this.owner);
            }
      }

   }
}
