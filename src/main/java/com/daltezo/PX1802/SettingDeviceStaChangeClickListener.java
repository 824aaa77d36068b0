/*
 * Click handler bound to one device settings activity; on each click it hands the activity's
 * device field to that activity's startWifiSetup, ignoring the clicked view.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Forwards the station Change tap to the device settings screen's Wi-Fi setup for its current device.
 */
final class SettingDeviceStaChangeClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceStaChangeClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Reads the device at click time, so a device swapped in after construction is the one used.
      this.activity.startWifiSetup(this.activity.device);
   }
}
