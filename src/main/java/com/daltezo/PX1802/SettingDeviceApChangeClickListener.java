/*
 * Click handler bound to one device settings activity; each click calls its showApSettings and
 * nothing else is read.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Access point Change tap that opens the device settings screen's AP popup.
 */
final class SettingDeviceApChangeClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceApChangeClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.showApSettings();
   }
}
