/*
 * Save click handler that starts Wi-Fi setup on SettingInitActivity, passing that activity's own
 * device field.
 */
package com.daltezo.PX1802;

import android.view.View;

final class SettingInitSaveClickListener implements View.OnClickListener {
   final SettingInitActivity activity;

   SettingInitSaveClickListener(SettingInitActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.startWifiSetup(this.activity.device);
   }
}
