/*
 * Cancel click handler that calls finish() on whatever getActivity() returns for the
 * SettingWifiActivity it was built with.
 */
package com.daltezo.PX1802;

import android.view.View;

final class SettingWifiCancelClickListener implements View.OnClickListener {
   final SettingWifiActivity activity;

   SettingWifiCancelClickListener(SettingWifiActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.getActivity().finish();
   }
}
