/*
 * Click handler bound to one device settings activity; each click calls its showColorOrderPicker
 * and the clicked view is not read.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Colour order tap that opens the device settings screen's order picker.
 */
final class SettingDeviceWireSortClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceWireSortClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.showColorOrderPicker();
   }
}
