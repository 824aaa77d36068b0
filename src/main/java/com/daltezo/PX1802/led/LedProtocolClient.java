/*
 * Speaks the device's TCP protocol for one DeviceConnection. Status changes set the owner's
 * connected flag and then report a lost link, report a failed connect, or send a state query and
 * start a three-minute heartbeat. Each recognised reply cancels the connect timeout and posts
 * message 0 with the type and strip count. A link that opens but never answers in a known layout
 * therefore still fails after 3000 ms.
 */
package com.daltezo.PX1802.led;

import android.os.Message;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.solvonix.TcpConnection;

import java.util.Timer;

final class LedProtocolClient extends TcpConnection {
   final DeviceConnection owner;

   LedProtocolClient(DeviceConnection owner, String host) {
      super(host);
      this.owner = owner;
   }

   @Override
   public void onStatusChanged(int status) {
      switch(status) {
         // ConnectionHandler turns message 3 into onConnectionLost.
         case 1:
            this.owner.connected = false;
            this.disconnect();
            Message message = this.owner.handler.obtainMessage(3);
            this.owner.handler.sendMessage(message);
            break;
         case 2:
            this.owner.connected = false;
            // reportFailure cancels the connect timer, disconnects and posts message 1.
            this.owner.reportFailure();
            break;
         case 3:
            // Query the device state, then repeat it every 3 minutes
            this.owner.connected = true;
            byte[] req = new byte[]{-17, 1, 119};
            this.owner.connection.send(req);
            this.owner.heartbeatTimer = new Timer();
            // The first heartbeat comes after 180000 ms, then one every 180000 ms, until
            // DeviceConnection.disconnect cancels the timer.
            this.owner.heartbeatTimer.schedule(new HeartbeatTask(this.owner), 180000L, 180000L);
      }

   }

   @Override
   public void onDataReceived(byte[] data, int length) {
      int j;
      // Only the first length bytes are used. A shorter frame is padded with zeros to 13 bytes,
      // so it matches no layout below.
      byte[] response = new byte[Math.max(length, 13)];

      for(j = 0; j < length; ++j) {
         response[j] = data[j];
      }

      // Every layout has 102 at index 0 and a selector at index 1. Selectors 1, 2, 3 and 19 put
      // -103 at index 10 and the count at index 9.
      if(response[0] == 102 && response[10] == -103 && response[1] == 1) {
         Message message;
         if(this.owner.connectTimer != null) {
            this.owner.connectTimer.cancel();
            this.owner.connectTimer = null;
         }

         message = this.owner.handler.obtainMessage(0);
         message.arg1 = DeviceConfig.typeRgb;
         // For this type, count bytes from 81 to 87 are reported as 0; any other value passes
         // through.
         if(response[9] >= 81 && response[9] <= 87) {
            j = 0;
         } else {
            // Bytes are signed, so a count byte above 127 arrives negative; for example, 0xC8
            // becomes -56.
            j = response[9];
         }

         message.arg2 = j;
         this.owner.handler.sendMessage(message);
      } else if(response[0] == 102 && response[10] == -103 && response[1] == 2) {
         if(this.owner.connectTimer != null) {
            this.owner.connectTimer.cancel();
            this.owner.connectTimer = null;
         }

         Message message = this.owner.handler.obtainMessage(0);
         message.arg1 = DeviceConfig.typeBrightness;
         message.arg2 = response[9];
         this.owner.handler.sendMessage(message);
      } else if(response[0] == 102 && response[10] == -103 && response[1] == 3) {
         if(this.owner.connectTimer != null) {
            this.owner.connectTimer.cancel();
            this.owner.connectTimer = null;
         }

         Message message = this.owner.handler.obtainMessage(0);
         message.arg1 = DeviceConfig.typeColorTemp;
         message.arg2 = response[9];
         this.owner.handler.sendMessage(message);
      } else if(response[0] == 102 && response[10] == -103 && response[1] == 19) {
         if(this.owner.connectTimer != null) {
            this.owner.connectTimer.cancel();
            this.owner.connectTimer = null;
         }

         Message message = this.owner.handler.obtainMessage(0);
         message.arg1 = DeviceConfig.typeColorTempBulb;
         message.arg2 = response[9];
         this.owner.handler.sendMessage(message);
      } else if(response[0] == 102 && response[11] == -103 && response[1] == 20) {
         if(this.owner.connectTimer != null) {
            this.owner.connectTimer.cancel();
            this.owner.connectTimer = null;
         }

         Message message = this.owner.handler.obtainMessage(0);
         message.arg1 = DeviceConfig.typeRgbw;
         message.arg2 = response[10];
         this.owner.handler.sendMessage(message);
      } else if(response[0] == 102 && response[12] == -103 && response[1] == 17) {
         if(this.owner.connectTimer != null) {
            this.owner.connectTimer.cancel();
            this.owner.connectTimer = null;
         }

         Message message = this.owner.handler.obtainMessage(0);
         message.arg1 = DeviceConfig.typeRgbSortable;
         message.arg2 = response[11];
         int colorOrder = response[10];
         message.obj = Integer.valueOf(colorOrder);
         this.owner.handler.sendMessage(message);
      }

   }
}
