/*
 * Click handler that opens the system Wi-Fi settings screen from SettingWifiRouterActivity.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.view.View;

final class SettingWifiRouterSettingsClickListener implements View.OnClickListener {
   final SettingWifiRouterActivity activity;

   SettingWifiRouterSettingsClickListener(SettingWifiRouterActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The activity receives request code 0 in onActivityResult when the user comes back from the
      // settings screen.
      this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
   }
}
