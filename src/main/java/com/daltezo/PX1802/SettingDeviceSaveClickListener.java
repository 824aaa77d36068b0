package com.daltezo.PX1802;

import android.view.View;

/**
 * Save tap that persists the settings of the device the screen currently holds.
 */
final class SettingDeviceSaveClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceSaveClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Reads the device at click time, not when the listener was built.
      this.activity.showRenameDialog(this.activity.device);
   }
}
