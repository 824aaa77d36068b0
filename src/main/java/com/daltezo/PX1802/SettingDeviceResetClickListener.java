package com.daltezo.PX1802;

import android.view.View;

/**
 * Reset tap that hands the whole reset to the device settings screen.
 */
final class SettingDeviceResetClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceResetClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.showColorOrderPicker();
   }
}
