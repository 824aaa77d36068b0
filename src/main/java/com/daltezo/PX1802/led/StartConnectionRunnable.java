/*
 * Opens the owner's client on the thread DeviceConnection.connect starts. Results arrive through
 * the client's status callbacks.
 */
package com.daltezo.PX1802.led;

final class StartConnectionRunnable implements Runnable {
   final DeviceConnection owner;

   StartConnectionRunnable(DeviceConnection owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.connection.connect();
   }
}
