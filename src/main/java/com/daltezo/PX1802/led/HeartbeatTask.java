/*
 * Timer task that resends the three-byte state query LedProtocolClient sends when the link opens.
 */
package com.daltezo.PX1802.led;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
   final DeviceConnection owner;

   HeartbeatTask(DeviceConnection owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.send(new byte[]{-17, 1, 119});
   }
}
