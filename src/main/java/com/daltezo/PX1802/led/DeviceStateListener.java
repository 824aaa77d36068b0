/*
 * Turns connection events into DeviceConfig state. A failed connect is retried, a status reply
 * marks the device active and records its type, pixel count and colour order, and a lost link
 * marks it inactive. Configs are looked up by the connection's host, which DeviceManager.connect
 * sets to the device name, and each change is followed by notifyChange.
 */
package com.daltezo.PX1802.led;

import com.daltezo.PX1802.Model.DeviceConfig;

import java.util.Calendar;

final class DeviceStateListener implements DeviceConnectionListener {
   final DeviceManager manager;

   DeviceStateListener(DeviceManager manager) {
      this.manager = manager;
   }

   @Override
   public void onConnectFailed(DeviceConnection connection) {
      // Clearing the listener makes ConnectionHandler drop any later message from this attempt,
      // such as a second failure report.
      connection.listener = null;
      DeviceConfig config = (DeviceConfig)this.manager.devices.get(connection.host);
      if(config != null) {
         // While retryCount is below 3, a new attempt is made and counted. At 3 or more, the
         // device is marked inactive and not retried here.
         if(config.retryCount < 3) {
            config.connectionState = DeviceConfig.stateConnecting;
            ++config.retryCount;
            this.manager.connect(connection.host);
         } else {
            config.connectionState = DeviceConfig.stateInactive;
         }

         this.manager.notifyChange();
      }

   }

   @Override
   public void onStatusUpdate(DeviceConnection connection, int status, int stripCount, int colorOrder) {
      DeviceConfig config = (DeviceConfig)this.manager.devices.get(connection.host);
      if(config != null) {
         // The previous state is kept so the clock is sent only on the change into stateActive, not
         // on every status reply.
         int type = config.connectionState;
         config.connectionState = DeviceConfig.stateActive;
         config.setDeviceType(status);
         config.setPixelCount(stripCount);
         config.setColorOrder(colorOrder);
         this.manager.notifyChange();
         if(type != DeviceConfig.stateActive && config.getDeviceType() == DeviceConfig.typeRgbw && config.getPixelCount() > 1) {
            // Send the current date and time to the device
            Calendar calendar = Calendar.getInstance();
            // Gives the year within the century; Calendar months start at 0, hence the +1.
            int year = calendar.get(Calendar.YEAR) - 2000;
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Converts Calendar's Sunday-first numbering to Monday 1 through Sunday 7: MONDAY (2)
            // gives 1 and SUNDAY (1) gives 7.
            if(dayOfWeek == Calendar.SUNDAY) {
               dayOfWeek = 7;
            } else {
               --dayOfWeek;
            }

            // Indexes 2 to 8 hold year, month, day, hour, minute, second and weekday, each
            // narrowed to one byte.
            byte[] command = new byte[]{(byte)16, (byte)20, (byte)year, (byte)month, (byte)day, (byte)hour, (byte)minute, (byte)second, (byte)dayOfWeek, (byte)0, (byte)1};
            this.manager.sendToDevice(config.getName(), command);
         }
      }

   }

   @Override
   public void onConnectionLost(DeviceConnection connection) {
      // As with a failed connect, later messages from this connection are ignored, but no
      // reconnect is made.
      connection.listener = null;
      DeviceConfig config = (DeviceConfig)this.manager.devices.get(connection.host);
      if(config != null) {
         config.connectionState = DeviceConfig.stateInactive;
         this.manager.notifyChange();
      }

   }
}
