/*
 * Click handler bound to one device settings activity; each click passes the activity's device
 * field to its showRenameDialog and ignores the clicked view.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Name tap that opens the rename dialog for the device the screen currently holds.
 */
final class SettingDeviceRenameClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceRenameClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Reads the device at click time, not when the listener was built.
      this.activity.showRenameDialog(this.activity.device);
   }
}
