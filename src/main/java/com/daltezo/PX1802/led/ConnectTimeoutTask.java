/*
 * Timer task that DeviceConnection.connect schedules 3000 ms ahead. If its timer is not cancelled
 * first, it reports the connect as failed.
 */
package com.daltezo.PX1802.led;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {
   final DeviceConnection connection;

   ConnectTimeoutTask(DeviceConnection connection) {
      this.connection = connection;
   }

   @Override
   public void run() {
      this.connection.reportFailure();
   }
}
