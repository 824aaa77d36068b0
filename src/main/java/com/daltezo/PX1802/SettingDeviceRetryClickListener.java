package com.daltezo.PX1802;

import android.view.View;

/**
 * Retry tap that sends the device settings screen back to the wire sort view.
 */
final class SettingDeviceRetryClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceRetryClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.showWireSort();
   }
}
