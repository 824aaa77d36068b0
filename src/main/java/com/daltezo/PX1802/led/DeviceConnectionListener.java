/*
 * Callbacks for one DeviceConnection, run by ConnectionHandler on its thread. The value passed as
 * status is a DeviceConfig type constant.
 */
package com.daltezo.PX1802.led;

public abstract interface DeviceConnectionListener {
   public abstract void onConnectFailed(DeviceConnection connection);

   public abstract void onStatusUpdate(DeviceConnection connection, int status, int stripCount, int colorOrder);

   public abstract void onConnectionLost(DeviceConnection connection);
}
